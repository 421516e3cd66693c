/*
 * Shows a one-to-one conversation with the friend named in the launching intent, and sends text,
 * emoji, voice, picture, contact-card and location messages through the MyVPhoneManager singleton.
 * Stored history is read in pages of 20 from the chat table on background threads and merged into
 * messageList on the main thread; the adapter displays that same list. Results of a send come back
 * through onSendMsgListener, and incoming messages through the MyMsgListener callbacks. Both are
 * posted to the main-thread handler, which stores the message, updates the recent row, appends it
 * and scrolls to the bottom. switchViewVisible switches the input area between text, recording and
 * message-type panels. The proximity sensor moves playback to the earpiece while the phone is
 * covered. initData reads views looked up by findViews in initView.
 */
package com.v1.newlinephone.im.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.BraveNia.AudioRecorderManager;
import com.BraveNia.Conversation;
import com.BraveNia.Expressions;
import com.BraveNia.IOUtils;
import com.BraveNia.MediaChooserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.adapter.SingleChatAdpter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.database.ChatMessageDao;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.database.DatabaseListen;
import com.v1.newlinephone.im.database.Mobject;
import com.v1.newlinephone.im.database.Recent;
import com.v1.newlinephone.im.interfaces.MyMsgListener;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.CustomContactData;
import com.v1.newlinephone.im.modeldata.CustomLocationData;
import com.v1.newlinephone.im.modeldata.ExtraBean;
import com.v1.newlinephone.im.modeldata.NotifyMessageChanged;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.utils.BitmapHelper;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.callback.OnSendMsgListener;
import com.meldator.model.BaseMessage;
import com.meldator.model.ChatMessage;
import com.meldator.model.SingleChatMessage;
import com.meldator.send.MsgType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for several sources. Its recorder status callbacks drive the
 * level meter and voice sending, its click handler serves the views registered with this, and its
 * page listener moves the emoji page dots. It also receives chat events from MyVPhoneManager and
 * proximity readings from the sensor.
 */
public class SingleChatActivity extends BaseActivity implements AudioRecorderManager.AudioRecorderStatusListener, View.OnClickListener,
        ViewPager.OnPageChangeListener, MyMsgListener, SensorEventListener {
    /**
     * 录音  view
     */
    private static final int SHOW_RECORDING_VIEW = 1;
    /**
     * 正常显示文字输入框
     */
    private static final int SHOW_NORMAL = 2;
    /**
     * 选择 发送消息类型 view(拍照 选择照片 等)
     */
    private static final int SHOW_SELECT_MSG_TYPE_VIEW = 3;
    /**
     * 通讯人列表
     */
    public static final String KEY_DATA_CONTACT = "contact";
    /**
     * Intent extra keys, written by the static getIntent factory and read back in initData.
     */
    private static final String KEY_INTENT_USERID = "userId";
    private static final String KEY_INTENT_SEX = "sex";
    private static final String KEY_INTENT_USERNAME = "userName";
    private static final String KEY_INTENT_HEADICON = "headIcon";
    /**
     * Root folder on external storage; the image loader's disk cache sits in a hidden subfolder
     * below it, created on first use by getImageLoaderCacheDir.
     */
    private static final File WHISPER_EXT_DIR = new File(Environment.getExternalStorageDirectory() + "/NewLine");
    private static final File WHISPER_EXT_DIR_PIC_CACHE = new File(WHISPER_EXT_DIR, ".imageloaderCache");
    /**
     * Request codes for startActivityForResult; onActivityResult tells the returned results apart
     * only by these values.
     */
    private static int REQ_SELECT_PIC = 0x65;
    private final int REQ_TAKEPHOTO = 0x64;
    public static final int CODE_REQUEST_CARD = 0xC8;
    /**
     * Set by the burn toggle in onClick. It is copied onto text, picture, voice and
     * forwarded-picture messages when they are built, so a change affects only later sends. Card
     * and location messages set burn to false.
     */
    private boolean isBurn = false;
    /**
     * 是否在读 阅后即焚消息
     */
    public static final int REQ_READ_BURN = 0x78;
    private long conversationid = -1;
    private Conversation conversation = new Conversation();
    private List<Conversation.MsgItem> msgItems = new ArrayList<Conversation.MsgItem>();
    /**
     * Backing list of the adapter; getData and the live handlers append to it, refreshPage
     * prepends older pages, and onReceiveReadMessage replaces it. All of these changes run on the
     * main thread, followed by notifyDataSetChanged.
     */
    private List<ChatMessage> messageList = new ArrayList<>();
    /**
     * Index of the emoji page dot that is currently enabled; onPageSelected disables it before
     * enabling the new page's dot.
     */
    private int previousPosition = 0;
    /**
     * Becomes true when the user leaves through the back key or the title back button; after that
     * onReceiveChatMessage drops incoming messages instead of posting them.
     */
    private boolean haveFinished = false;
    private SingleChatAdpter singleChatAdpter;
    private int REQUEST_LOC = 0xB;
    private ImageView ivRecordLevel, btnQuickVoice, btnSendVoice, btnSelectExpression, iv_picture, iv_chat_burn, iv_call, iv_title_more;
    private TextView btnSendMsg, tv_back, tv_title_name;
    private LinearLayout singlechat_input_ll, ll_picture, ll_quick_voice, ll_select_expression, ll_call;
    private ImageView ivRecordTooshort;
    private GridView gView1;
    private GridView gView2;
    private ArrayList<GridView> grids;
    View view;
    LinearLayout.LayoutParams lp;
    private PagerAdapter mPagerAdapter;
    private LinearLayout llExpressSpot;
    private LinearLayout takePhoto;
    private LinearLayout selectPicture;
    private EditText chatText;
    private ListView chatListView;
    private LinearLayout chatsmallVideoll,
            chatlocationll,
            chatEvnll,
            chatcardll,
            normalModeMsgTypeContainer,
            ll_record_container,
            ll_chat_text_input;
    private SwipeRefreshLayout refreshLayout;
    private ViewPager vpExpression;
    private RelativeLayout rlExpression;
    /**
     * Created on the main thread during field initialization, so everything it handles runs on the
     * UI thread. Code 0x82 hides the too-short-recording image, 0x8c shows msg.obj as a toast,
     * 0x96 shows an incoming message, and 0xA0 handles a message whose send succeeded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x82:
                    ivRecordTooshort.setVisibility(View.GONE);
                    break;
                case 0x8c:
                    String toastStr = (String) msg.obj;
                    ToastUtil.show(SingleChatActivity.this, toastStr);
                    break;
                case 0x96:
                    //接收到消息  刷新界面
                    ChatMessage chatMessage = (ChatMessage) msg.obj;
                    // Only messages whose etype is not "group" are added to this one-to-one list.
                    if (!"group".equals(chatMessage.getEtype())) {
                        messageList.add(chatMessage);
                        // The message is added even if the adapter is not yet built, but read
                        // marking and scrolling happen only once it exists.
                        if (singleChatAdpter != null) {
                            singleChatAdpter.notifyDataSetChanged();
                            setRead();//设为已读
                            lvMoveToBottom(chatListView);
                        }
                    }
                    break;
                case 0xA0:
                    //发送消息成功后  刷新列表
                    ChatMessage sendMessage = (ChatMessage) msg.obj;
                    //保存到数据库
                    sendMessage.setConversation_id(UserUtil.getInstance(SingleChatActivity.this).getUserInfo().getUserId()
                            + "|" + friUserId);
                    long mid = DatabaseDAO.insertChat("chat", null, ChatMessageDao.getCVmessage(sendMessage));
                    // The recent row is updated and the message shown only when the insert returns
                    // a positive row id; otherwise the message is neither listed nor remembered
                    // here.
                    if (mid > 0) {
                        Recent mRecent = new Recent();
                        // The recent-conversation entry for this friend gets read = -1 for an
                        // outgoing message; the back paths later set it to 0.
                        mRecent.setRead(-1);
                        if (!TextUtils.isEmpty(sendMessage.getTime())) {
                            mRecent.setTime(sendMessage.getTime());
                        }
                        mRecent.setSource(sendMessage.getEtype());
                        // Mirrors every message field into JSON for the recent row's data column.
                        // A JSONException is only logged, and whatever was put before it is still
                        // saved.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("mid", sendMessage.getMid());
                            data.put("uid", sendMessage.getUid());
                            data.put("content", sendMessage.getContent());
                            data.put("duration", sendMessage.getDuration());
                            data.put("extra", sendMessage.getExtra());
                            data.put("status", sendMessage.getStatus());
                            data.put("type", sendMessage.getType());
                            data.put("url", sendMessage.getUrl());
                            data.put("size", sendMessage.getSize());
                            data.put("length", sendMessage.getLength());
                            data.put("data", sendMessage.getData());
                            data.put("read", sendMessage.getRead());
                            data.put("conversation_id", sendMessage.getConversation_id());
                            data.put("time", sendMessage.getTime());
                            data.put("etype", sendMessage.getEtype());
                            data.put("burn", sendMessage.isBurn());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mRecent.setData(data.toString());
                        mRecent.setUid(friUserId);

                        Mobject mObject = new Mobject();
                        mObject.setGid("");
                        // The extra is parsed as ExtraBean for uid, name, sex and url, the same
                        // keys msgExtra carries from initData. Those values fill the Mobject
                        // stored with the recent row.
                        ExtraBean bean = new Gson().fromJson(sendMessage.getExtra(), ExtraBean.class);
                        mObject.setId(bean.getUid());
                        mObject.setName(bean.getName());
                        mObject.setSex(bean.getSex());
                        mObject.setUrl(bean.getUrl());
                        // The listener's callbacks are empty, so success or failure of this write
                        // has no visible effect here.
                        DatabaseDAO.insertOrUpdate("recent", mRecent, mObject, databaseListen);

                        messageList.add(sendMessage);
                        LogUtil.e("chatlog", "sendMessage==" + sendMessage.getTime());
                        if (singleChatAdpter != null) {
                            singleChatAdpter.notifyDataSetChanged();
                            lvMoveToBottom(chatListView);
                        }
                    }
                    // Runs after every successful send callback, including picture, voice, card
                    // and location sends, so any typed text is cleared then as well.
                    chatText.setText("");
                    break;
            }
        }
    };

    /**
     * Constructed with this activity as its status listener, so the onStartRecord, onStopRecorder,
     * onCancelRecorder and onRecorderTimeOut callbacks below come from this manager.
     */
    private AudioRecorderManager mAudioRecorderManager = new AudioRecorderManager(this);

    /**
     * Taken from the manager for level polling. The stop, cancel and timeout callbacks set it to
     * null, which ends polling, and onStartRecord fetches it again when it is null.
     */
    private MediaRecorder mMediaRecorder = mAudioRecorderManager.getmMediaRecorder();
    private AudioManager mAudioManager;
    private SensorManager mSensorManager;
    private Sensor mSensor;

    /**
     * Re-posted every 150 ms by startVolumeListener; each run reads the amplitude once and
     * schedules the next run only while mMediaRecorder is set.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startVolumeListener();
        }
    };

    /**
     * Defaults for the friend's profile; initData overwrites them with intent extras, which are
     * null when the launcher did not set them.
     */
    private String friUserId = "";
    private String friUserSex = "";
    private String friUserIcon = "";
    private String friUserName = "";
    private ACache mAcache = null;
    private Conversation.MsgItem audioMsg = null;

    /**
     * Completion callback for DatabaseDAO.insertOrUpdate; both outcomes are ignored.
     */
    private DatabaseListen databaseListen = new DatabaseListen() {
        @Override
        public void onSucceed() {
        }

        @Override
        public void onFailed() {
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.singlechat_activity;
    }

    /**
     * Passed to every sendMessage call. success forwards the sent message to the handler as code
     * 0xA0, where it is saved, recorded in the recent table and listed.
     */
    private OnSendMsgListener onSendMsgListener = new OnSendMsgListener() {
        @Override
        public void success(ChatMessage chatMessage) {
            LogUtil.ys_tag("onSendMsgListener ---> success ---> chatMessage = " + chatMessage);
            Message msg = handler.obtainMessage();
            msg.what = 0xA0;
            msg.obj = chatMessage;
            msg.sendToTarget();


        }

        @Override
        public void error(String ex) {
            // Called on the sender's worker thread, so the toast goes through the handler.
            sendToastMessage("出错了");
        }
    };

    /**
     * Builds the launch intent with the four extra keys initData reads. Being static with
     * parameters, it does not replace Activity.getIntent(), which initData calls with no
     * arguments.
     */
    public static Intent getIntent(Context context, String userId, String sex, String userName, String headIcon) {
        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.putExtra(KEY_INTENT_USERID, userId);
        intent.putExtra(KEY_INTENT_SEX, sex);
        intent.putExtra(KEY_INTENT_USERNAME, userName);
        intent.putExtra(KEY_INTENT_HEADICON, headIcon);
        return intent;
    }

    /**
     * Loads the newest page on a new thread. The current time in milliseconds is the time cursor,
     * the conversation key is own id|friend id, and "20" is the page size. The rows are appended
     * on the main thread only when at least one came back.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ChatMessage> mList = ChatMessageDao.getChatRecord(String.valueOf(System.currentTimeMillis()),
                        UserUtil.getInstance(SingleChatActivity.this).getUserId() + "|"
                                + friUserId, "20");
                if (mList != null && mList.size() > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            messageList.addAll(mList);
                            singleChatAdpter.notifyDataSetChanged();
                            lvMoveToBottom(chatListView);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Undoes the addListener made in initData so the manager stops calling into a destroyed
        // activity; sensor updates were already stopped in onPause.
        MyVPhoneManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the adapter's popup first. singleChatAdpter
        // is created in initData, so this relies on that having run.
        if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
            singleChatAdpter.popupWindow.dismiss();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView() {
        // Must come first: every listener registered below uses the fields that findViews fills.
        findViews();
        initExpression();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The time of the oldest loaded message is the paging cursor. With an empty list
                // refreshPage is not called, so the refreshing indicator is reset here.
                if (messageList.size() > 0) {
                    // messageList.get(0) is the oldest message loaded so far, because refreshPage
                    // inserts older pages at the front.
                    String msgTime = messageList.get(0).getTime();
                    refreshPage(msgTime);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // Touching the list hides the emoji, message-type and recording panels and the keyboard.
        // Returning false lets the list still scroll and handle item clicks.
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                rlExpression.setVisibility(View.GONE);
                normalModeMsgTypeContainer.setVisibility(View.GONE);
                ll_record_container.setVisibility(View.GONE);
                hideInputWindow();
                return false;
            }
        });
        ll_select_expression.setOnClickListener(this);
        chatcardll.setOnClickListener(this);
        chatsmallVideoll.setOnClickListener(this);
        chatEvnll.setOnClickListener(this);
        chatlocationll.setOnClickListener(this);
        ll_quick_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the voice entry toggles the recording panel: it closes to the text state
                // if visible, otherwise it opens and the keyboard is hidden.
                if (ll_record_container.getVisibility() == View.VISIBLE) {//如果选择语音是显示
                    switchViewVisible(SHOW_NORMAL);
                } else {
                    switchViewVisible(SHOW_RECORDING_VIEW);//显示录音界面
                    hideInputWindow();
                }
                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                }
            }
        });
        chatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchViewVisible(SHOW_NORMAL); //输入文字时的输入框
                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                }
            }
        });

        // Press-and-hold recording. Press starts the recorder and vibrates for 100 ms; releasing
        // over the button stops and then sends the clip through onStopRecorder; releasing
        // elsewhere or a cancelled gesture discards it. Returning true keeps this view receiving
        // the whole gesture.
        btnSendVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are screen based, matching the getLocationOnScreen values that
                // isclude compares against.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mAudioRecorderManager.startRecorder();
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isclude(x, y)) {
                        } else {
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isclude(x, y)) {
                            mAudioRecorderManager.stopRecorder();
                        } else {
                            mAudioRecorderManager.cancelRecorder();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mAudioRecorderManager.cancelRecorder();
                        break;
                }
                return true;
            }
        });

        ll_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the message-type panel (photo, picture, location, card) the same way the
                // voice entry toggles recording.
                if (normalModeMsgTypeContainer.getVisibility() == View.VISIBLE) {
                    switchViewVisible(SHOW_NORMAL);
                } else {
                    switchViewVisible(SHOW_SELECT_MSG_TYPE_VIEW);
                    hideInputWindow();
                }
                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                }
            }
        });

        btnSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read and the message built on a new thread. The outcome returns
                // through onSendMsgListener, which posts to the handler, so the list and input
                // field are updated on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Trimmed before the empty check, so whitespace-only input counts as empty
                        // and shows a toast through the handler instead of sending.
                        String message = chatText.getText().toString().trim();
                        if (!TextUtils.isEmpty(message)) {
                            SingleChatMessage mChatMessage = new SingleChatMessage();
                            mChatMessage.setEtype("chat");
                            mChatMessage.setSenderUid(
                                    UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId());
                            mChatMessage.setReceiverUid(friUserId);
                            mChatMessage.setBurn(isBurn);
                            mChatMessage.setContent(message);
                            mChatMessage.setType(MsgType.TEXT);
                            mChatMessage.setUserKey("LXAPPA");
                            // msgExtra carries the sender's own uid, name, url and sex; receivers
                            // match the conversation by its uid.
                            mChatMessage.setExtra(msgExtra);
                            MyVPhoneManager.getInstance().sendMessage(SingleChatActivity.this, mChatMessage, onSendMsgListener);
                        } else {
                            sendToastMessage("请输入内容!");
                        }
                    }
                }.start();

                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                    Log.d("12345", "onTouchEvent");
                }
            }
        });

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTakePhotoFromCamera();
                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                    Log.d("12345", "onTouchEvent");
                }
            }
        });

        selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doTakePicFromLocal();
                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                    Log.d("12345", "onTouchEvent");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reset here so a new instance accepts incoming messages until the user backs out.
        haveFinished = false;

        this.mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Starts proximity readings for onSensorChanged. onPause unregisters this listener and
        // onResume registers it again.
        this.mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);

        // From here on, the manager delivers chat, read and burn events to this activity;
        // onDestroy removes the registration.
        MyVPhoneManager.getInstance().addListener(this);

        // Configures the process-wide image loader only if nothing has initialized it yet.
        if (!ImageLoader.getInstance().isInited())
            initImageLoader(this, null);

        Intent intent = getIntent();
        // getIntent() is the no-argument Activity method, not the static factory above; extras
        // missing from the intent come back as null.
        friUserId = intent.getStringExtra(KEY_INTENT_USERID);
        friUserSex = intent.getStringExtra(KEY_INTENT_SEX);
        friUserIcon = intent.getStringExtra(KEY_INTENT_HEADICON);
        friUserName = intent.getStringExtra(KEY_INTENT_USERNAME);
        tv_title_name.setText(friUserName);
        // Skipped only when friUserId is exactly ""; a null id from a missing extra still reaches
        // readMessage.
        setRead();

        mAcache = ACache.get(this);
        // The adapter shares messageList rather than holding its own copy, so changes to that list
        // followed by notifyDataSetChanged show up directly. Its call callback leads to call().
        singleChatAdpter = new SingleChatAdpter(this, messageList, false, friUserIcon, friUserSex, new CallListener() {
            @Override
            public void onCallListener() {
                call();
            }
        });
        chatListView.setAdapter(singleChatAdpter);
        // Tapping a row or starting a scroll closes the adapter's popup.
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                }
            }
        });
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Runs after the adapter is set, because the posted runnable calls notifyDataSetChanged on
        // it.
        getData();

        // Builds the sender profile attached to every outgoing message, for example
        // {"uid":"100","name":...,"url":...,"sex":...}. onReceiveChatMessage reads "uid" from the
        // same structure on incoming messages.
        JsonObject jsonObjExtra = new JsonObject();
        UserInfoData userInfoData = UserUtil.getInstance(this).getUserInfo();
        jsonObjExtra.addProperty("uid", userInfoData.getUserId());
        jsonObjExtra.addProperty("name", userInfoData.getNickName());
        jsonObjExtra.addProperty("url", userInfoData.getHeadIcon());
        jsonObjExtra.addProperty("sex", userInfoData.getSex());

        msgExtra = jsonObjExtra.toString();
    }

    /**
     * Empty until initData builds it; messages are sent only from user actions and results that
     * follow initData.
     */
    private String msgExtra = "";

    @Override
    protected void setListener() {
        // A view keeps one click listener, so this replaces or is replaced by the chatText
        // listener set in initView, depending on which method runs later. Both dismiss the popup
        // and switch to the text state.
        chatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                    Log.d("12345", "onTouchEvent");
                }
                switchViewVisible(SHOW_NORMAL);
            }
        });

        iv_chat_burn.setOnClickListener(this);
        iv_title_more.setOnClickListener(this);
        ll_call.setOnClickListener(this);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title back button posts a NotifyMessageChanged event with
                // code 3 and marks the friend's messages read. It also resets the recent row,
                // stops the adapter, dismisses the popup and closes.
                EventBus.getDefault().post(new NotifyMessageChanged(3));// 刷新 聊天消息总数
                setRead();
                ContentValues values = new ContentValues();
                values.put("read", 0);
                // Sets read = 0 on the recent row whose uid is this friend; onKeyDown performs the
                // same update.
                DatabaseDAO.update("recent", values, "uid=?", new String[]{friUserId});
                // Set before finish so that messages still arriving are ignored by
                // onReceiveChatMessage.
                haveFinished = true;
                if (singleChatAdpter != null)
                    singleChatAdpter.stop();
                if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
                    singleChatAdpter.popupWindow.dismiss();
                    Log.d("12345", "onTouchEvent");
                }
                finish();
            }
        });
    }

    /**
     * Looks up every view this activity touches; each cast must match the widget type in
     * singlechat_activity. The title's extra button is shown here with the friend-detail icon.
     */
    private void findViews() {
        btnQuickVoice = (ImageView) this.findViewById(R.id.btn_quick_voice);
        btnSendVoice = (ImageView) this.findViewById(R.id.btn_send_voice);
        chatText = (EditText) this.findViewById(R.id.chat_text);
        btnSelectExpression = (ImageView) this.findViewById(R.id.btn_select_expression);
        iv_picture = (ImageView) this.findViewById(R.id.iv_picture);
        iv_chat_burn = (ImageView) this.findViewById(R.id.iv_chat_burn);
        iv_call = (ImageView) this.findViewById(R.id.iv_call);
        ll_picture = (LinearLayout) this.findViewById(R.id.ll_picture);
        ll_quick_voice = (LinearLayout) this.findViewById(R.id.ll_quick_voice);
        ll_select_expression = (LinearLayout) this.findViewById(R.id.ll_select_expression);
        ll_call = (LinearLayout) this.findViewById(R.id.ll_call);
        iv_title_more = (ImageView) this.findViewById(R.id.iv_title_more);
        iv_title_more.setVisibility(View.VISIBLE);
        iv_title_more.setImageResource(R.drawable.icon_friend_detail);
        selectPicture = (LinearLayout) this.findViewById(R.id.select_picture);

        chatsmallVideoll = (LinearLayout) this.findViewById(R.id.chat_video_ll);
        chatlocationll = (LinearLayout) this.findViewById(R.id.chat_location_ll);
        chatEvnll = (LinearLayout) this.findViewById(R.id.chat_envelope_ll);
        chatcardll = (LinearLayout) this.findViewById(R.id.chat_card_ll);
        takePhoto = (LinearLayout) this.findViewById(R.id.takePhoto);
        ll_record_container = (LinearLayout) this.findViewById(R.id.ll_record_container);
        ll_chat_text_input = (LinearLayout) this.findViewById(R.id.ll_chat_text_input);
        normalModeMsgTypeContainer = (LinearLayout) this.findViewById(R.id.normal_mode_msg_type_container);
        chatListView = (ListView) this.findViewById(R.id.chat_list_recyclerview);
        vpExpression = (ViewPager) this.findViewById(R.id.viewpager);
        rlExpression = (RelativeLayout) this.findViewById(R.id.expressionRelativeLayout);
        llExpressSpot = (LinearLayout) this.findViewById(R.id.express_spot_layout);
        singlechat_input_ll = (LinearLayout) findViewById(R.id.singlechat_input_ll);
        btnSendMsg = (TextView) findViewById(R.id.btn_send_msg);
        ivRecordLevel = (ImageView) findViewById(R.id.iv_record_level);
        ivRecordTooshort = (ImageView) findViewById(R.id.iv_record_tooshort);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
    }

    /**
     * Selects the last row, for example row 24 of 25, which brings the newest message into view.
     */
    private void lvMoveToBottom(ListView lv) {
        lv.setSelection(lv.getCount() - 1);
    }

    /**
     * Routes a toast through the handler as code 0x8c, so worker threads such as the text-send
     * thread can show one.
     */
    private void sendToastMessage(String m) {
        Message msg = handler.obtainMessage();
        msg.what = 0x8c;
        msg.obj = m;
        msg.sendToTarget();
    }

    /**
     * Sends a contact card whose content is the JSON from sendContact. Burn is not applied, and
     * empty content is dropped without feedback.
     */
    private void sendCardMessage(String cardcontent) {
        if (!TextUtils.isEmpty(cardcontent)) {
            SingleChatMessage mChatMessage = new SingleChatMessage();
            mChatMessage.setEtype("chat");
            mChatMessage.setSenderUid(
                    UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId());
            mChatMessage.setReceiverUid(friUserId);
            mChatMessage.setBurn(false);
            mChatMessage.setContent(cardcontent);
            mChatMessage.setType(MsgType.CONTACT);
            mChatMessage.setUserKey("LXAPPA");
            mChatMessage.setExtra(msgExtra);
            MyVPhoneManager.getInstance().sendMessage(SingleChatActivity.this, mChatMessage, onSendMsgListener);
        }
    }

    /**
     * Same as sendCardMessage but with type LOCATION and the location JSON from sendLoaction.
     */
    private void sendLocationMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            SingleChatMessage mChatMessage = new SingleChatMessage();
            mChatMessage.setEtype("chat");
            mChatMessage.setSenderUid(
                    UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId());
            mChatMessage.setReceiverUid(friUserId);
            mChatMessage.setBurn(false);
            mChatMessage.setContent(message);
            mChatMessage.setType(MsgType.LOCATION);
            mChatMessage.setUserKey("LXAPPA");
            mChatMessage.setExtra(msgExtra);
            MyVPhoneManager.getInstance().sendMessage(SingleChatActivity.this, mChatMessage, onSendMsgListener);
        }
    }

    /**
     * Builds the two-page emoji keyboard. Each page is a GridView filled from 21 image entries;
     * cell 20 on each page acts as backspace and the other cells append an expression name to the
     * input. The pages are shown in vpExpression with one dot per page.
     */
    private void initExpression() {
        LayoutInflater inflater = LayoutInflater.from(this);
        Expressions mExpressions = new Expressions();

        grids = new ArrayList<GridView>();
        gView1 = (GridView) inflater.inflate(R.layout.grid1, null);
        gView2 = (GridView) inflater.inflate(R.layout.grid2, null);
        grids.add(gView1);
        grids.add(gView2);
        /*生成20个笑脸的鼠标点击事件绑定*/
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        // Reads indices 0 to 20, so Expressions.newExpressionImgs needs at least 21 entries; the
        // second loop needs the same of newExpressionImgs2.
        for (int i = 0; i < 21; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", Expressions.newExpressionImgs[i]);
            listItems.add(listItem);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
                R.layout.singleexpression,
                new String[]{"image"},
                new int[]{R.id.singleexpression_image});

        /*生成另外20个笑脸的鼠标点击事件绑定*/
        List<Map<String, Object>> listItems2 = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < 21; i++) {
            Map<String, Object> listItem2 = new HashMap<String, Object>();
            listItem2.put("image", Expressions.newExpressionImgs2[i]);
            listItems2.add(listItem2);
        }
        SimpleAdapter simpleAdapter2 = new SimpleAdapter(this, listItems2,
                R.layout.singleexpression,
                new String[]{"image"},
                new int[]{R.id.singleexpression_image});

        gView1.setAdapter(simpleAdapter);
        gView2.setAdapter(simpleAdapter2);

        gView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             @brief 这个函数的作用是: 绑定 20个 gView1的各自的点击事件
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int index, long id) {
                int selectionStart;
                selectionStart = chatText.getSelectionStart();
                // Index 20 is the delete cell. It removes the one character before the cursor.
                // For example, "abcd" with the cursor at 2 becomes "acd". An expression name
                // loses only its last character.
                if (index == 20) {
                    int position1 = chatText.getSelectionStart();
                    if (position1 <= chatText.getText().length()
                            && position1 - 1 >= 0) {
                        chatText.getText().delete(position1 - 1, position1);
                        chatText.setSelection(position1 - 1);
                    }
                } else {
                    // Appends at the end of the text, not at the cursor, and adds the name as
                    // plain text without an image span.
                    SpannableString ss = new SpannableString(mExpressions.newExpressionImgNames[index]);
                    chatText
                            .append(ss);
                }
            }
        });

        gView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             @brief 这个函数的作用是: 绑定 20个 gView2的各自的点击事件
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int index, long id) {
                int selectionStart;
                selectionStart = chatText.getSelectionStart();
                if (index == 20) {

                    int position1 = chatText.getSelectionStart();
                    if (position1 <= chatText.getText().length()
                            && position1 - 1 >= 0) {
                        chatText.getText().delete(position1 - 1, position1);
                        chatText.setSelection(position1 - 1);
                    }
                } else {
                    // Second page: same backspace cell, but the name comes from
                    // newExpressionImgNames2.
                    Expressions mExpressions2 = new Expressions();
                    SpannableString ss = new SpannableString(mExpressions2.newExpressionImgNames2[index]);
                    chatText
                            .append(ss);
                }
            }
        });

        // The pages are the two prebuilt grids. instantiateItem adds the grid to the pager and
        // returns that view as the page key, which is why isViewFromObject compares by identity.
        mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return grids.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                // Removes the grid only for a position that exists in grids.
                if (position < grids.size()) {
                    ((ViewPager) container).removeView((View) grids.get(position));
                }
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView((View) grids.get(position));
                return grids.get(position);
            }
        };

        vpExpression.setAdapter(mPagerAdapter);
        // Dots are added after the adapter is set; then this activity receives page changes and
        // updates the dots in onPageSelected.
        addpoint();
        vpExpression.setOnPageChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; each successful result is dispatched by request
        // code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_TAKEPHOTO) {//拍摄
                // mTakePhotoFile may have been restored by onRestoreInstanceState if the activity
                // was recreated while the camera app was in front.
                if (mTakePhotoFile != null) {
                    // The captured file is downscaled and re-saved by composBitmap, and the path
                    // of that new file is what gets sent.
                    File bitmaFile = composBitmap(mTakePhotoFile);
                    String path = bitmaFile.getAbsolutePath();
                    sendImageMessage(path);
                }
            } else if (requestCode == REQ_SELECT_PIC) {//选图
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The picker returns paths under "img_list"; only the first entry is sent.
                    List<String> photoAblumList = bundle.getStringArrayList("img_list");
                    File selectImageFile = new File(photoAblumList.get(0));
                    File bitmaFile = composBitmap(selectImageFile);
                    String path = bitmaFile.getAbsolutePath();
                    sendImageMessage(path);
                }
            } else if (requestCode == CODE_REQUEST_CARD) {//选取名片
                if (data != null) {
                    SortModel sortModel = (SortModel) data.getSerializableExtra(KEY_DATA_CONTACT);
                    if (sortModel != null) {
                        sendContact(sortModel);
                    }
                }
            } else if (requestCode == REQUEST_LOC) {//选位置
                if (data != null) {
                    String lat = data.getStringExtra("lat");
                    String lng = data.getStringExtra("lng");
                    String buildingName = data.getStringExtra("buildingName");
                    String addr = data.getStringExtra("addr");
                    CustomLocationData locationData = new CustomLocationData();
                    locationData.setName(buildingName);
                    locationData.setAddress(addr);
                    locationData.setLatitude(lat);
                    locationData.setLongitude(lng);
                    sendLoaction(locationData);
                }
            } else if (requestCode == REQ_READ_BURN) {//阅后即焚已读: 删除该消息
                // The result of reading a burn message carries its "mid"; that message is deleted
                // from the chat table and removed from the adapter.
                onReceiveBurnMessage(data.getStringExtra("mid"));
            } else if (requestCode == 201) {//转发 图片
                if (data != null) {
                    SortModel sortModel = (SortModel) data.getSerializableExtra(KEY_DATA_CONTACT);
                    String imurl = data.getStringExtra("imgurl");
                    if (!TextUtils.isEmpty(imurl)) {
                        SingleChatMessage mChatMessage = new SingleChatMessage();
                        mChatMessage.setEtype("chat");
                        mChatMessage.setSenderUid(
                                UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId());
                        mChatMessage.setReceiverUid(sortModel.getUserId());
                        mChatMessage.setBurn(isBurn);
                        mChatMessage.setPath(imurl);
                        mChatMessage.setType(MsgType.PICTURE);
                        mChatMessage.setUserKey("LXAPPA");
                        mChatMessage.setExtra(msgExtra);
                        MyVPhoneManager.getInstance().sendMessage(SingleChatActivity.this, mChatMessage, onSendMsgListener);
                    }

                }
            }
        }

    }

    /**
     * 压缩图片
     */
    private File composBitmap(File imageFile) {
        // Downscales the image with BitmapHelper and returns the file it saves; the original file
        // is left where it was.
        Bitmap imageBitmap = BitmapHelper.revisionImageSize(imageFile);
        return BitmapHelper.saveBitmap2file(this, imageBitmap);
    }

    /**
     * Central switch for the input area. SHOW_RECORDING_VIEW shows only the recording panel, with
     * the send-voice icon chosen by isBurn. SHOW_NORMAL hides all three panels.
     * SHOW_SELECT_MSG_TYPE_VIEW shows only the message-type panel and makes the voice button
     * visible. Any other value changes nothing.
     */
    private void switchViewVisible(int showViewType) {
        if (SHOW_RECORDING_VIEW == showViewType) {
            normalModeMsgTypeContainer.setVisibility(View.GONE);
            rlExpression.setVisibility(View.GONE);
            if (isBurn)
                btnSendVoice.setImageResource(R.drawable.icon_oneread_send_voice_selector);
            else
                btnSendVoice.setImageResource(R.drawable.icon_send_voice_selector);
            ll_record_container.setVisibility(View.VISIBLE);
        } else if (SHOW_NORMAL == showViewType) {
            normalModeMsgTypeContainer.setVisibility(View.GONE);
            rlExpression.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.GONE);
            if (chatText.getText().toString().length() > 0) {
            } else {
            }
        } else if (SHOW_SELECT_MSG_TYPE_VIEW == showViewType) {
            normalModeMsgTypeContainer.setVisibility(View.VISIBLE);
            rlExpression.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.GONE);
            btnQuickVoice.setVisibility(View.VISIBLE);
        }
    }

    private void hideInputWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only if the input method reports itself active; chatText's window
        // token identifies the window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(chatText.getWindowToken(), 0); // 隐藏
        }
    }

    private void doTakePicFromLocal() {
        Intent _intent = new Intent(SingleChatActivity.this, SelectImgActivity.class);
        // Opens the in-app picker with select type 18 and "isNeedOriginal" set; its result comes
        // back under REQ_SELECT_PIC.
        _intent.putExtra(MediaChooserUtil.SELECT_TYPE, 18);
        _intent.putExtra("isNeedOriginal", true);
        startActivityForResult(_intent, REQ_SELECT_PIC);
    }

    /**
     * 拍摄照片
     */
    private File mTakePhotoFile;

    private void doTakePhotoFromCamera() {
        try {
            // The camera writes its full-size image into this temp file, which is created first if
            // it does not exist; onActivityResult reads it back under REQ_TAKEPHOTO.
            mTakePhotoFile = IOUtils.getCameraTempFile();
            boolean haveFile = mTakePhotoFile.exists();
            if (!haveFile) {
                mTakePhotoFile.createNewFile();
            }

            Intent _Intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri tookPhotoUri = Uri.fromFile(mTakePhotoFile);
            _Intent.putExtra(MediaStore.EXTRA_OUTPUT, tookPhotoUri);
            startActivityForResult(_Intent, REQ_TAKEPHOTO);

        } catch (IOException e) {
            // An IOException while preparing the file only logs, and the camera is not started; a
            // missing camera app shows a toast instead.
            e.printStackTrace();
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 发送图片
     *
     * @param imagePath
     */
    private void sendImageMessage(String imagePath) {
        // Sends a local picture path as a PICTURE message with the current burn flag; an empty
        // path is ignored.
        if (!TextUtils.isEmpty(imagePath)) {
            SingleChatMessage mChatMessage = new SingleChatMessage();
            mChatMessage.setEtype("chat");
            mChatMessage.setSenderUid(
                    UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId());
            mChatMessage.setReceiverUid(friUserId);
            mChatMessage.setBurn(isBurn);
            mChatMessage.setPath(imagePath);
            mChatMessage.setType(MsgType.PICTURE);
            mChatMessage.setUserKey("LXAPPA");
            mChatMessage.setExtra(msgExtra);

            MyVPhoneManager.getInstance().sendMessage(SingleChatActivity.this, mChatMessage, onSendMsgListener);
        }
    }


    /**
     * 发送语音
     */
    private void sendVoice(String audiopath, long secondTime) {
        // Sends a recorded clip; recordTime is passed through unchanged as the duration text, so 3
        // becomes "3".
        LogUtil.ys_tag("audiopath = " + audiopath);
        if (!TextUtils.isEmpty(audiopath)) {
            SingleChatMessage mChatMessage = new SingleChatMessage();
            mChatMessage.setEtype("chat");
            mChatMessage.setSenderUid(
                    UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId());
            mChatMessage.setReceiverUid(friUserId);
            mChatMessage.setBurn(isBurn);
            mChatMessage.setPath(audiopath);
            mChatMessage.setDuration("" + secondTime);
            mChatMessage.setType(MsgType.VOICE);
            mChatMessage.setUserKey("LXAPPA");
            mChatMessage.setExtra(msgExtra);
            MyVPhoneManager.getInstance().sendMessage(SingleChatActivity.this, mChatMessage, onSendMsgListener);
        }
    }

    /**
     * 发送名片
     */
    private void sendContact(SortModel sortModel) {
        // Copies the selected contact into CustomContactData. Sex goes through String.valueOf and
        // the result is serialized with Gson as the card content.
        CustomContactData customContactData = new CustomContactData();
        customContactData.setUserId(sortModel.getUserId());
        customContactData.setNickName(sortModel.getRealNickName());
        customContactData.setSex(String.valueOf(sortModel.getSex()));
        customContactData.setHeadIcon(sortModel.getHeadIcon());
        customContactData.setNetstate(sortModel.getNetstate());
        Gson gson = new Gson();
        String jsonContact = gson.toJson(customContactData);
        LogUtil.ys_tag("jsonContact = " + jsonContact);
        sendCardMessage(jsonContact);
    }

    /**
     * 发送位置
     */
    private void sendLoaction(CustomLocationData locationData) {
        // The location is serialized as JSON and sent as the content of a LOCATION message.
        Gson gson = new Gson();
        String jsonContact = gson.toJson(locationData);
        LogUtil.ys_tag("jsonLocation = " + jsonContact);
        sendLocationMessage(jsonContact);
    }

    /**
     * Tests whether a raw screen point lies inside the send-voice button, edges included. For a
     * button at (100, 800) sized 120 by 120, x must be between 100 and 220 and y between 800 and
     * 920. A release at (230, 850) returns false, which cancels the recording.
     */
    public boolean isclude(int x, int y) {
        int location[] = new int[2];
        btnSendVoice.getLocationOnScreen(location);

        int viewX = location[0];
        int viewY = location[1];
        return (x <= viewX + btnSendVoice.getWidth() && x >= viewX &&
                y <= viewY + btnSendVoice.getHeight() && y >= viewY);
    }

    /**
     * 开始录音
     */
    @Override
    public void onStartRecord() {
        // The stop, cancel and timeout callbacks null the recorder reference, so it is fetched
        // again here before level polling starts.
        if (mMediaRecorder == null) {
            mMediaRecorder = mAudioRecorderManager.getmMediaRecorder();
        }
        showRecordLevelView();
    }

    @Override
    public void onRecording(long millisecond) {
    }

    /**
     * 录音时间到了
     */
    @Override
    public void onRecorderTimeOut(String path, long recordTime) {
        // On timeout the level view is hidden and polling stops; the recorded path is not sent
        // from this callback.
        mMediaRecorder = null;
        dismissRecordLevelView();
    }

    /**
     * 取消录音
     */
    @Override
    public void onCancelRecorder() {
        mMediaRecorder = null;
        dismissRecordLevelView();
    }

    /**
     * 停止录音
     */
    @Override
    public void onStopRecorder(String audiopath, long recordTime) {
        // Clearing the recorder first makes the pending volume runnable stop re-posting itself.
        mMediaRecorder = null;
        dismissRecordLevelView();
        // A recordTime below 1 counts as too short. The warning image is shown and hidden one
        // second later by handler code 0x82, and nothing is sent.
        if (recordTime < 1) {
            ivRecordTooshort.setVisibility(View.VISIBLE);
            Message message = Message.obtain();
            message.what = 0x82;
            handler.sendMessageDelayed(message, 1000);
        } else {
            sendVoice(audiopath, recordTime);
        }
    }

    @Override
    public void onClick(View view) {
        // Shared click handler for the expression, card, video, envelope, location, burn,
        // title-more and call views. After any of them it closes the adapter's popup.
        switch (view.getId()) {
            case R.id.ll_select_expression:
                switchBtnSelectExpression();
                break;
            case R.id.chat_location_ll:
                // The location picker answers under REQUEST_LOC with lat, lng, buildingName and
                // addr extras.
                Intent intent = new Intent(getApplicationContext(), MapChooseLocAcitivity.class);
                startActivityForResult(intent, REQUEST_LOC);
                break;
            case R.id.chat_video_ll:
                ToastUtil.show(this, R.string.str_function_developing);
                break;
            case R.id.chat_envelope_ll:
                ToastUtil.show(this, R.string.str_function_developing);
                break;
            case R.id.chat_card_ll:
                // The card picker is opened in "friend" mode and answers with a serialized
                // SortModel under KEY_DATA_CONTACT.
                Intent intent1 = new Intent(getApplicationContext(), CardActivity.class);
                intent1.putExtra("type", "friend");
                startActivityForResult(intent1, CODE_REQUEST_CARD);
                break;
            case R.id.iv_chat_burn:
                // Toggles burn mode. The icons and input background switch between the normal and
                // burn sets, and isBurn flips for messages built afterwards.
                if (isBurn) {
                    iv_chat_burn.setImageResource(R.drawable.icon_chat_fire);
                    iv_picture.setImageResource(R.drawable.icon_chat_picture);
                    btnSelectExpression.setImageResource(R.drawable.icon_chat_expression);
                    btnQuickVoice.setImageResource(R.drawable.icon_chat_voice);
                    ll_chat_text_input.setBackgroundResource(R.drawable.bg_white_corner);
                    btnSendVoice.setImageResource(R.drawable.icon_send_voice_selector);
                    isBurn = false;
                } else {
                    iv_chat_burn.setImageResource(R.drawable.icon_chat_fire_select);
                    iv_picture.setImageResource(R.drawable.icon_chat_picture_burn);
                    btnSelectExpression.setImageResource(R.drawable.icon_chat_expression_burn);
                    btnQuickVoice.setImageResource(R.drawable.icon_chat_voice_burn);
                    ll_chat_text_input.setBackgroundResource(R.drawable.bg_chat_burn_corner);
                    btnSendVoice.setImageResource(R.drawable.icon_oneread_send_voice_selector);
                    isBurn = true;
                }
                break;
            case R.id.iv_title_more:
                Intent intent2 = PersonInformationActivity.getIntent(this, friUserId);
                startActivity(intent2);
                break;
            case R.id.ll_call:
                call();
                break;
        }
        if (singleChatAdpter.popupWindow != null && singleChatAdpter.popupWindow.isShowing()) {
            singleChatAdpter.popupWindow.dismiss();
            Log.d("12345", "onTouchEvent");
        }
    }

    private void switchBtnSelectExpression() {
        // Opening the emoji panel hides the keyboard and the other two panels. Closing hides emoji
        // and recording but leaves the message-type panel unchanged.
        if (rlExpression.getVisibility() == View.GONE) {
            hideInputWindow();
            rlExpression.setVisibility(View.VISIBLE);
            normalModeMsgTypeContainer.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.GONE);
        } else {
            rlExpression.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.GONE);
        }
    }

    private void switchBtnSelectKeyboard() {
        // Hides the emoji and message-type panels and raises the keyboard for chatText.
        rlExpression.setVisibility(View.GONE);
        normalModeMsgTypeContainer.setVisibility(View.GONE);
        showSoftInput();
    }

    private void showRecordLevelView() {
        // Acts only while the meter is hidden, so a repeated start callback cannot begin a second
        // polling loop.
        if (ivRecordLevel.getVisibility() == View.GONE) {
            ivRecordTooshort.setVisibility(View.GONE);
            ivRecordLevel.setImageResource(R.drawable.icon_record_level1);
            ivRecordLevel.setVisibility(View.VISIBLE);
            startVolumeListener();
        }
    }

    private void dismissRecordLevelView() {
        // Acts only while the meter is visible. Polling ends because the caller has already
        // cleared mMediaRecorder, not because of stopVolumeListener, which is empty.
        if (ivRecordLevel.getVisibility() == View.VISIBLE) {
            ivRecordLevel.setVisibility(View.GONE);
            stopVolumeListener();
        }
    }

    private void stopVolumeListener() {
    }

    /**
     * Reads the recorder's peak amplitude since the previous read, updates the meter image, and
     * schedules the next read after 150 ms. Once mMediaRecorder is null, the chain stops on its
     * next run.
     */
    private void startVolumeListener() {
        if (mMediaRecorder != null) {
            int vSize = mMediaRecorder.getMaxAmplitude();
            doByCurrentValue(vSize);
            handler.postDelayed(runnable, 150);
        }
    }

    private void doByCurrentValue(long value) {
        int keyvalue = (int) value;
        // Integer division buckets the amplitude by 4000. For example, 13500 / 4000 = 3 shows
        // level 4, 3999 shows level 1, and anything from 24000 up shows level 7 through case 6 or
        // the default.
        int doValue = keyvalue / 4000;
        switch (doValue) {
            case 0:
                ivRecordLevel.setImageResource(R.drawable.icon_record_level1);
                break;
            case 1:
                ivRecordLevel.setImageResource(R.drawable.icon_record_level2);
                break;
            case 2:
                ivRecordLevel.setImageResource(R.drawable.icon_record_level3);
                break;
            case 3:
                ivRecordLevel.setImageResource(R.drawable.icon_record_level4);
                break;
            case 4:
                ivRecordLevel.setImageResource(R.drawable.icon_record_level5);
                break;
            case 5:
                ivRecordLevel.setImageResource(R.drawable.icon_record_level6);
                break;
            case 6:
                ivRecordLevel.setImageResource(R.drawable.icon_record_level7);
                break;
            default:
                ivRecordLevel.setImageResource(R.drawable.icon_record_level7);
                break;
        }
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        // Asks the input method to show the keyboard for chatText.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(chatText, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Only the previous dot is checked for existence; the new position is assumed to have a
        // dot, since addpoint makes one per grid.
        if (llExpressSpot.getChildAt(previousPosition) != null) {
            llExpressSpot.getChildAt(previousPosition).setEnabled(false);
            llExpressSpot.getChildAt(position).setEnabled(true);
            previousPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera temp path under "temPath" so a photo taken while the activity
            // was recreated can still be sent.
            String tempPath = savedInstanceState.getString("temPath");
            if (tempPath != null && !TextUtils.isEmpty(tempPath)) {
                mTakePhotoFile = new File(tempPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the camera temp path only when a capture was started.
        if (mTakePhotoFile != null) {
            outState.putString("temPath", mTakePhotoFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    private void getFocus() {
        // Makes the input focusable in touch mode and gives it focus.
        chatText.setFocusable(true);
        chatText.setFocusableInTouchMode(true);
        chatText.requestFocus();
    }

    /**
     * Adds one 10 by 10 dot with left margin 5 per emoji page, all disabled, and then enables the
     * first. The enabled dot marks the current page, and onPageSelected moves it.
     */
    public void addpoint() {
        for (int i = 0; i < grids.size(); i++) {
            view = new View(this);
            lp = new LinearLayout.LayoutParams(10, 10);
            lp.leftMargin = 5;
            view.setLayoutParams(lp);
            view.setBackgroundResource(R.drawable.point_background);
            view.setEnabled(false);
            llExpressSpot.addView(view);
        }
        /*第一个小圆点可用，其它禁用！*/
        if (llExpressSpot.getChildAt(0) != null) {
            llExpressSpot.getChildAt(0).setEnabled(true);
        }
    }

    /**
     * Loads the 20 messages before msgTime on a new thread and inserts them at the front of the
     * list. Selecting index mList.size() keeps the previously first message at the top; with 20
     * loaded it selects 20. The refreshing indicator is turned off even when nothing was loaded.
     */
    private void refreshPage(final String msgTime) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final List<ChatMessage> mList = ChatMessageDao.getChatRecord(msgTime,
                        UserUtil.getInstance(SingleChatActivity.this).getUserId() + "|"
                                + friUserId, "20");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mList != null && mList.size() > 0) {
                            messageList.addAll(0, mList);
                            singleChatAdpter.notifyDataSetChanged();
                            chatListView.setSelection(mList.size());
                        }
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        }.start();

    }

    /**
     * Configures the shared image loader with 5 threads below normal priority, last-in-first-out
     * task order, and a 2 MB weak memory cache. It keeps one size per image in memory and uses an
     * unlimited disk cache with MD5 file names. When no options are given, buildImageOptions
     * supplies them.
     */
    private void initImageLoader(Context mContext, DisplayImageOptions defaultOptions) {
        DisplayImageOptions p;
        if (defaultOptions == null)
            p = buildImageOptions(mContext);
        else
            p = defaultOptions;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .threadPoolSize(5)
                .defaultDisplayImageOptions(p)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .discCache(new UnlimitedDiscCache(getImageLoaderCacheDir()))
                .build();
        ImageLoader.getInstance().init(config);
    }

    private File getImageLoaderCacheDir() {
        // Creates the cache folder on first use; the mkdirs result is not checked.
        if (!WHISPER_EXT_DIR_PIC_CACHE.exists())
            WHISPER_EXT_DIR_PIC_CACHE.mkdirs();
        return WHISPER_EXT_DIR_PIC_CACHE;
    }

    private DisplayImageOptions buildImageOptions(Context mContext) {
        // The small default avatar is shown while loading, for an empty URI and on failure. Images
        // respect EXIF orientation and are cached in memory and on disk.
        int defaultHead = R.drawable.default_avatar_small;
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultHead)
                .showImageForEmptyUri(defaultHead)
                .showImageOnFail(defaultHead)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        return defaultOptions;

    }

    private void call() {
        // Packs the friend's uid, sex, name and icon URL into JSON for the call screen. On a
        // JSONException, s stays null and the call screen is still started.
        JSONObject object = new JSONObject();
        String s = null;
        try {
            object.put("uid", friUserId);
            object.put("sex", friUserSex);
            object.put("name", friUserName);
            object.put("url", friUserIcon);
            s = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starts AcceptCallActivity in dial-out mode toward friUserId with the profile JSON.
        Intent intent = AcceptCallActivity.getIntent(this, AcceptCallActivity.CALL_TYPE_DIAL_OUT, friUserId, s);
        startActivity(intent);
    }

    @Override
    public void onReceiveChatMessage(BaseMessage message) {

        LogUtil.ys_tag("onReceiveChatMessage");

        // Ignores all messages once the user has started leaving.
        if (haveFinished) return;

        if (message instanceof ChatMessage) {
            LogUtil.ys_tag("message instanceof ChatMessage");
            final ChatMessage chatMessage = (ChatMessage) message;

            String extra = chatMessage.getExtra();
            String fromOtherUserid = "";
            // The sender is identified by "uid" inside the message's extra JSON. If the extra does
            // not parse or has no uid, fromOtherUserid stays empty, and the message passes only if
            // friUserId or the own id is empty.
            try {
                JSONObject extraObj = new JSONObject(extra);
                if (extraObj.has("uid")) {
                    fromOtherUserid = extraObj.getString("uid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Accepts messages whose sender is this friend or the signed-in user, then hands them
            // to the handler as code 0x96 for the main thread.
            if (friUserId.equals(fromOtherUserid) || UserUtil.getInstance(this).getUserInfo().getUserId().equals(fromOtherUserid)) {
                Message msg = handler.obtainMessage();
                msg.what = 0x96;
                msg.obj = chatMessage;
                msg.sendToTarget();
            }
        }
    }

    @Override
    public void onReceiveReadMessage(final String uid) {
        // A read receipt reloads the newest 20 messages and replaces the whole list, so older
        // pages loaded through pull-to-refresh are dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ChatMessage> mList = ChatMessageDao.getChatRecord(String.valueOf(System.currentTimeMillis()),
                        UserUtil.getInstance(SingleChatActivity.this).getUserId() + "|"
                                + friUserId, "20");
                if (mList != null && mList.size() > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            messageList.clear();
                            messageList.addAll(mList);
                            singleChatAdpter.notifyDataSetChanged();
                            // Only a receipt from this friend marks messages read in the adapter,
                            // up to the time of the newest loaded message.
                            if (uid.equals(friUserId)) {
                                if (messageList.size() > 0) {
                                    singleChatAdpter.setReadMsg(messageList.get(messageList.size() - 1).getTime());
                                }
                            }

                            lvMoveToBottom(chatListView);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onReceiveBurnMessage(final String mid) {
        // The chat row is deleted on the calling thread, and only the adapter update is posted to
        // the main thread. onActivityResult calls this directly for REQ_READ_BURN as well.
        DatabaseDAO.delete("chat", " mid = ?", new String[]{mid});
        handler.post(new Runnable() {
            @Override
            public void run() {
                singleChatAdpter.deleteMsgFromList(mid);
            }
        });
    }

    @Override
    public void onReceiveDeleteMessage(String mid) {

    }

    @Override
    public void onReceiveLogoutMessage(String error) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] arrayOfFloat = sensorEvent.values;
        // Type 8 is Sensor.TYPE_PROXIMITY, the only sensor registered in initData. A reading of
        // 0.0 means covered: audio then goes to the earpiece in call mode on the voice-call
        // stream. Any other reading restores normal mode and turns the speakerphone on.
        if ((arrayOfFloat != null) && (sensorEvent.sensor.getType() == 8)) {
            if (arrayOfFloat[0] == 0.0) {
                this.mAudioManager.setSpeakerphoneOn(false); // 不开扬声器
                this.mAudioManager
                        .setRouting(
                                AudioManager.MODE_NORMAL,//手机听筒播放
                                AudioManager.ROUTE_EARPIECE,
                                AudioManager.ROUTE_ALL);
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                this.mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                this.mAudioManager.setMode(AudioManager.MODE_NORMAL);
                this.mAudioManager.setSpeakerphoneOn(true); // 开扬声器
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause posts event 5 with the friend id, stops proximity updates (onResume starts
        // them again) and restores the normal audio mode.
        EventBus.getDefault().post(new NotifyMessageChanged(5, friUserId));
        mSensorManager.unregisterListener(this);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Re-registers the proximity listener that onPause removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onBackPressed() {
        // Back key path: same event, read marking and adapter stop as the title back button, but
        // without the recent-row update or popup dismissal. For the back key, onKeyDown below has
        // already performed the recent-row update.
        EventBus.getDefault().post(new NotifyMessageChanged(3));// 刷新 聊天消息总数
        setRead();
        // Set before finish so that messages still arriving are ignored.
        haveFinished = true;
        if (singleChatAdpter != null)
            singleChatAdpter.stop();
        finish();
    }

    private void setRead() {
        // Tells the manager that this friend's messages have been read; skipped only when
        // friUserId equals "".
        if (!"".equals(friUserId))
            MyVPhoneManager.getInstance().readMessage(friUserId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key press, not just back, setting read = 0 on this friend's recent row
        // before the default key handling.
        ContentValues values = new ContentValues();
        values.put("read", 0);
        DatabaseDAO.update("recent", values, "uid=?", new String[]{friUserId});
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback handed to SingleChatAdpter; the activity answers it by starting a call to the
     * friend through call().
     */
    public interface CallListener {
        void onCallListener();
    }
}
