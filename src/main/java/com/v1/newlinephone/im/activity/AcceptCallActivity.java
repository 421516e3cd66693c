/*
 * Runs one voice call screen with a friend, either for an incoming call or for a call this user
 * dials out. initData reads the call type, the friend uid and the friend JSON from the launching
 * intent. It fills in the name and head image, then either shows the accept and reject controls or
 * places the call at once. The call library reports progress through the CallListener callbacks,
 * which switch the layout, start a per-second timer and stop the ringtone. When a call ends, a
 * status message goes to the friend, and a local chat item is written at most once, guarded by a
 * shared flag. The proximity sensor and the speaker button share the AudioManager to move sound
 * between the earpiece and the loudspeaker.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BraveNia.UserInfoVO;
import com.BraveNia.VICMessageUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.database.ChatMessageDao;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.LinliFriendModel;
import com.v1.newlinephone.im.modeldata.NotifyMessageChanged;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.FriendsDao;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.RingAudio;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.call.CallListener;
import com.meldator.call.LPhoneCall;
import com.meldator.model.ChatMessage;
import com.meldator.model.SingleChatMessage;
import com.meldator.send.MsgType;
import com.meldator.util.VPhoneManagerUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class AcceptCallActivity extends BaseActivity implements CallListener, SensorEventListener{

    /**
     * Intent extra keys read in initData; the two getIntent helpers write them.
     */
    private static final String KEY_FRIEND_UID = "uid";
    /**
     * Call types passed in the intent; type starts as CALL_TYPE_COMING and keeps that value when
     * the extra is absent.
     */
    public static final int CALL_TYPE_COMING = 100;
    public static final int CALL_TYPE_DIAL_OUT = 101;
    private static final String KEY_CALL_TYPE = "call_type";
    private static final String KEY_FRIEND_INFO = "uinfo";
    /**
     * Status codes, sent as their decimal string in call messages and saved on local chat items.
     */
    private static final int VPCallStatusCanceled = 4;//主动取消
    private static final int VPCallStatusDeclined = 5;//拒绝
    private static final int VPCallStatusMissed = 6;//未接听
    private static final int VPCallStatusEnded = 7;//接通后，彼此挂断
    private static final int VPCallStatusError = 8;//其他原因

    private UserInfoVO mFriendInfo = null;
    private String friUid = "";//好友UID
    private String friUserInfo = "";//好友信息，包括：昵称，性别，头像url
    /**
     * Parsed from friUserInfo only when the intent carries KEY_FRIEND_INFO and stays null
     * otherwise; createFriendCallMsgItem reads its url.
     */
    private FriendModel friendModel;
    private LinearLayout ll_outcoming_call;
    private RelativeLayout rl_is_talking;
    private CircleImageView iv_user_head;
    private TextView tv_user_name,tv_accept_status;
    private ImageView iv_hands_free,iv_hang_up,iv_mute;
    private LinearLayout ll_hands_free,ll_mute;

    private int type = CALL_TYPE_COMING;//呼叫类型 ： 来电/主动呼出
    /**
     * Keeps the timer task's loop running; onDestroy clears it so the loop exits.
     */
    private boolean isDialing = false;
    private Timer timer;
    /**
     * JSON of this user's uid, name, url and sex, built in initData and attached to the call
     * request and to every call and chat message.
     */
    private String msgExtra = "";//拓展属性
    private String myUid = "";

    private SensorManager mSensorManager;
    private AudioManager mAudioManager = null;
    /**
     * Voice-call volume captured at start, restored when the speaker is turned off.
     */
    private int currVolume;

    /**
     * Number of mute clicks; an odd count means muted.
     */
    private int COUNT = 0;

    @Override
    protected int setContentView() {
        return R.layout.activity_accept_call;
    }

    @Override
    protected void initView() {
        // Registers for call callbacks such as connected, endCall, rejectCall and endConnect.
        VPhoneManagerUtil.registerListener((CallListener) this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Proximity events drive onSensorChanged; registration is repeated in onResume and removed
        // in onPause.
        mSensorManager.registerListener(this,mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rl_is_talking = (RelativeLayout) findViewById(R.id.rl_is_talking);
        ll_outcoming_call = (LinearLayout) findViewById(R.id.ll_outcoming_call);
        iv_user_head = (CircleImageView) findViewById(R.id.iv_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_accept_status = (TextView) findViewById(R.id.tv_accept_status);
        iv_hands_free = (ImageView) findViewById(R.id.iv_hands_free);
        iv_hang_up = (ImageView) findViewById(R.id.iv_hang_up);
        iv_mute = (ImageView) findViewById(R.id.iv_mute);
        ll_hands_free = (LinearLayout) findViewById(R.id.ll_hands_free);
        ll_mute = (LinearLayout) findViewById(R.id.ll_mute);
    }

    @Override
    protected void initData() {
        //拓展属性
        JsonObject jsonObj_extra = new JsonObject();
        // The extra JSON holds this user's own profile, not the friend's.
        UserInfoData userInfoData = UserUtil.getInstance(this).getUserInfo();
        myUid = userInfoData.getUserId();
        jsonObj_extra.addProperty("uid", userInfoData.getUserId());
        jsonObj_extra.addProperty("name", userInfoData.getNickName());
        jsonObj_extra.addProperty("url", userInfoData.getHeadIcon());
        jsonObj_extra.addProperty("sex", userInfoData.getSex());

        msgExtra = jsonObj_extra.toString();//拓展属性

        Intent intent = getIntent();
        if(intent.hasExtra(KEY_CALL_TYPE)){
            // The DIAL_OUT default applies only if the extra exists but isn't an int, since
            // hasExtra was checked first.
            type = intent.getIntExtra(KEY_CALL_TYPE,CALL_TYPE_DIAL_OUT);
        }
        if(intent.hasExtra(KEY_FRIEND_UID)){
            //取到好友uid
            friUid = intent.getStringExtra(KEY_FRIEND_UID);
        }
        if(intent.hasExtra(KEY_FRIEND_INFO)){
            //取到好友信息
            friUserInfo = intent.getStringExtra(KEY_FRIEND_INFO);
            //显示数据
            String friRemarkName = "";
            // A locally stored nickname for the friend wins over the name in the passed JSON; if
            // none is found, the JSON name is shown.
            if (!TextUtils.isEmpty(friUid)) {
                FriendsDao friendsDao = (FriendsDao) DaoFactory.createInstance(mContext, DaoFactory.DaoType.FRIENDS_DAO);
                LinliFriendModel.FriendInfo  friendInfo = friendsDao.getFriendById(friUid);
                if (friendInfo != null) {
                    friRemarkName = friendInfo.getNickName();
                }
            }

            Gson gson = new Gson();
            // The JSON is expected to have uid, sex, name and url keys matching FriendModel's
            // fields.
            friendModel = gson.fromJson(friUserInfo,FriendModel.class);
            Glide.with(this).load(friendModel.getUrl())
                    .error(R.drawable.icon_head_person).into(iv_user_head);
            tv_user_name.setText(TextUtils.isEmpty(friRemarkName)?friendModel.getName():friRemarkName);
        }
        // One Timer for the whole screen; startTimeKeeping schedules on it and onDestroy cancels
        // it.
        timer = new Timer();//新建一个计时器
        if(type == CALL_TYPE_COMING){
            //显示来电界面
            ll_outcoming_call.setVisibility(View.VISIBLE);
            tv_accept_status.setText("请求通话");
        }else if(type == CALL_TYPE_DIAL_OUT){
            //显示 等待呼入后，通话启动计时
            rl_is_talking.setVisibility(View.VISIBLE);
            tv_accept_status.setText("等待对方接听...");
            LogUtil.ys_tag("friUid = " + friUid + " , friUserInfo = " + friUserInfo);
            if (!TextUtils.isEmpty(friUid)) {
                // Outgoing calls are placed at once when a uid is known; with no uid the screen
                // only waits.
                call(friUid);
            }
        }


    }

    @Override
    protected void setListener() {
        ll_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An even count before the click means not muted yet. For example, on the first
                // click COUNT is 0, so icon_mute is shown, COUNT becomes 1 and mute(true) is sent.
                if (COUNT % 2 == 0){
                    iv_mute.setImageResource(R.drawable.icon_mute);
                } else {
                    iv_mute.setImageResource(R.drawable.icon_mute_n);
                }
                COUNT ++;
                LPhoneCall.mute(COUNT % 2 == 1);
            }
        });
        ll_hands_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the speaker: turning it off restores the volume saved at start, and
                // turning it on raises voice-call volume to the maximum.
                if (mAudioManager.isSpeakerphoneOn()){
                    iv_hands_free.setImageResource(R.drawable.icon_hands_free_n);
                    mAudioManager.setSpeakerphoneOn(false);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,currVolume,0);
                }else{
                    iv_hands_free.setImageResource(R.drawable.icon_hands_free);
                    mAudioManager.setSpeakerphoneOn(true);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),0);
                }
                // With the speaker off, audio mode goes back to normal; the library is then told
                // the final speaker state.
                if (!mAudioManager.isSpeakerphoneOn()){
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                }
                LPhoneCall.speaker(mAudioManager.isSpeakerphoneOn());
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The proximity listener is registered again in onResume.
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(this,mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDialing = false;
        // Clearing isDialing lets a running timer loop end at its next check.
        timer.cancel();
    }

    public AcceptCallActivity() {
    }

    /**
     * Builds an intent without friend JSON, so initData shows no name or head image.
     */
    public static Intent getIntent(Context context, String friUId, int type) {
        Intent intent = new Intent(context, AcceptCallActivity.class);
        intent.putExtra(KEY_FRIEND_UID, friUId);
        intent.putExtra(KEY_CALL_TYPE, type);
        return intent;
    }
    /**
     * Builds the full intent; friInfo must be JSON in the form FriendModel parses.
     */
    public static Intent getIntent(Context context, int type, String friUid,String friInfo) {
        Intent intent = new Intent(context, AcceptCallActivity.class);
        intent.putExtra(KEY_CALL_TYPE, type);
        intent.putExtra(KEY_FRIEND_UID, friUid);
        intent.putExtra(KEY_FRIEND_INFO, friInfo);
        return intent;
    }

    public void call(String friendUid){
        // Sends the call request with this user's profile JSON as extra; myUid is filled in
        // initData.
        VICMessageUtil.makeCall(friendUid,myUid,msgExtra);
    }

    /**
     * Seconds counted since talking started. Zero means talking never started, which the hang-up
     * and end paths use to pick a status.
     */
    int curTime = 0;

    private void startTimeKeeping(){
        isDialing = true;
        // One task loops for the whole call. It bumps curTime, sleeps a second, then posts the
        // count to handler, so the label shows 00:01 about one second after start.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                while(isDialing) {
                    try {
                        curTime++;
                        Thread.sleep(1000);
                        Message message = handler.obtainMessage();
                        message.what = CODE_TIME_KEEPING;
                        message.arg1 = curTime;
                        message.sendToTarget();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // A delay of 0 starts the loop at once on the timer thread.
        timer.schedule(task,0);
    }

    private void decline() {
        MyVPhoneManager.getInstance().hangUp();
    }

    /**
     * Empty, so the back key doesn't close the screen; only the hang-up and reject buttons and
     * endConnect do.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // Handles the hang-up, reject and accept buttons by view id.
        int vid = view.getId();
        switch (vid){
            case R.id.iv_hang_up:
                //主动挂断后，从通话开始到挂断需要时间计时
                decline();
                // An incoming call hung up while curTime is still zero counts as declined; later
                // hang-ups on incoming calls send nothing from here.
                if(type == CALL_TYPE_COMING){
                    if(curTime <= 0){
                        sendCallMessage(VPCallStatusDeclined);
                    }
                }else if(type == CALL_TYPE_DIAL_OUT){
                    // A positive curTime means the other side answered. The duration text is then
                    // built from the seconds already completed, in the same "mm:ss" form as the label.
                    if(curTime > 0){
                        sendCallMessage(VPCallStatusEnded);
                        createMyCallMsgItem("通话时长 " + formatDialingTime(curTime - 1),String.valueOf(VPCallStatusEnded));
                    }else{
                        sendCallMessage(VPCallStatusCanceled);
                        createMyCallMsgItem("已取消，点击重拨",String.valueOf(VPCallStatusCanceled));
                    }
                }
                finish();
                break;
            case R.id.btn_call_reject://挂断（拒绝）
                // Setting the flag before rejecting keeps rejectCall and endCall from adding a
                // chat item for this call.
                createCallMsgItem = true;
                VICMessageUtil.rejectCall();
                if(type == CALL_TYPE_COMING){
                }
                finish();
                break;
            case R.id.btn_call_accept://接听
                //接听后进入通话，启动时间计时
                ll_outcoming_call.setVisibility(View.GONE);
                // Accepting switches to the talking layout and starts the timer from 00:00 before
                // telling the library to accept.
                rl_is_talking.setVisibility(View.VISIBLE);
                tv_accept_status.setText("00:00");
                startTimeKeeping();

                VICMessageUtil.acceptCall();
                break;
        }
    }

    /*********************************
     *  接听电话回调
     *********************************/
    public static final int CODE_OFF_LINE = 301;
    @Override
    public void rejectCall(String state) {
        // A Not Found result triggers the offline toast, which is posted through handler.
        if("Not Found".equals(state)){
            Message message = handler.obtainMessage();
            message.what = CODE_OFF_LINE;
            message.sendToTarget();
        }
        // Outgoing calls that fail before any local item exists get an error status message and a
        // call-failed item.
        if(type == CALL_TYPE_DIAL_OUT) {
            if(!createCallMsgItem) {
                sendCallMessage(VPCallStatusError);
                createMyCallMsgItem("呼叫失败，点击重拨", String.valueOf(VPCallStatusError));
            }
        }

    }

    @Override
    public void endCall() {
        if(type == CALL_TYPE_COMING) {
            if(!createCallMsgItem) {
                if (curTime > 0) {
                }
            }
        }else if(type == CALL_TYPE_DIAL_OUT){
            // For outgoing calls, a positive curTime means the friend had answered, so the call is
            // recorded as ended with its length; otherwise it is recorded as declined. Both are
            // skipped when the hang-up button already wrote an item.
            if(!createCallMsgItem) {
                if (curTime > 0) {
                    sendCallMessage(VPCallStatusEnded);
                    createMyCallMsgItem("通话时长 "+formatDialingTime(curTime - 1),String.valueOf(VPCallStatusEnded));
                } else {
                    sendCallMessage(VPCallStatusDeclined);
                    createMyCallMsgItem("对方已拒绝",String.valueOf(VPCallStatusDeclined));
                }
            }
        }
        RingAudio.stop();
    }

    public static final int REQUEST_FINISH = 200;
    public static final int CODE_TIME_KEEPING = 300;
    /**
     * Built on the thread that creates the activity, so timer ticks and the offline notice update
     * views there rather than on the timer thread.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CODE_TIME_KEEPING:
                    int curTime = msg.arg1;
                    LogUtil.ys_tag("curTime = "+curTime);
                    tv_accept_status.setText(formatDialingTime(curTime));
                    break;
                case CODE_OFF_LINE:
                        ToastUtil.show(AcceptCallActivity.this,"对方不在线！");
                    break;
            }
        }
    };

    /**
     * 转换语音时长
     * @param dialingTime
     * @return
     */
    public static String formatDialingTime(int dialingTime) {
        // Worked example: 3725 gives ss 5, mi 62 then 2 after the modulo, hh 1, so 1:02:05; 65
        // gives 01:05 with no hour part.
        int ss = dialingTime % 60;
        int mi = dialingTime / 60;
        int hh = dialingTime / 3600;
        StringBuffer sb = new StringBuffer();
        if (hh > 0) {
            sb.append(hh).append(":");
        }
        mi = mi % 60;
        if (mi < 10) {
            sb.append("0").append(mi);
        } else if (mi >= 10 && mi <= 59) {
            sb.append(mi);
        }
        sb.append(":");
        if (ss < 10) {
            sb.append("0").append(ss);
        } else if (ss >= 10 && ss <= 59) {
            sb.append(ss);
        }
        return sb.toString();

    }

    /**
     * 发送通话消息
     * @param status
     */
    private void sendCallMessage(int status){
        // Builds a one-to-one DIALED_CALL message to the friend carrying the status code and the
        // raw curTime as duration.
        String etype = "chat";//单聊
        SingleChatMessage singleChatMessage = new SingleChatMessage();
        singleChatMessage.setEtype(etype);
        UserInfoData userInfoData = UserUtil.getInstance(VphoneApp.getContext()).getUserInfo();
        singleChatMessage.setSenderUid(userInfoData.getUserId());
        singleChatMessage.setReceiverUid(friUid);
        singleChatMessage.setBurn(false);
        singleChatMessage.setContent("");

        singleChatMessage.setType(MsgType.DIALED_CALL);
        singleChatMessage.setUserKey("APP_USER_KEY_PLACEHOLDER");
        singleChatMessage.setExtra(msgExtra);
        singleChatMessage.setVideo("0");
        singleChatMessage.setDuration(String.valueOf(curTime));
        // Only the five known codes set a status; any other value leaves it unset.
        switch (status){
            case VPCallStatusCanceled:
                singleChatMessage.setStatus(String.valueOf(VPCallStatusCanceled));
                break;
            case VPCallStatusDeclined:
                singleChatMessage.setStatus(String.valueOf(VPCallStatusDeclined));
                break;
            case VPCallStatusEnded:
                singleChatMessage.setStatus(String.valueOf(VPCallStatusEnded));
                break;
            case VPCallStatusMissed:
                singleChatMessage.setStatus(String.valueOf(VPCallStatusMissed));
                break;
            case VPCallStatusError:
                singleChatMessage.setStatus(String.valueOf(VPCallStatusError));
                break;
        }
        MyVPhoneManager.getInstance().sendMessage(this,singleChatMessage,null);
    }

    /**
     * Set once a local call item exists or the reject button was used; rejectCall and endCall
     * check it before writing.
     */
    private boolean createCallMsgItem = false;//不能重复创建item
    /**
     * 创建-插入我方主动呼叫的消息
     * @param content
     */
    private void createMyCallMsgItem(String content,String status){
        createCallMsgItem = true;
        ChatMessage chatMessage = new ChatMessage();
        // The conversation id has the form myUid|friUid, the same form createFriendCallMsgItem
        // uses.
        chatMessage.setConversation_id(UserUtil.getInstance(VphoneApp.getInstance()).getUserInfo().getUserId() + "|" + friUid);//会话ID
        chatMessage.setUid(UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId());
        // Each item gets a fresh random message id, so repeated calls never replace one another.
        String mid = UUID.randomUUID().toString();
        chatMessage.setMid(mid);

        chatMessage.setType("dialed_call");//消息类型
        chatMessage.setBurn(false);
        chatMessage.setRead("0");
        chatMessage.setTime(System.currentTimeMillis()+"");
        UserInfoData userInfoData = UserUtil.getInstance(mContext).getUserInfo();

        chatMessage.setUrl(userInfoData.getHeadIcon());
        chatMessage.setContent(content);
        chatMessage.setData("");
        //呼叫时长
        chatMessage.setDuration("0");
        chatMessage.setEtype("chat");//单聊
        chatMessage.setExtra(msgExtra);
        chatMessage.setGid("");//群组id
        chatMessage.setSize("");//文件大小（order状态）
        chatMessage.setStatus("2");//消息状态
        chatMessage.setLength("");
        chatMessage.setStatus(status);
        chatMessage.setVideo("0");
        // The row is written to the chat table only when there is text or a head url; the recent
        // list and the change event are updated either way.
        if ((chatMessage.getContent() != null && !"".equals(chatMessage.getContent())) || chatMessage.getUrl() != null) {
            DatabaseDAO.replace("chat", ChatMessageDao.getCVmessage(chatMessage));
        }

        MyVPhoneManager.getInstance().insertRecentDB(friUid, chatMessage);
        EventBus.getDefault().post(new NotifyMessageChanged(3));

    }

    /**
     * 创建-插入好友主动呼叫（包括未接通）的消息
     * @param content
     */
    private void createFriendCallMsgItem(String content,String type){
        createCallMsgItem = true;
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setConversation_id(UserUtil.getInstance(VphoneApp.getInstance()).getUserInfo().getUserId() + "|" + friUid);//会话ID
        // Unlike createMyCallMsgItem, the sender is the friend, and the head url and extra come
        // from the passed friend JSON, so friendModel must already be set.
        chatMessage.setUid(friUid);
        String mid = UUID.randomUUID().toString();
        chatMessage.setMid(mid);

        chatMessage.setType(type);//消息类型
        chatMessage.setBurn(false);
        chatMessage.setRead("0");
        chatMessage.setTime(System.currentTimeMillis()+"");

        chatMessage.setUrl(friendModel.getUrl());
        chatMessage.setContent(content);
        chatMessage.setData("");
        //呼叫时长
        chatMessage.setDuration("0");
        chatMessage.setEtype("chat");//单聊
        chatMessage.setExtra(friUserInfo);
        chatMessage.setGid("");//群组id
        chatMessage.setSize("");//文件大小（order状态）
        chatMessage.setStatus("2");//消息状态
        chatMessage.setLength("");
        if ((chatMessage.getContent() != null && !"".equals(chatMessage.getContent())) || chatMessage.getUrl() != null) {
            DatabaseDAO.replace("chat", ChatMessageDao.getCVmessage(chatMessage));

        }

        // Uses the insertRecentDB overload that takes no uid.
        MyVPhoneManager.getInstance().insertRecentDB(chatMessage);
        EventBus.getDefault().post(new NotifyMessageChanged(3));

    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] its = sensorEvent.values;
        if (its != null && sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of exactly zero counts as near, so audio goes to the earpiece in call
            // mode; any other reading turns the speaker on.
            if (its[0] == 0.0) {
                //靠近
                mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
                AcceptCallActivity.this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                //远离
                mAudioManager.setSpeakerphoneOn(true);
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Gson target for the friend JSON passed under KEY_FRIEND_INFO.
     */
    public class FriendModel {
        private String uid;
        private String sex;
        private String name;
        private String url;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Closes the screen one second after the connection ends; the wait runs on a new thread, so
     * the callback and the ringtone stop return at once.
     */
    @Override
    public void endConnect() {
        //挂断电话,一秒后关闭界面
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        RingAudio.stop();
    }

    @Override
    public void connected() {
        // For incoming calls the timer already started on accept, so only the layout changes here;
        // outgoing calls start timing here.
        if(type == CALL_TYPE_COMING){
            //切换到通话界面
            ll_outcoming_call.setVisibility(View.GONE);
            rl_is_talking.setVisibility(View.VISIBLE);
        }else if(type == CALL_TYPE_DIAL_OUT){
            //对方接听后，通话启动计时
            startTimeKeeping();
        }
        RingAudio.stop();
        // In-call mode is set here only when the speaker is on; with the earpiece, onSensorChanged
        // sets it when the phone is near.
        if (mAudioManager.isSpeakerphoneOn()) {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }
}
