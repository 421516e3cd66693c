/*
 * Public entry point for a SIP-based messaging and calling service. Login, message sending and
 * dialing are passed on to VPhoneRequestUtil, SendMsg and LPhoneCall: sendMessage chooses a send
 * method by message type, and call builds a SIP URI from a cached or fetched sip id. As a
 * LinPhoneMessageListener, it records incoming chat message ids for synchronization and reacts to
 * call-state changes. On those changes it handles ringing cleanup, audio focus, audio mode and a
 * CPU wake lock. System services come from the LinphoneManager context through initUtil, and a
 * static listener list is shared by every instance.
 */
package com.meldator.vphone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.meldator.call.LPhoneCall;
import com.meldator.callback.GetSipIdListener;
import com.meldator.callback.LinPhoneMessageListener;
import com.meldator.callback.LinphoneSimpleListener;
import com.meldator.callback.LoginVphoneListener;
import com.meldator.callback.OnSendMsgListener;
import com.meldator.model.BaseMessage;
import com.meldator.model.BurnMessage;
import com.meldator.model.ChatMessage;
import com.meldator.model.SimplePushMessage;
import com.meldator.model.SingleChatMessage;
import com.meldator.model.VPhoneResource;
import com.meldator.send.MsgType;
import com.meldator.send.SendMsg;
import com.meldator.util.VPhonePreferenceUtil;
import com.meldator.util.VPhoneRequestUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.linphone.compatibility.Compatibility;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.capture.hwconf.Hacks;

/**
 * @description 提供给外部调用的操作类，用于登录、发送、拨打电话、监听接收消息
 */

public class VPhoneManager implements LinPhoneMessageListener {

    /**
     * Static, so listeners registered through addListener are shared by all instances;
     * getSimpleListeners filters it by interface type when the audio route changes.
     */
    private static List<LinphoneSimpleListener> simpleListeners = new ArrayList<>();
    private Context context;
    /**
     * The call that started ringing while it was the only call; later state changes are compared
     * against it to decide whether ringing must stop.
     */
    private LinphoneCall ringingCall;
    /**
     * Partial (CPU only) wake lock, created lazily on the first StreamsRunning state and released
     * once the last call ends or fails.
     */
    private PowerManager.WakeLock mIncallWakeLock;
    private PowerManager mPowerManager;
    private MediaPlayer mRingerPlayer;
    private Vibrator mVibrator;
    private AudioManager mAudioManager;
    private boolean disableRinging = false;
    private boolean isRinging;
    /**
     * Set only when a focus request was granted, so focus is requested once per call session and
     * abandoned only if actually held.
     */
    private boolean mAudioFocused;
    public boolean isUsingBluetoothAudioRoute;
    /**
     * True while bluetooth SCO counts as started; routing to speaker or earpiece stops SCO and
     * clears this flag.
     */
    private boolean mBluetoothStarted;

    /**
     * If LinphoneManager has no context yet, the service fields stay null until initUtil runs
     * again, which onReceivedCall does on every state change.
     */
    public VPhoneManager() {
        initUtil();
    }

    /**
     * With a null context only the context field is overwritten; previously cached services are
     * kept.
     */
    private void initUtil() {
        context = LinphoneManager.getContext();
        if (context != null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }


    /**
     * 登录vphone
     */
    public void loginVphone(Context context, String uid, String appId, LoginVphoneListener listener) {
        // The request utility takes appId before uid, the reverse of this method's parameters; the
        // outcome is reported through the listener.
        VPhoneRequestUtil.getInstance().Login(context, appId, uid, listener);
    }

    /**
     * 退出vphone
     */
    public void logoutVphone() {
        // Logout runs only while the core still exists, so calling this after shutdown does
        // nothing.
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getInstance().logout();
        }
    }


    /**
     * 收到普通消息回调
     *
     * @param chatMessage 非阅后即焚消息
     */
    @Override
    public void onReceivedchatMessage(ChatMessage chatMessage) {
        // A message without an id is ignored, because the id is what gets stored and synchronized.
        String mid = chatMessage.getMid();
        if (TextUtils.isEmpty(mid)) {
            return;
        }

        // Group and one-to-one ids are stored separately under the current uid, and other etypes
        // are ignored; a non-empty id returned by the store triggers a group synchronization from
        // that id.
        if ("group".equals(chatMessage.getEtype())) {
            String maxDelGid = VPhonePreferenceUtil.putGroupMid(LinphoneManager.getInstance().getContext(), VPhonePreferenceUtil.getUid(LinphoneManager.getInstance().getContext()), mid);
            if (!TextUtils.isEmpty(maxDelGid)) {
                new VPhoneRequestUtil().synGroupMessage(maxDelGid, true);
            }
        } else if ("chat".equals(chatMessage.getEtype())) {
            // Same flow for one-to-one chat, but the returned id starts a regular message
            // synchronization.
            String maxDelMid = VPhonePreferenceUtil.putMid(LinphoneManager.getInstance().getContext(), VPhonePreferenceUtil.getUid(LinphoneManager.getInstance().getContext()), mid);
            if (!TextUtils.isEmpty(maxDelMid)) {
                new VPhoneRequestUtil().synchronizeMessage(maxDelMid, true);
            }
        }
    }

    /**
     * 收到阅后即焚消息回调
     */
    @Override
    public void onReceivedBurnMessage(String msgId) {
    }

    /**
     * 收到推送消息
     *
     * @param pushMessage 推送消息实体类
     */
    @Override
    public void onReceivedPushMessage(SimplePushMessage pushMessage) {

    }

    /**
     * 收到已读回执
     *
     * @param uid 消息发送者uid
     */
    @Override
    public void onReceivedReadMessage(String uid) {

    }

    /**
     * 收到被其他设备登录的通知
     */
    @Override
    public void onReceivedLogoutMessage(String result) {
    }

    /**
     * 收到撤销消息通知
     *
     * @param msgId 需要撤回消息的消息id
     */
    @Override
    public void onReceivedDeleteMessage(String msgId) {
    }


    /**
     * Only SingleChatMessage is handled; any other BaseMessage does nothing and the listener is
     * not called.
     */
    public void sendMessage(Context context, BaseMessage baseMessage, OnSendMsgListener sendMsgListener) {
        if (baseMessage instanceof SingleChatMessage) {
            SingleChatMessage message = (SingleChatMessage) baseMessage;
            MsgType msgType = message.getType();
            SendMsg send = SendMsg.getInstance();
            switch (msgType) {
                case TEXT:
                    String text = "";
                    try {
                        // Content is sent as UTF-8 Base64 without line wrapping, e.g. "hi" (bytes
                        // 0x68 0x69) becomes "aGk="; if encoding throws, an empty string is sent.
                        text = Base64.encodeToString(message.getContent().getBytes("utf-8"), Base64.NO_WRAP);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The three trailing empty strings sit in the positions where DIALED_CALL
                    // passes duration, status and video.
                    send.sendTextMsg(context, text, message.isBurn(), message.getReceiverUid(), message.getUserKey(), message.getSenderUid(), MsgType.TEXT, message.getExtra(), "", "", "", sendMsgListener);
                    break;
                case VOICE:
                    // Voice messages send the file path and duration instead of content.
                    send.sendVoiceMsg(context, message.getPath(), message.isBurn(), message.getReceiverUid(), message.getUserKey(), message.getSenderUid(), MsgType.VOICE,
                            message.getExtra(), message.getDuration(), sendMsgListener);
                    break;
                case DIALED_CALL:
                    // Call records reuse the text sender, but their content is sent unencoded,
                    // together with duration, status and video.
                    send.sendTextMsg(context, message.getContent(), message.isBurn(), message.getReceiverUid(), message.getUserKey(), message.getSenderUid(), MsgType.DIALED_CALL,
                            message.getExtra(), message.getDuration(), message.getStatus(), message.getVideo(), sendMsgListener);
                    break;
                case PICTURE:
                    // Pictures are sent from a file path with no duration.
                    send.sendImageMsg(context, message.getPath(), message.isBurn(), message.getReceiverUid(), message.getUserKey(), message.getSenderUid(), MsgType.PICTURE,
                            message.getExtra(), sendMsgListener);
                    break;
                case LOCATION:
                    String location = "";
                    try {
                        // Location and contact content are encoded the same way as text and differ
                        // only in the MsgType passed.
                        location = Base64.encodeToString(message.getContent().getBytes("utf-8"), Base64.NO_WRAP);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    send.sendTextMsg(context, location, message.isBurn(), message.getReceiverUid(), message.getUserKey(), message.getSenderUid(), MsgType.LOCATION,
                            message.getExtra(), "", "", "", sendMsgListener);
                    break;
                case CONTACT:
                    String contact = "";
                    try {
                        contact = Base64.encodeToString(message.getContent().getBytes("utf-8"), Base64.NO_WRAP);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    send.sendTextMsg(context, contact, message.isBurn(), message.getReceiverUid(), message.getUserKey(), message.getSenderUid(), MsgType.CONTACT,
                            message.getExtra(), "", "", "", sendMsgListener);
                    break;
                case DATA:
                    // Data messages pass both raw content and path, plus the extra data object in
                    // place of the extra field.
                    send.sendDataMsg(context, message.getContent(), message.getPath(), message.isBurn(), message.getReceiverUid(), message.getUserKey(), message.getSenderUid(), MsgType.DATA,
                            message.getData(), sendMsgListener);
                    break;
            }
        }
    }


    /**
     * 发送已读回执
     *
     * @param uid 发送者uid
     */
    public void readMessage(String uid) {
        // Reports to the given sender that their messages were read.
        SendMsg.getInstance().sendReadMessage(uid);
    }

    /**
     * 删除阅后即焚消息
     *
     * @param mid 目标消息id
     */
    public void deleteMessage(String mid) {
    }

    /**
     * 焚烧阅后即焚消息
     *
     * @param burnMessage 销毁阅后即焚消息实体类
     */
    public void burnMessage(BurnMessage burnMessage) {
        // App id and own uid come from preferences under the LinphoneManager context; the message
        // id and target come from the burn message.
        VPhoneRequestUtil.getInstance().deleteMsg(VPhonePreferenceUtil.getAppId(LinphoneManager.getContext()), VPhonePreferenceUtil.getUid(LinphoneManager.getContext()), "1", burnMessage.getMid(), burnMessage.getTarget());
    }

    /**
     * 拨打电话
     *
     * @param context 上下文
     * @param fri_uid 对端uid
     * @param my_uid  本机uid
     * @param extra   附加信息
     */
    public void call(Context context, String fri_uid, String my_uid, String extra) {
        // A cached sip id holds three "@"-separated parts, id, domain and port, e.g. "a@b@5060" is
        // dialed as "sip:a@b:5060".
        String sipId = VPhonePreferenceUtil.getSipId(context, fri_uid);
        if (TextUtils.isEmpty(sipId)) {
            VPhoneRequestUtil request = new VPhoneRequestUtil();
            // With nothing cached, the sip id is fetched from the server and the call is placed
            // only in the success callback, so dialing happens asynchronously.
            request.getSipId(context, fri_uid, VPhonePreferenceUtil.getAppId(context), new GetSipIdListener() {
                @Override
                public void success(String sipId, String sipDomain, String port) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("sip:").append(sipId).append("@").append(sipDomain).append(":").append(port);
                    LPhoneCall.makeCall(sb.toString(), my_uid, extra);
                }

                @Override
                public void failed(String error) {

                }
            });
        } else {
            // Requires at least three parts, otherwise the indexing below throws.
            String[] split = sipId.split("@");
            StringBuffer buffer = new StringBuffer();
            buffer.append("sip:").append(split[0]).append("@").append(split[1]).append(":").append(split[2]);
            LPhoneCall.makeCall(buffer.toString(), my_uid, extra);
        }
    }

    /**
     * 接听
     */
    public void acceptCall() {
        // No call is passed, so which call is accepted is decided inside LPhoneCall; rejectCall
        // and hangUp work the same way.
        LPhoneCall.acceptCall();
    }

    /**
     * 拒绝接听
     */
    public void rejectCall() {
        LPhoneCall.rejectCall();
    }

    /**
     * 挂断
     */
    public void hangUp() {
        LPhoneCall.hangUp();
    }

    @Override
    public void onReceivedCall(LinphoneCore mLc, LinphoneCall call, LinphoneCall.State state, String message) {
        // Services are refreshed on each state change so that an instance created before the
        // context existed can still control audio and power.
        initUtil();
        org.linphone.mediastream.Log.i("new state [", state, "]");
        // An incoming call that replaces another call is left alone
        if (state == LinphoneCall.State.IncomingReceived && !call.equals(mLc.getCurrentCall()) && call.getReplacedCall() != null) {
            return;
        }

        // With auto-answer on, an incoming call is accepted at once and never rings; an accept
        // failure is only printed.
        if (state == LinphoneCall.State.IncomingReceived && VPhoneResource.auto_answer_calls) {
            try {
                mLc.acceptCall(call);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
        } else if (state == LinphoneCall.State.IncomingReceived || (state == LinphoneCall.State.CallIncomingEarlyMedia && VPhoneResource.allow_ringing_while_early_media)) {
            // Ringing starts only for the sole call, so a second incoming call during an active
            // one does not ring.
            if (mLc.getCallsNb() == 1) {
                ringingCall = call;
                LinphoneAddress address = ringingCall.getRemoteAddress();
                String userId = address.getUserName();
                // This return leaves the whole method, so the focus, mode and wake-lock steps
                // below are skipped for this state change.
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                userId.startsWith("g");
                startRinging();
            }
        } else if (call == ringingCall && isRinging) {
            // previous state was ringing, so stop ringing
            stopRinging(mLc);
        }

        // Focus and in-call audio mode are set only when the first call connects; later calls
        // reuse them.
        if (state == LinphoneCall.State.Connected && mLc.getCallsNb() == 1) {
            requestAudioFocus();

            Compatibility.setAudioManagerInCallMode(mAudioManager);
        }

        // Cleanup runs only when the ending call was the last one.
        if ((state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error)
                && mLc.getCallsNb() == 0) {
            if (mAudioFocused) {
                int res = mAudioManager.abandonAudioFocus(null);
                Log.d("Audio focus released a bit later: " + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
                mAudioFocused = false;
            }

            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The mode goes back to normal only if the device's own telephony is idle, so an
                // ongoing cellular call keeps its audio mode.
                if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    Log.d("---AudioManager: back to MODE_NORMAL");
                }
            }
        }

        // The wake lock is released on CallEnd or Error once no call remains.
        if ((state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error)
                && mLc.getCallsNb() == 0) {
            // The isHeld check covers calls that ended before streams ran and so never acquired
            // the lock.
            if (mIncallWakeLock != null && mIncallWakeLock.isHeld()) {
                mIncallWakeLock.release();
                Log.i("Last call ended: releasing incall (CPU only) wake lock");
            } else {
                Log.i("Last call ended: no incall (CPU only) wake lock were held");
            }
        }

        if (state == LinphoneCall.State.StreamsRunning) {
            if (mIncallWakeLock == null) {
                mIncallWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "incall");
            }
            // Each StreamsRunning state reaches this point; since wake locks are reference counted
            // by default, a second acquire would need a second release, which this check avoids.
            if (!mIncallWakeLock.isHeld()) {
                Log.i("New call active : acquiring incall (CPU only) wake lock");
                mIncallWakeLock.acquire();
            } else {
                Log.i("New call active while incall (CPU only) wake lock already active");
            }
        }
    }

    private synchronized void startRinging() {
    }

    /**
     * Stops the player before releasing it and nulls the field so a later call cannot reuse a
     * released player; vibration is cancelled too.
     */
    private synchronized void stopRinging(LinphoneCore mLc) {
        if (mRingerPlayer != null) {
            mRingerPlayer.stop();
            mRingerPlayer.release();
            mRingerPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        // The mode is reset here only when the Hacks check asks for it; otherwise it is left for
        // the call-end cleanup.
        if (Hacks.needGalaxySAudioHack()) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }

        isRinging = false;

        // After ringing, audio returns to the earpiece, which also stops any bluetooth SCO route.
        routeAudioToReceiver(mLc);
    }


    private void requestAudioFocus() {
        if (!mAudioFocused) {
            // Transient focus on the voice-call stream; a denied request leaves the flag false, so
            // the next Connected state with a single call asks again.
            int res = mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            Log.d("Audio focus requested: " + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                mAudioFocused = true;
        }
    }

    /**
     * Bluetooth SCO is stopped first, then the core speaker is switched, then listeners are told
     * the new state, SPEAKER or EARPIECE.
     */
    private void routeAudioToSpeakerHelper(boolean speakerOn, LinphoneCore mLc) {
        isUsingBluetoothAudioRoute = false;
        if (mAudioManager != null) {
            if (mBluetoothStarted) {
                mAudioManager.stopBluetoothSco();
                mAudioManager.setBluetoothScoOn(false);
                mBluetoothStarted = false;
            }
        }
        if (!speakerOn) {
            mLc.enableSpeaker(false);
        } else {
            mLc.enableSpeaker(true);
        }
        // Only registered listeners that implement the audio-changed interface are notified.
        for (LinphoneSimpleListener.LinphoneOnAudioChangedListener listener : getSimpleListeners(LinphoneSimpleListener.LinphoneOnAudioChangedListener.class)) {
            listener.onAudioStateChanged(speakerOn ? LinphoneSimpleListener.LinphoneOnAudioChangedListener.AudioState.SPEAKER : LinphoneSimpleListener.LinphoneOnAudioChangedListener.AudioState.EARPIECE);
        }
    }


    public void routeAudioToReceiver(LinphoneCore mLc) {
        routeAudioToSpeakerHelper(false, mLc);
    }

    /**
     * Builds a new list on each call, so adding or removing listeners while they are notified does
     * not disturb the loop; the unchecked cast holds because of the isInstance check.
     */
    private <T> List<T> getSimpleListeners(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (LinphoneSimpleListener l : simpleListeners) {
            if (clazz.isInstance(l))
                list.add((T) l);
        }
        return list;
    }

    public static void addListener(LinphoneSimpleListener listener) {
        // contains uses equals, so registering the same listener twice adds it only once.
        if (!simpleListeners.contains(listener)) {
            simpleListeners.add(listener);
        }
    }

    public static void removeListener(LinphoneSimpleListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        simpleListeners.remove(listener);
    }

    /**
     * 设置appid
     */
    public void setAppId(Context context, String appId) {
        // Stored app id is later read by call and burnMessage through
        // VPhonePreferenceUtil.getAppId.
        VPhonePreferenceUtil.putAppId(context, appId);
    }
}
