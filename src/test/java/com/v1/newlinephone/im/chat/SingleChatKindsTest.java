/*
 * Sends a location, a contact card and a picture from my chat screen to a friend, and checks they
 * arrive in that order with the right body types. Each pick is faked by matching the next started
 * screen and answering it with result data. Further checks cover the read receipt sent on opening
 * the chat, history on reopening, an error toast once the stub server is stopped, and a text sent
 * while a picture upload is held back. The helpers make a small JPEG in the cache folder and
 * answer the screen the chat started for a result.
 */
package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.meldator.util.VPhoneRequestUtil;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CardActivity;
import com.v1.newlinephone.im.activity.MapChooseLocAcitivity;
import com.v1.newlinephone.im.activity.SelectImgActivity;
import com.v1.newlinephone.im.activity.SingleChatActivity;
import com.v1.newlinephone.im.customview.city.SortModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/**
 * Opening the chat tells my friend I read it; my location, a contact card and a picture (uploaded, sent as its URL)
 * reach my friend in order; on reopening the chat its history is shown; offline, a picture that can't be sent is said so;
 * a text sent while a picture uploads doesn't take the picture's place.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatKindsTest {
    @Test
    public void readReceiptLocationCardPictureAndHistory() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000881", "pass81");
        String friend = server.register("13900000882", "pass82");
        String other = server.register("13900000883", "pass83");
        server.makeFriends(me, friend);
        final Peer peer = new Peer(friend, server.sipUserOf(friend));
        AppDriver.loginAs("13900000881", "pass81");
        // The same intent is used again below to reopen this conversation.
        Intent open = SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), friend, "1", "小孙", "");
        Activity chat = AppDriver.launch(SingleChatActivity.class, open);
        // Matches on the raw received list, so the client-type read receipt counts even though
        // chats() filters it out.
        assertTrue(AppDriver.await(() -> peer.received.toString().matches(".*\"etype\":\"client\".*\"type\":\"read\".*"), 5000));

        AppDriver.click(chat, R.id.chat_location_ll);
        Intent data = new Intent().putExtra("lat", "39.9").putExtra("lng", "116.4").putExtra("buildingName", "阳光小区").putExtra("addr", "北京路1号");
        // Checks that the tap started the map chooser, then returns the picked place as its
        // result.
        answer(chat, MapChooseLocAcitivity.class, data);
        assertTrue(AppDriver.await(() -> peer.chats().size() == 1, 8000));

        AppDriver.click(chat, R.id.chat_card_ll);
        // The card carries the other user's id, which must appear in the decoded contact body
        // below.
        answer(chat, CardActivity.class, new Intent().putExtra(SingleChatActivity.KEY_DATA_CONTACT, new SortModel("", "小周", other)));
        assertTrue(AppDriver.await(() -> peer.chats().size() == 2, 8000));

        ArrayList<String> paths = picture("picked.jpg");
        AppDriver.click(chat, R.id.select_picture);
        answer(chat, SelectImgActivity.class, new Intent().putStringArrayListExtra("img_list", paths));
        // The picture gets 10000 ms, more than the others, because it is uploaded before it is
        // sent.
        assertTrue(AppDriver.await(() -> peer.chats().size() == 3, 10000));

        List<JSONObject> got = peer.chats();
        assertEquals("location", got.get(0).getJSONObject("body").getString("type"));
        assertTrue(Peer.text(got.get(0)).contains("阳光小区"));
        assertEquals("contact", got.get(1).getJSONObject("body").getString("type"));
        assertTrue(Peer.text(got.get(1)).contains(other));
        assertEquals("image", got.get(2).getJSONObject("body").getString("type"));
        // Fetching the sent URL and getting HTTP 200 shows the upload was stored and can be read
        // back.
        String url = got.get(2).getJSONObject("body").getString("url");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, c.getResponseCode());

        chat.finish();
        Activity again = AppDriver.launch(SingleChatActivity.class, open);
        final ListView list = (ListView) again.findViewById(R.id.chat_list_recyclerview);
        // The reopened chat must load the three messages sent above from its history.
        assertTrue(AppDriver.await(() -> list.getAdapter().getCount() == 3, 5000));

        StubServer.stop(); // offline: the picture can't be uploaded, and the chat says so
        AppDriver.click(again, R.id.select_picture);
        answer(again, SelectImgActivity.class, new Intent().putStringArrayListExtra("img_list", paths));
        // With the server down the upload fails, and the chat shows this error toast within 10000
        // ms.
        assertTrue(AppDriver.await(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** A text sent while a picture is still uploading goes once, and the picture still goes after it. */
    @Test
    public void aTextSentWhileAPictureUploadsLeavesThePictureItsOwnSend() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000884", "pass84");
        String friend = server.register("13900000885", "pass85");
        server.makeFriends(me, friend);
        final Peer peer = new Peer(friend, server.sipUserOf(friend));
        AppDriver.loginAs("13900000884", "pass84");
        Activity chat = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), friend, "1", "小孙", ""));
        assertTrue(AppDriver.await(() -> peer.received.toString().contains("\"type\":\"read\""), 5000));

        ArrayList<String> paths = picture("slow.jpg");
        // The latch blocks every task queued below until countDown, so the pool's sending threads
        // stay busy.
        final CountDownLatch uploading = new CountDownLatch(1); // the sending threads are busy: the upload waits
        // Three blocking tasks are queued ahead of the picture's upload on the shared fixed pool.
        for (int i = 0; i < 3; i++) {
            VPhoneRequestUtil.fixedThreadPool.execute(() -> {
                try {
                    uploading.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        AppDriver.click(chat, R.id.select_picture);
        answer(chat, SelectImgActivity.class, new Intent().putStringArrayListExtra("img_list", paths));
        AppDriver.type(chat, R.id.chat_text, "先到的字");
        AppDriver.click(chat, R.id.btn_send_msg);
        // The condition is always false, so this just waits 500 ms and its result is ignored.
        AppDriver.await(() -> false, 500); // the text is on its way before the picture's upload starts
        // Frees the pool threads so the held-back upload can run.
        uploading.countDown();

        // At least two, not exactly two, so a duplicated send still reaches the exact check below.
        assertTrue(AppDriver.await(() -> peer.chats().size() >= 2, 10000));
        // Waits one more second so a late duplicate arrives before the messages are counted.
        AppDriver.await(() -> false, 1000);
        List<String> kinds = new ArrayList<>();
        for (JSONObject got : peer.chats()) {
            String type = got.getJSONObject("body").getString("type");
            // Text messages are kept by their decoded content, and other kinds by their type name.
            kinds.add("text".equals(type) ? Peer.text(got) : type);
        }
        // Sorting makes the check independent of arrival order; "image" sorts before the Chinese
        // text.
        java.util.Collections.sort(kinds);
        // Exactly these two entries: a doubled text, or the picture lost or replaced by the text,
        // changes the list.
        assertEquals("[image, 先到的字]", kinds.toString());
    }

    /** A small red picture in the cache folder, as the picker's list of paths. */
    private static ArrayList<String> picture(String name) throws Exception {
        // The file is made under the app's cache folder, so the app can open the returned path.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a real JPEG at quality 90, so the upload has a valid image to send.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        return paths;
    }

    /** The screen the chat started for a result answers OK with data, as the user's pick would. */
    private static void answer(Activity chat, Class<?> expected, Intent data) {
        // getNextStartedActivity takes the oldest started intent off the queue, so each click that
        // starts a screen needs exactly one answer, in order.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Delivers the result against the very intent that was started, so it reaches
        // onActivityResult with its original request code.
        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, data);
        // Runs queued main-thread work so the chat handles the result before the caller goes on.
        AppDriver.idle();
    }
}
