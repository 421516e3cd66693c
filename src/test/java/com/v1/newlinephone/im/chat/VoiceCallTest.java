package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.meldator.vphone.LinphoneManager;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.AcceptCallActivity;
import com.v1.newlinephone.im.activity.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** I call a friend from the chat: it rings there, the answer connects both, my hang-up ends both; a call I reject ends the caller's. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {
    @Test
    public void callAnswerHangUpAndReject() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000831", "pass31");
        String friend = server.register("13900000832", "pass32");
        server.makeFriends(me, friend);
        // The peer answers to the friend's SIP user, so calls that the chat places reach this
        // object, and its call and core fields hold what it receives.
        final Peer peer = new Peer(friend, server.sipUserOf(friend));
        AppDriver.loginAs("13900000831", "pass31");
        Activity chat = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), friend, "1", "小李", ""));

        AppDriver.click(chat, R.id.ll_call);
        // The call button must open the calling screen, which shows the waiting text until the
        // peer picks up.
        final Activity calling = AppDriver.follow(4000);
        assertTrue(calling instanceof AcceptCallActivity);
        assertTrue(AppDriver.texts(calling).toString(), AppDriver.texts(calling).contains("等待对方接听..."));
        assertTrue(AppDriver.await(() -> peer.hadCallState(LinphoneCall.State.IncomingReceived), 8000));

        peer.core.acceptCall(peer.call);
        // The screen's call timer reaching 00:01 shows that the answer connected both sides.
        assertTrue(AppDriver.await(() -> AppDriver.texts(calling).contains("00:01"), 5000));
        LinphoneCore lc = LinphoneManager.getLc();
        AppDriver.click(calling, R.id.ll_mute);
        assertTrue(lc.isMicMuted());
        AppDriver.click(calling, R.id.ll_mute);
        assertFalse(lc.isMicMuted());
        AudioManager audio = (AudioManager) calling.getSystemService(Context.AUDIO_SERVICE);
        // Two taps with a check after each, so the AudioManager speakerphone flag and the call
        // core's speaker flag must agree after every tap, not just at the end.
        for (int i = 0; i < 2; i++) {
            AppDriver.click(calling, R.id.ll_hands_free);
            assertEquals(audio.isSpeakerphoneOn(), lc.isSpeakerEnabled());
        }
        // Mutes once more before hanging up, so the call ends with the microphone muted; the last
        // part can then show that the next call starts unmuted.
        AppDriver.click(calling, R.id.ll_mute);
        assertTrue(lc.isMicMuted());
        AppDriver.click(calling, R.id.iv_hang_up);
        assertTrue(AppDriver.await(() -> peer.hadCallState(LinphoneCall.State.CallEnd), 4000));
        // My hang-up must end the call on the peer and also close my calling screen.
        assertTrue(calling.isFinishing());

        // The friend now calls me, and the incoming-call screen must show its request text.
        final LinphoneCall incoming = peer.dial(server.sipUserOf(me), "小李");
        Activity ringing = AppDriver.follow(4000);
        assertTrue(ringing instanceof AcceptCallActivity);
        assertTrue(AppDriver.texts(ringing).toString(), AppDriver.texts(ringing).contains("请求通话"));
        AppDriver.click(ringing, R.id.btn_call_reject);
        // Rejecting must release the peer's call and leave its core with zero calls, not merely
        // stop the ringing on my side.
        assertTrue(AppDriver.await(() -> incoming.getState() == LinphoneCall.State.CallReleased, 4000));
        assertEquals(0, peer.core.getCallsNb());

        // the next call starts with the mute button off: tapping it mutes the microphone again
        AppDriver.click(chat, R.id.ll_call);
        final Activity again = AppDriver.follow(4000);
        // peer.call != incoming keeps the rejected call object from passing the wait; only a fresh
        // call in IncomingReceived counts.
        assertTrue(AppDriver.await(() -> peer.call != incoming && peer.call.getState() == LinphoneCall.State.IncomingReceived, 8000));
        peer.core.acceptCall(peer.call);
        assertTrue(AppDriver.await(() -> AppDriver.texts(again).contains("00:01"), 5000));
        // One tap must mute. If the earlier muted state carried over, this tap would unmute and
        // the check would fail.
        AppDriver.click(again, R.id.ll_mute);
        assertTrue(LinphoneManager.getLc().isMicMuted());
    }
}
