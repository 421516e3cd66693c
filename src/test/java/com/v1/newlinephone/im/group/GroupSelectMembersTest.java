/*
 * The member picker can be launched bare, and it shows its fixed list of twenty names in A to Z
 * order. Only the first row of each initial letter carries the letter as a header before the name.
 */
package com.v1.newlinephone.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GroupSelectMembersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The member picker (started by nothing; opened as the host would) lists its names A to Z under letter headers. */
@RunWith(RobolectricTestRunner.class)
public class GroupSelectMembersTest {
    @Test
    public void showsItsNamesSortedUnderLetterHeaders() {
        Activity picker = AppDriver.launch(GroupSelectMembersActivity.class);
        assertTrue(AppDriver.texts(picker).contains("选择联系人"));
        List<String> rows = AppDriver.rows((ListView) picker.findViewById(R.id.contact_friend_lv));
        assertEquals(20, rows.size());
        assertEquals("C 陈静", rows.get(0));
        assertEquals("G 郭雪", rows.get(1));
        // No letter here, because this name shares the header G with the row above.
        assertEquals("高峰", rows.get(2));
        assertEquals("朱琳", rows.get(19));
    }
}
