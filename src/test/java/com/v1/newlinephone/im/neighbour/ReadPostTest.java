/*
 * An author publishes a dynamic post with a generated 80×60 JPEG, four voice bytes and a
 * voiceTimes of 5. A second user logs in and opens the post's detail screen, which must show the
 * text, the duration with a ″ suffix, and the first image slot. Tapping the like area twice must
 * move the on-screen count from 0 to 1 and back to 0. After each tap the server's view of the post
 * is checked for this reader.
 */
package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborMessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** Reading a neighbour's post with its photo and voice note, then liking and unliking it. */
@RunWith(RobolectricTestRunner.class)
public class ReadPostTest {
    @Test
    public void detailShowsPhotoVoiceAndTheLikeToggles() throws Exception {
        String author = Neighbours.user("13910000011", "read11", "2", 0);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A new RGB BufferedImage is blank; only a decodable JPEG is needed, not any particular
        // content.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The voiceTimes field of "5" is what the detail screen shows as the "5″" label checked
        // below.
        final String infoId = Neighbours.publishWithFiles(author, "publishInfoNews", jpeg.toByteArray(), new byte[]{1, 2, 3, 4},
                "infoType", "3", "content", "楼下新开了面包店", "voiceTimes", "5");
        String reader = Neighbours.user("13910000012", "read12", "1", 0);
        // The reader, not the author, logs in, so the like comes from a user other than the post's
        // owner.
        AppDriver.loginAs("13910000012", "read12");

        final Activity detail = AppDriver.launch(NerghborMessageDetailActivity.class,
                NerghborMessageDetailActivity.getIntent(RuntimeEnvironment.getApplication(), author, infoId));
        assertTrue(AppDriver.await(() -> AppDriver.texts(detail).contains("楼下新开了面包店"), 8000));
        // The failure message prints every text on the screen, so a wrong duration format can be
        // seen.
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("5″"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_user_img1).getVisibility());

        final TextView likes = (TextView) detail.findViewById(R.id.tv_zan);
        assertEquals("0", likes.getText().toString());
        AppDriver.click(detail, R.id.ll_zan);
        // Polls because the count changes only after the click's effect reaches the view; the
        // server is checked separately right after.
        assertTrue(AppDriver.await(() -> "1".equals(likes.getText().toString()), 8000));
        // isPraised is asked for with the reader's id, so it shows this reader's like.
        assertTrue(Neighbours.call("http://api.example/mutual/getInfoById", "infoId", infoId, "loginUserId", reader)
                .contains("\"isPraised\":\"1\""));
        AppDriver.click(detail, R.id.ll_zan);
        assertTrue(AppDriver.await(() -> "0".equals(likes.getText().toString()), 8000));
        // A praised count of 0 after the second tap shows that the tap removed the like rather
        // than adding another.
        assertTrue(Neighbours.call("http://api.example/mutual/getInfoById", "infoId", infoId, "loginUserId", reader)
                .contains("\"praisedCount\":\"0\""));
    }
}
