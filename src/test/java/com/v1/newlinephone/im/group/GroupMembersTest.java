/*
 * The host's member grid on the group settings screen drives an add and a remove, checked in the
 * app and on the stub server. The test registers three users, befriends the first with the other
 * two and creates a group holding only the first two. It then adds the third friend through the
 * grid's add cell and checks the header count, the grid and the member list. Last, it removes that
 * friend through the remove cell and checks that the server no longer lists the group for them and
 * sent them a removal notice.
 */
package com.v1.newlinephone.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GroupSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The host adds a friend to the group and removes a member from its settings grid; the member list shows the change. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
    @Test
    public void hostAddsAFriendThenRemovesAMemberAndTheMemberListFollows() {
        StubServer server = AppDriver.server();
        String me = server.register("13900000961", "pass961");
        String b = server.register("13900000962", "pass962");
        String c = server.register("13900000963", "pass963");
        server.makeFriends(me, b);
        server.makeFriends(me, c);
        String gid = Im.createGroup(me, "家长群", b);
        AppDriver.loginAs("13900000961", "pass961");
        final Activity settings = AppDriver.launch(GroupSettingActivity.class,
                GroupSettingActivity.getIntent(RuntimeEnvironment.getApplication(), gid));
        final GridView grid = (GridView) settings.findViewById(R.id.gv_group_members);
        // Two members plus two trailing action cells, so four cells; the clicks below use the last
        // two cells as the add and remove actions.
        assertTrue(AppDriver.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 + 2, 8000));

        // The second-to-last cell is the add action; at four cells that is position 2.
        grid.performItemClick(null, grid.getAdapter().getCount() - 2, 0);
        Activity add = AppDriver.follow(5000);
        final ListView friends = (ListView) add.findViewById(R.id.contact_friend_lv);
        // Only the third user is offered, because the second is already a member; the phone shows
        // masked as 139****0963.
        assertTrue(AppDriver.await(() -> AppDriver.rows(friends).size() == 1, 8000));
        assertTrue(AppDriver.rows(friends).get(0).contains("139****0963"));
        friends.performItemClick(null, 0, 0);
        AppDriver.click(add, R.id.tv_function);
        // Both the header text and the grid must follow the add: three members plus the two action
        // cells gives five.
        assertTrue(AppDriver.await(() -> AppDriver.texts(settings).contains("群成员(3)") && grid.getAdapter().getCount() == 3 + 2, 8000));

        AppDriver.click(settings, R.id.group_member_num_rl);
        final Activity memberList = AppDriver.follow(5000);
        final ListView members = (ListView) memberList.findViewById(R.id.contact_friend_lv);
        assertTrue(AppDriver.await(() -> AppDriver.texts(memberList).contains("群成员(3)"), 8000));
        assertEquals(3, AppDriver.rows(members).size()); // the host's header and the two members
        // The regex requires all three masked numbers in this order, the host's first.
        assertTrue(AppDriver.rows(members).toString().matches(".*139\\*\\*\\*\\*0961.*139\\*\\*\\*\\*0962.*139\\*\\*\\*\\*0963.*"));

        // The last cell is the remove action.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Activity remove = AppDriver.follow(5000);
        ListView candidates = (ListView) remove.findViewById(R.id.contact_friend_lv);
        assertEquals(2, AppDriver.rows(candidates).size());
        // The removal screen lists two rows, and the third user is the second of them.
        assertTrue(AppDriver.rows(candidates).get(1).contains("139****0963"));
        candidates.performItemClick(null, 1, 1);
        AppDriver.click(remove, R.id.tv_function);
        assertTrue(AppDriver.await(() -> AppDriver.texts(settings).contains("群成员(2)"), 8000));
        // Checked on the server, as the removed user's own phone would see it.
        assertFalse(Im.post("groupApi/getGroupListByUserId", "userId", c).contains("家长群"));
        assertTrue(server.deliveries(c).toString().contains("你已被移出群聊家长群"));
    }
}
