/*
 * Runs a one-to-one chat screen in which typed text is saved locally and posted over HTTP to a
 * robot endpoint, whose reply is saved as a message from STR_ROBOT_ID and appended to the list.
 * Pictures, voice clips, contact cards and locations go through VICMessageUtil.sendMsg instead,
 * and each item it reports as sent is wrapped by formatMessage and posted to a save endpoint. A
 * main-thread Handler applies list changes: code 120 adds a sent item, 121 only refreshes, 130
 * hides the too-short hint and 140 shows a toast. History loads on a worker thread, and the
 * message listeners registered in setListener are removed in onDestroy.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.BraveNia.AudioRecorderManager;
import com.BraveNia.AudioRecorderManager.AudioRecorderStatusListener;
import com.BraveNia.Conversation;
import com.BraveNia.Conversation.MsgItem;
import com.BraveNia.Expressions;
import com.BraveNia.IOUtils;
import com.BraveNia.MediaChooserUtil;
import com.BraveNia.MsgType;
import com.BraveNia.OnMessageChangedListener;
import com.BraveNia.UserInfoVO;
import com.BraveNia.VICMessageUtil;
import com.BraveNia.VICMessageUtil.OnSendMsgListener;
import com.BraveNia.VICSingleChatManager;
import com.BraveNia.VICSystemMsgManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.adapter.NewSingleChatAdpter;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.modeldata.CustomContactData;
import com.v1.newlinephone.im.modeldata.CustomLocationData;
import com.v1.newlinephone.im.modeldata.NotifyMessageChanged;
import com.v1.newlinephone.im.modeldata.RobotMessageBean;
import com.v1.newlinephone.im.modeldata.UpdateMessageInfo;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.ChatRecordDao;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.DaoFactory.DaoType;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.MessagePushUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单人聊天界面
 */

public class SingleRobotChatActivity extends Activity implements OnMessageChangedListener, AudioRecorderStatusListener,
        OnClickListener, OnPageChangeListener {
    /**
     * Request code for CardActivity; its result carries a SortModel under KEY_DATA_CONTACT, which
     * onActivityResult turns into a contact message.
     */
    public static final int CODE_REQUEST_CARD = 200;
    public static final String KEY_DATA_CONTACT = "contact";

    /**
     * Extra keys written by the static getIntent factory and read back in initDatas; both sides
     * must use the same constants.
     */
    private static final String KEY_INTENT_USERID = "userId";
    private static final String KEY_INTENT_SEX = "sex";
    private static final String KEY_INTENT_USERNAME = "userName";
    private static final String KEY_INTENT_HEADICON = "headIcon";   //头像

    //当前界面显示录制界面
    private static final int SHOW_RECORDING_VIEW = 1;
    //当前界面显示正常界面
    private static final int SHOW_NORMAL = 2;
    //当前界面显示选择消息界面
    private static final int SHOW_SELECT_MSG_TYPE_VIEW = 3;

    private static final File WHISPER_EXT_DIR = new File(
            Environment.getExternalStorageDirectory() + "/NewLine");
    private static final File WHISPER_EXT_DIR_PIC_CACHE = new File(
            SingleRobotChatActivity.WHISPER_EXT_DIR, ".imageloaderCache");
    /**
     * Uid stamped on every robot reply that sendRobotTextMessage stores, so those rows carry this
     * id instead of the user's own id.
     */
    public static final String STR_ROBOT_ID = "robot01";
    /**
     * Request codes routed in onActivityResult (gallery 101, camera 100, read-burn 120, location
     * 11, card 200); every value must stay distinct or results would go to the wrong branch.
     */
    private static int REQ_SELECT_PIC = 101;
    private final int REQ_TAKEPHOTO = 100;
    public static final int REQ_READ_BURN = 120;

    //　特殊消息UI
    private LinearLayout chatsmallVideoll;
    private LinearLayout chatlocationll;
    private LinearLayout chatEvnll;
    private LinearLayout chatcardll;
    private LinearLayout selectPicture;
    // 录音消息UI
    private ImageView btnQuickVoice;
    private ImageView btnSendVoice;
    private LinearLayout ll_record_container;
    private ImageView ivRecordLevel;
    private ImageView ivRecordTooshort;
    //输入框UI
    private LinearLayout singlechat_input_ll;
    private EditText chatText;
    private TextView btnSendMsg;
    private ImageView btnSelectExpression;
    // 输入界面的各按钮
    private ImageView iv_chat_burn;
    private ImageView iv_call;
    private ImageView iv_title_more;
    private ImageView iv_picture;
    private LinearLayout ll_msg_functions;
    private PopupWindow popRecording;
    private RelativeLayout rlExpression;
    private LinearLayout normalModeMsgTypeContainer;
    // 聊天相关
    private boolean isBurn = false;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Passed to every sendMsg call; starts null, and addNewMessage skips its Base64 decode while
     * it is null.
     */
    private UserInfoVO mFriendInfo = null;
    /**
     * Holds -1 until loadChatInBackground sets a real or newly created id; refreshPage and
     * addNewMessage compare against it.
     */
    private long conversationid = -1; //会话id
    private Conversation conversation = new Conversation();
    /**
     * The same list instance is handed to NewSingleChatAdpter, so it must only be changed in place
     * (clear, add, addAll) and never replaced, with notifyDataSetChanged called after each change.
     */
    private List<MsgItem> msgItems = new ArrayList<MsgItem>();
    private ListView chatListView;
    private NewSingleChatAdpter mAdapter;
    // 表情相关
    private ViewPager vpExpression;
    private LinearLayout llExpressSpot;
    private ArrayList<GridView> grids;
    private GridView gView1;
    private GridView gView2;
    private PagerAdapter mPagerAdapter;
    /**
     * Index of the dot in llExpressSpot that is currently enabled; it starts at 0 to match
     * addpoint, which enables the first dot.
     */
    private int previousPosition = 0;
    /**
     * Reused by addpoint for each dot it creates; after that they only point at the last dot.
     */
    View view;
    LayoutParams lp;

    private int REQUEST_LOC = 11;
    private TextView tv_back;
    private TextView tv_title_name;

    @SuppressWarnings("static-access")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Every message the user sends arrives here: it records a push entry, posts
                // NotifyMessageChanged(3) on EventBus, appends the item, then refreshes and
                // scrolls.
                case 120: // 添加新消息
                    MsgItem msgItem = (MsgItem) msg.obj;
                    LogUtil.ys_tag("发送msgItem = " + msgItem);
                    // Uses the friend fields filled in by initDatas, so this relies on onCreate
                    // having run.
                    MessagePushUtil.addSingleChatMsgPush(msgItem, friUserId, friUserSex, friUserName, friUserIcon);
                    EventBus.getDefault().post(new NotifyMessageChanged(3));
                    msgItems.add(msgItem);

                    // The adapter is null until onChatInfoLoaded runs; the item is still appended,
                    // so it shows up once the adapter is built on the same list.
                    if(mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        lvMoveToBottom(chatListView);
                    }

                    // Only text sends clear the input box; picture, voice, card and location items
                    // leave whatever was typed.
                    if(msgItem.getType() == MsgType.TEXT) {
                        chatText.setText("");
                        if(chatText.getText().toString().length() > 0) {
                        }
                    }
                    break;
                // The sender has already added the item to msgItems (the robot reply path and
                // addNewMessage both do), so this case ignores msg.obj and only refreshes and
                // scrolls.
                case 121: // 收到新消息
                    if(mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        lvMoveToBottom(chatListView);
                    }

                    break;
                // Sent one second after a too-short recording by onStopRecorder, so the hint stays
                // visible for about 1000 ms.
                case 130:
                    ivRecordTooshort.setVisibility(View.GONE);
                    break;
                // Lets sendToastMessage be called from any thread while the toast itself is shown
                // on the UI thread.
                case 140:
                    String toastStr = (String) msg.obj;
                    ToastUtil.show(SingleRobotChatActivity.this, toastStr);
                    break;
            }
        }
    };
    /**
     * Output file for the camera; onSaveInstanceState stores its path under temPath and
     * onRestoreInstanceState rebuilds it, so the REQ_TAKEPHOTO result still finds the file after
     * the activity is recreated.
     */
    private File mTakePhotoFile;
    /**
     * Volume poller: startVolumeListener re-posts this every 150 ms for as long as mMediaRecorder
     * is non-null.
     */
    Runnable runnable;
    // 录音
    private AudioRecorderManager mAudioRecorderManager;
    /**
     * Set to null by the stop, cancel and timeout callbacks, which is what ends the 150 ms polling
     * loop; onStartRecord fetches it again if it is null.
     */
    private MediaRecorder mMediaRecorder ;

    private ACache mAcache;
    /**
     * Static factory that puts the four friend extras under the keys initDatas reads; its
     * parameter list differs from Activity.getIntent(), so the call in initDatas still reaches the
     * framework method.
     */
    public static Intent getIntent(Context context, String userId, String sex, String userName, String headIcon) {
        Intent intent = new Intent(context, SingleRobotChatActivity.class);
        intent.putExtra(KEY_INTENT_USERID, userId);
        intent.putExtra(KEY_INTENT_SEX, sex);
        intent.putExtra(KEY_INTENT_USERNAME, userName);
        intent.putExtra(KEY_INTENT_HEADICON, headIcon);
        return intent;
    }

    /**
     * Runs before onCreate, so the recorder manager and its MediaRecorder exist before any touch
     * on the voice button; wrapping startVolumeListener in a Runnable lets the handler re-post it.
     */
    public SingleRobotChatActivity() {
        mAudioRecorderManager = new AudioRecorderManager(this);
        mMediaRecorder = mAudioRecorderManager.getmMediaRecorder();
        this.runnable = new Runnable() {
            @Override
            public void run() {
                startVolumeListener();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: findViews must come first because initDatas sets the title and the
        // later steps attach listeners to those views, and initFriInfo comes last because it
        // starts the load that creates the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlechat_activity);
        findViews();
        initDatas();
        initViews();
        initExpression();
        setListener();
        initFriInfo();

    }

    private void initFriInfo() {
        loadChatInfo();
    }

    /**
     * Default to the empty string, but initDatas overwrites them with getStringExtra, which gives
     * null for any extra the caller left out.
     */
    private String friUserId = "";
    private String friUserSex = "";
    private String friUserIcon = "";
    private String friUserName = "";
    private void initDatas() {
        Intent intent = getIntent();
        friUserId = intent.getStringExtra(KEY_INTENT_USERID);
        friUserSex = intent.getStringExtra(KEY_INTENT_SEX);
        friUserIcon = intent.getStringExtra(KEY_INTENT_HEADICON);
        friUserName = intent.getStringExtra(KEY_INTENT_USERNAME);

        tv_title_name.setText(friUserName);
        mAcache = ACache.get(this);
    }

    /**
     * Each registration made here is undone in onDestroy, and setIsSingleChat(true) is switched
     * back to false there.
     */
    private void setListener() {
        iv_chat_burn.setOnClickListener(this);
        iv_title_more.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        VICSingleChatManager.addMessagedListener(this);
        VICSystemMsgManager.addMessagedListener(this);
        VICSingleChatManager.setIsSingleChat(true);
        tv_back.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                SingleRobotChatActivity.this.finish();
            }
        });
    }

    /**
     * Unregisters from both static managers before the activity goes away, so they stop calling
     * back into a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        VICSingleChatManager.removeMessagedListener(this);
        VICSystemMsgManager.removeMessagedListener(this);
        VICSingleChatManager.setIsSingleChat(false);
        super.onDestroy();
    }

    /**
     * Besides looking up views it sets the starting state: the burn button hidden, the title
     * button showing the friend-detail icon, and the message-function bar hidden.
     */
    private void findViews() {
        btnQuickVoice = (ImageView) findViewById(R.id.btn_quick_voice);
        btnSendVoice = (ImageView) findViewById(R.id.btn_send_voice);
        chatText = (EditText) findViewById(R.id.chat_text);
        btnSelectExpression = (ImageView) findViewById(R.id.btn_select_expression);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        iv_chat_burn = (ImageView) findViewById(R.id.iv_chat_burn);
        iv_chat_burn.setVisibility(View.GONE);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        iv_title_more = (ImageView) findViewById(R.id.iv_title_more);
        iv_title_more.setVisibility(View.VISIBLE);
        iv_title_more.setImageResource(R.drawable.icon_friend_detail);
        selectPicture = (LinearLayout) findViewById(R.id.select_picture);
        ll_msg_functions = (LinearLayout) findViewById(R.id.ll_msg_functions);//添加 条关闭
        ll_msg_functions.setVisibility(View.GONE);
        chatsmallVideoll = (LinearLayout) findViewById(R.id.chat_video_ll);
        chatlocationll = (LinearLayout) findViewById(R.id.chat_location_ll);
        chatEvnll = (LinearLayout) findViewById(R.id.chat_envelope_ll);
        chatcardll = (LinearLayout) findViewById(R.id.chat_card_ll);
        takePhoto = (LinearLayout) findViewById(R.id.takePhoto);
        ll_record_container = (LinearLayout) findViewById(R.id.ll_record_container);
        normalModeMsgTypeContainer = (LinearLayout) findViewById(R.id.normal_mode_msg_type_container);
        chatListView = (ListView) findViewById(R.id.chat_list_recyclerview);
        vpExpression = (ViewPager) findViewById(R.id.viewpager);
        rlExpression = (RelativeLayout) findViewById(R.id.expressionRelativeLayout);
        llExpressSpot = (LinearLayout) findViewById(R.id.express_spot_layout);
        singlechat_input_ll = (LinearLayout) findViewById(R.id.singlechat_input_ll);
        btnSendMsg = (TextView) findViewById(R.id.btn_send_msg);
        ivRecordLevel = (ImageView) findViewById(R.id.iv_record_level);
        ivRecordTooshort = (ImageView) findViewById(R.id.iv_record_tooshort);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
    }

    /**
     * 开线程获取聊天信息
     */
    private void loadChatInfo() {
        // Clears the list on the calling thread, then a worker reads the database.
        // loadChatInBackground posts its addAll before this thread posts onChatInfoLoaded, and the
        // handler runs them in that order, so the adapter is built after the history is already in
        // the list.
        msgItems.clear();
        // This only catches failures while starting the thread; exceptions thrown inside run are
        // not caught here.
        try {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    loadChatInBackground();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onChatInfoLoaded();
                        }
                    });
                }
                ;
            }.start();
        } catch (Exception e) {
        }
    }

    /**
     * 查询历史聊天记录
     */
    private void loadChatInBackground() {
        // Runs on the worker thread. If the friend already has a conversation (id > 0), it is
        // marked read and loaded; otherwise a new id comes from
        // VICMessageUtil.createConversationId and the conversation starts with no items.
        ChatRecordDao recordDao = (ChatRecordDao) DaoFactory.createInstance(VphoneApp.getContext(),
                DaoType.CHAT_RECORD_DAO);
        conversationid = recordDao.getConversationIdByFriendId(friUserId);
        if(conversationid > 0) {
            recordDao.updateConversionReadState(conversationid, true);
            conversation = recordDao.getConversation(conversationid);
        } else {
            conversation = new Conversation();
            conversation.setMsgItems(null);
            conversationid = VICMessageUtil.createConversationId(friUserId);
        }

        ArrayList<MsgItem> msgItemsTest = (ArrayList<MsgItem>) conversation.getMsgItems();
        // A conversation with no item list becomes an empty list, so the posted addAll never
        // receives null.
        if(msgItemsTest == null) {
            msgItemsTest = new ArrayList<MsgItem>();
        }
        final ArrayList<MsgItem> loadedItems = msgItemsTest;
        // The list is changed on the main thread, not on the worker. Inserting at index 0 keeps
        // any item added before the load finished, such as an early send, after the history.
        handler.post(new Runnable() {
            @Override
            public void run() {
                msgItems.addAll(0, loadedItems);
            }
        });
    }

    private void onChatInfoLoaded() {
        UserUtil.getInstance(this).getUserInfo().getHeadIcon();
        // Routes the adapter's call action to call(); the callback type is the one declared in
        // SingleChatActivity, not the CallListener declared below.
        mAdapter = new NewSingleChatAdpter(this, msgItems, new SingleChatActivity.CallListener() {
            @Override
            public void onCallListener() {
                call();
            }
        });
        chatListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        lvMoveToBottom(chatListView);
    }

    /**
     * Selects the last row, so 12 rows select index 11, which scrolls the list to the newest
     * message.
     */
    private void lvMoveToBottom(ListView lv) {
        lv.setSelection(lv.getCount() - 1);
    }

    private void initViews() {
        // History sits at the front of msgItems, so the first item that is not a TIME_LINE row is
        // the oldest loaded message, and its date is the cursor for the older page. If there is no
        // such item, the spinner stops straight away.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                MsgItem msgItem = null;
                for(MsgItem msgTemItem : msgItems) {
                    if(msgTemItem.getType() != MsgType.TIME_LINE) {
                        msgItem = msgTemItem;
                        break;
                    }
                }
                if(msgItem != null) {
                    String time = msgItem.getDate();
                    refreshPage(conversationid, time);
                } else {
                    refreshLayout.setRefreshing(false);
                }

            }
        });

        // Touching the list closes the expression, message-type and record panels and the
        // keyboard; returning false lets the list still scroll and handle its own clicks.
        chatListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // 列表获取到焦点...关闭其它所有可能打开的View
                rlExpression.setVisibility(View.GONE);
                normalModeMsgTypeContainer.setVisibility(View.GONE);
                ll_record_container.setVisibility(View.GONE);
                hideInputWindow();
                return false;
            }
        });
        btnSelectExpression.setOnClickListener(this);
        chatcardll.setOnClickListener(this);
        chatsmallVideoll.setOnClickListener(this);
        chatEvnll.setOnClickListener(this);
        chatlocationll.setOnClickListener(this);
        /** 快捷语音 */
        btnQuickVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_record_container.getVisibility() == View.VISIBLE) {
                    switchViewVisible(SHOW_NORMAL);
                } else {
                    switchViewVisible(SHOW_RECORDING_VIEW);
                    hideInputWindow();
                }
            }
        });

        chatText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switchViewVisible(SHOW_NORMAL);
            }
        });
        chatText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(chatText.getText().toString().length() > 0) {
                }
            }
        });

        // Hold-to-talk: pressing starts recording and vibrates for 100 ms; releasing inside the
        // button stops it, which leads to onStopRecorder and a send; releasing outside or a cancel
        // event discards it. Returning true keeps the MOVE and UP events coming to this view.
        btnSendVoice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used so they can be compared with the
                // getLocationOnScreen values inside isclude.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mAudioRecorderManager.startRecorder();

                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isclude(x, y)) {
                            mAudioRecorderManager.stopRecorder();
                        } else {
                            mAudioRecorderManager.cancelRecorder();

                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!isclude(x, y)) {

                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mAudioRecorderManager.cancelRecorder();
                        break;
                }
                return true;
            }
        });

        /** 图片按钮 */
        iv_picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(normalModeMsgTypeContainer.getVisibility() == View.VISIBLE) {
                    switchViewVisible(SHOW_NORMAL);
                } else {
                    switchViewVisible(SHOW_SELECT_MSG_TYPE_VIEW);
                    hideInputWindow();
                }
            }
        });
        // 发送消息
        btnSendMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so "  hi " is sent as "hi" and whitespace alone counts
                // as empty and only shows the toast.
                String message = chatText.getText().toString().trim();
                if(!TextUtils.isEmpty(message)) {
                    sendRobotTextMessage(message);
                } else {
                    sendToastMessage("请输入内容!");
                }
            }
        });

        takePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doTakePhotoFromCamera();
            }
        });

        selectPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                doTakePicFromLocal();
            }
        });
    }

    /**
     * 发送机器人消息
     * @param content  文本内容
     */
    private void sendRobotTextMessage(String content) {
        chatText.setText("");
        createAndSaveRobotMsg(content);

        String url = "http://server.example/robot/q";
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        ApiUtils apiUtils = new ApiUtils(SingleRobotChatActivity.this);
        apiUtils.httpRequestPost(url, params, new OnRequestTCallBack<RobotMessageBean>(){

            @Override
            public void onSuccess(RobotMessageBean result) {
                LogUtil.ys_tag("RobotMessageBean = " + result.toString());
                if("100000".equals(result.getCode()) || "200000".equals(result.getCode())) {
                    // 这里需要保存和查询
                    String reply = "";
                    // When a URL comes back it is appended right after the text with no separator,
                    // so text "see" and url "u" give "seeu".
                    if(result != null && !TextUtils.isEmpty(result.getUrl())) {
                        reply = result.getText() + result.getUrl();
                    } else {
                        reply = result.getText();
                    }

                    ChatRecordDao recordDao = (ChatRecordDao) DaoFactory.createInstance(VphoneApp.getContext(),
                            DaoType.CHAT_RECORD_DAO);
                    MsgItem msgItem = new MsgItem();
                    msgItem.setUid(STR_ROBOT_ID);
                    msgItem.setPackageId(VICMessageUtil.nextPackageId());
                    msgItem.setType(MsgType.TEXT);
                    msgItem.setIsBurn(false);   // 此处不烧
                    msgItem.setMsgState("0");
                    msgItem.setSentState(2);
                    msgItem.setRead(true);
                    msgItem.setRoomId("0");
                    msgItem.setRoomName("0");
                    // The date is the current epoch milliseconds as a string; pull-to-refresh
                    // later uses this value as its paging cursor.
                    msgItem.setDate("" + System.currentTimeMillis());
                    msgItem.setHeadIcon("http://files.example/1/M00/83/5F/wKjbZFbrzD6AZrUzAABZWbl4Mzs807.jpg");
                    msgItem.setSex("1");
                    msgItem.setRecipienttUId(friUserId);
                    // This local shadows the conversationid field and looks the id up again from
                    // the database for this insert.
                    long conversationid = recordDao.getConversationIdByFriendId(friUserId);
                    msgItem.setConversionId(conversationid);
                    // The sender name comes from default shared preferences under
                    // pref_username_key, and is "" if that key is absent.
                    msgItem.setUserId(PreferenceManager.getDefaultSharedPreferences(VphoneApp.getContext()).getString("pref_username_key", ""));
                    msgItem.setContent(reply);
                    // The row returned by insertCharRecord is what gets shown. It is added here,
                    // so the 121 message below only refreshes and scrolls.
                    MsgItem msgItem1 = recordDao.insertCharRecord(msgItem);
                    msgItems.add(msgItem1);
                    Message msg = handler.obtainMessage();
                    msg.what = 121;
                    msg.obj = msgItem1;
                    msg.sendToTarget();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 创建 和 保存机器人信息
     * @param content
     */
    private void createAndSaveRobotMsg(String content) {
        // Builds the user's own text item with the logged-in user's id, head icon and sex, marked
        // read and with sent state 2, stores it, and sends code 120 so the handler appends it and
        // clears the input.
        ChatRecordDao recordDao = (ChatRecordDao) DaoFactory.createInstance(VphoneApp.getContext(),
                DaoType.CHAT_RECORD_DAO);
        MsgItem msgItem = new MsgItem();
        msgItem.setUid(UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId());
        msgItem.setPackageId(VICMessageUtil.nextPackageId());
        msgItem.setType(MsgType.TEXT);
        msgItem.setIsBurn(false);
        msgItem.setMsgState("0");
        msgItem.setSentState(2);
        msgItem.setRead(true);
        msgItem.setRoomId("0");
        msgItem.setRoomName("0");
        msgItem.setDate("" + System.currentTimeMillis());

        UserInfoData info = UserUtil.getInstance(this).getUserInfo();
        msgItem.setHeadIcon(info.getHeadIcon());
        msgItem.setSex(info.getSex());
        msgItem.setRecipienttUId(friUserId);
        long conversationid = recordDao.getConversationIdByFriendId(friUserId);
        msgItem.setConversionId(conversationid);
        msgItem.setUserId(PreferenceManager.getDefaultSharedPreferences(VphoneApp.getContext()).getString("pref_username_key", ""));
        msgItem.setContent(content);
        MsgItem msgItem1 = recordDao.insertCharRecord(msgItem);
        Message msg = handler.obtainMessage();
        msg.what = 120;
        msg.obj = msgItem1;
        msg.sendToTarget();
    }

    /**
     * Sends normal text through VICMessageUtil; on onSend it posts code 120 and then uploads a
     * copy whose burn field follows isBurn ("1" or "0").
     */
    private void sendTextMessage(String message) {
        VICMessageUtil.sendMsg(message, isBurn, mFriendInfo, friUserId, MsgType.TEXT,0, new VICMessageUtil.OnSendMsgListener() {
            @Override
            public void onSend(MsgItem msgItem) {
                Message msg = handler.obtainMessage();
                msg.what = 120;
                msg.obj = msgItem;
                msg.sendToTarget();

                // 此处直接上传到自己的服务器
                UpdateMessageInfo messageInfo = new UpdateMessageInfo();
                messageInfo.setAppId("YOUR_APP_ID");
                messageInfo.setAppKey(UserUtil.getInstance(SingleRobotChatActivity.this).getUserInfo().getUserId());
                if (isBurn) {
                    messageInfo.setBurn("1");
                } else {
                    messageInfo.setBurn("0");
                }
                Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //防止Gson解析对 = 转义为\u003d
                // formatMessage gives the outer JSON (status, source, sender, mid, time, target,
                // content); Gson maps it into the Message body, and toJosnString serialises the
                // whole wrapper for upload.
                UpdateMessageInfo.Message body = gson.fromJson(formatMessage(msgItem), UpdateMessageInfo.Message.class);
                messageInfo.setMessage(body);
                String jsonMsg = messageInfo.toJosnString();
                upMessageToSerVer(jsonMsg);

            }

            @Override
            public void onSendFailed(MsgItem msgItem) {

            }
        });
    }

    /**
     * Routes the toast through handler code 140 so it is shown on the UI thread.
     */
    private void sendToastMessage(String message) {
        Message msg = handler.obtainMessage();
        msg.what = 140;
        msg.obj = message;
        msg.sendToTarget();
    }

    /**
     * Same flow as sendTextMessage with type CONTACT; isBurn still goes to sendMsg, but the
     * uploaded burn field is always "0".
     */
    private void sendCardMessage(String message) {
        VICMessageUtil.sendMsg(message, isBurn, mFriendInfo, friUserId, MsgType.CONTACT,0, new VICMessageUtil.OnSendMsgListener() {
            @Override
            public void onSend(MsgItem msgItem) {
                Message msg = handler.obtainMessage();
                msg.what = 120;
                msg.obj = msgItem;
                msg.sendToTarget();

                // 单聊上传消息
                UpdateMessageInfo messageInfo = new UpdateMessageInfo();
                messageInfo.setAppId("YOUR_APP_ID");
                messageInfo.setAppKey(UserUtil.getInstance(SingleRobotChatActivity.this).getUserInfo().getUserId());
                messageInfo.setBurn("0");
                Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //防止Gson解析对 = 转义为\u003d
                UpdateMessageInfo.Message body = gson.fromJson(formatMessage(msgItem), UpdateMessageInfo.Message.class);
                messageInfo.setMessage(body);
                String jsonMsg = messageInfo.toJosnString();
                upMessageToSerVer(jsonMsg);
            }

            @Override
            public void onSendFailed(MsgItem msgItem) {

            }
        });
    }

    /**
     * Same flow as sendCardMessage with type LOCATION, and the uploaded burn field is always "0".
     */
    private void sendLocationMessage(String message) {
        VICMessageUtil.sendMsg(message, isBurn, mFriendInfo, friUserId, MsgType.LOCATION,0, new VICMessageUtil.OnSendMsgListener() {
            @Override
            public void onSend(MsgItem msgItem) {
                Message msg = handler.obtainMessage();
                msg.what = 120;
                msg.obj = msgItem;
                msg.sendToTarget();

                // 单聊上传消息
                UpdateMessageInfo messageInfo = new UpdateMessageInfo();
                messageInfo.setAppId("YOUR_APP_ID");
                messageInfo.setAppKey(UserUtil.getInstance(SingleRobotChatActivity.this).getUserInfo().getUserId());
                messageInfo.setBurn("0");
                Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //防止Gson解析对 = 转义为\u003d
                UpdateMessageInfo.Message body = gson.fromJson(formatMessage(msgItem), UpdateMessageInfo.Message.class);
                messageInfo.setMessage(body);
                String jsonMsg = messageInfo.toJosnString();
                upMessageToSerVer(jsonMsg);
            }

            @Override
            public void onSendFailed(MsgItem msgItem) {

            }
        });
    }

    /**
     * 把消息转化为 符合 java服务器的格式
     * @param msgItem
     * @return
     */
    private String formatMessage(MsgItem msgItem) {

        // The inner object holds the payload by type: TEXT as text, PICTURE as url, VOICE as
        // duration and url, and any other type as text. It also holds the type and an extra with
        // the sender's uid, name, url and sex.
        JSONObject obj = new JSONObject();
        try {
            MsgType type = msgItem.getType();
            if (type == MsgType.TEXT) {
                obj.put("text", msgItem.getContent());
            } else if (type == MsgType.PICTURE) {
                obj.put("url", msgItem.getUrl());
            } else if (type == MsgType.VOICE) {
                obj.put("duration", msgItem.getDuration());
                obj.put("url", msgItem.getUrl());
            } else {
                obj.put("text", msgItem.getContent());
            }


            obj.put("type", type);
            JsonObject jsonObjExtra = new JsonObject();
            UserInfoData userInfoData = UserUtil.getInstance(this).getUserInfo();
            jsonObjExtra.addProperty("uid", userInfoData.getUserId());
            jsonObjExtra.addProperty("name", userInfoData.getNickName());
            jsonObjExtra.addProperty("url", userInfoData.getHeadIcon());
            jsonObjExtra.addProperty("sex", userInfoData.getSex());
            // extra is stored as a string, so in the inner JSON it appears as an escaped JSON
            // string, not as a nested object.
            obj.put("extra", jsonObjExtra.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonUser = obj.toString();
        Log.i("mytag", "formatMessage ---> jsonString = " + jsonUser);
        String base64Json = "";
        try {
            // NO_WRAP keeps the Base64 on one line with no newline characters; if the encoding
            // step fails, content is sent as "".
            base64Json = Base64.encodeToString(jsonUser.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The outer object names the message by packageId (mid) and addresses it from the current
        // user (sender) to friUserId (target); its time is taken when formatting, not when the
        // item was created.
        JsonObject jsonObjExtra = new JsonObject();
        jsonObjExtra.addProperty("status", "2");
        jsonObjExtra.addProperty("source", "chat");
        jsonObjExtra.addProperty("sender", UserUtil.getInstance(this).getUserInfo().getUserId());
        jsonObjExtra.addProperty("mid", msgItem.getPackageId());
        jsonObjExtra.addProperty("time", System.currentTimeMillis());
        jsonObjExtra.addProperty("target", friUserId);
        jsonObjExtra.addProperty("content", base64Json);

        String result = jsonObjExtra.toString();
        Log.i("mytag", "formatMessage ---> result = " + result);

        return result;
    }

    /**
     * 消息上传到服务器
     * @param messageInfo
     */
    private void upMessageToSerVer(String messageInfo) {
        // Posts the JSON body to the save endpoint. Status "2000" is only logged as success, and
        // other statuses, errors and cancels have no effect on the chat.
        LogUtil.ys_tag("上传消息 upMessageToSerVer ");
        ApiUtils apiUtils = new ApiUtils(SingleRobotChatActivity.this);
        apiUtils.httpRequestPostJson("http://server.example/api/saveMsg", messageInfo, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                LogUtil.ys_tag("上传消息 status = " + result.getStatus() + " ，message = " + result.getMessage());
                if(result.getStatus().equals("2000")) {
                    Log.i("mytag", "上传成功");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * init emotions data
     */
    private void initExpression() {
        // Builds two pages of 21 cells each, from newExpressionImgs and newExpressionImgs2, shown
        // in a ViewPager with one dot per page.
        LayoutInflater mLi = LayoutInflater.from(this);
        Expressions mExpressions = new Expressions();
        grids = new ArrayList<GridView>();
        gView1 = (GridView) mLi.inflate(R.layout.grid1, null);
        gView2 = (GridView) mLi.inflate(R.layout.grid2, null);
        grids.add(gView1);
        grids.add(gView2);
        // 生成21个表情的适配器
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 21; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", Expressions.newExpressionImgs[i]);
            listItems.add(listItem);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
                R.layout.singleexpression, new String[] { "image" },
                new int[] { R.id.singleexpression_image });
        // 生成21个表情的适配器
        List<Map<String, Object>> listItems2 = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 21; i++) {
            Map<String, Object> listItem2 = new HashMap<String, Object>();
            listItem2.put("image", Expressions.newExpressionImgs2[i]);
            listItems2.add(listItem2);
        }
        SimpleAdapter simpleAdapter2 = new SimpleAdapter(this, listItems2,
                R.layout.singleexpression, new String[] { "image" },
                new int[] { R.id.singleexpression_image });
        gView1.setAdapter(simpleAdapter);
        gView2.setAdapter(simpleAdapter2);
        gView1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                int startIndex = chatText.getSelectionStart();
                // Cell 20 of each 21-cell grid acts as delete. It removes the one character before
                // the cursor and moves the cursor to the end. For example, "abcd"
                // with the cursor at 2 becomes "acd". Nothing happens when the cursor is at 0.
                if (arg2 == 20) {
                    int position = chatText.getSelectionStart();
                    if (position <= chatText.getText().length()
                            && position - 1 >= 0) {
                        chatText.getText().delete(position - 1, position);
                        chatText.setSelection(chatText.getText().length());
                    }

                } else {
                    SpannableString spannableString = new SpannableString(
                            mExpressions.newExpressionImgNames[arg2]);
                    chatText.append(spannableString);
                }
            }
        });
        gView2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                int startIndex = chatText.getSelectionStart();
                // Same delete rule as the first grid, cell 20 again.
                if (arg2 == 20) {
                    int position = chatText.getSelectionStart();
                    if (position <= chatText.getText().length()
                            && position - 1 >= 0) {
                        chatText.getText().delete(position - 1, position);
                        chatText.setSelection(chatText.getText().length());
                    }
                } else {
                    // The second page takes its names from newExpressionImgNames2 at the same
                    // index as the tapped cell.
                    SpannableString spannableString = new SpannableString(
                            new Expressions().newExpressionImgNames2[arg2]);
                    chatText.append(spannableString);
                }
            }
        });
        // Each page is the GridView itself; instantiateItem returns it, so isViewFromObject can
        // compare by identity.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return grids.size();
            }

            // 是container 的destroyItem里的GridView remove掉
            @Override
            public void destroyItem(View container, int position, Object object) {
                // The bounds check keeps a position outside grids from throwing when a page is
                // removed.
                if (position < grids.size()) {
                    ((ViewPager) container).removeView(grids.get(position));
                }
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(grids.get(position));
                return grids.get(position);
            }
        };
        vpExpression.setAdapter(mPagerAdapter);
        // 添加表情点
        addpoint();
        vpExpression.setOnPageChangeListener(this);
    }

    @Override
    public void onNewIncomingMessage(MsgItem msgitem) {

        // A READ item is handled as a delete of the shown message with the same packageId, through
        // the adapter; any other type is offered to addNewMessage.
        if (msgitem.getType() == MsgType.READ) {
            deleteMsg(msgitem.getPackageId());
        } else {
            addNewMessage(msgitem);
        }

    }

    @Override
    public void onNewIncomingMessage(JSONObject jsonBody) {

    }

    @Override
    public void onMessageReceipt(String msgId, boolean isSuccess) {

    }

    @Override
    public void onMessageReadStatusChanged(List<String> packageId,
                                           boolean isRead) {

    }

    @Override
    public void onNewPushMessage(Object obj) {

    }

    /**
     * Does nothing until onChatInfoLoaded has created the adapter.
     */
    private void deleteMsg(String mid) {
        if(mAdapter != null) {
            mAdapter.deleteMsgFromList(mid);
        }
    }
    private LinearLayout takePhoto;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on; a cancelled camera, picker or card choice changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQ_TAKEPHOTO) {
                if (mTakePhotoFile != null) {
                    final String filePath = mTakePhotoFile.getAbsolutePath();
                    // Camera result: the photo is already in mTakePhotoFile because its URI was
                    // passed as EXTRA_OUTPUT, and it is sent alone with no follow-up.
                    sendImageMessage(filePath, null);
                }
            } else if (requestCode == REQ_SELECT_PIC) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The picker returns its chosen paths under img_list and the original-size
                    // flag under isOriginal.
                    List<String> picPaths = (List<String>) bundle
                            .getStringArrayList("img_list");
                    boolean isNeedOriginal = bundle
                            .getBoolean("isOriginal");

                    // Each picked picture is sent as its own message, in list order, one after
                    // another: the send layer keeps a send's state in fields, so sends must not overlap.
                    sendImageMessages(picPaths, 0);
                }
            } else {
                if (requestCode == CODE_REQUEST_CARD) {
                    if (data != null) {
                        //发送名片
                        SortModel sortModel = (SortModel) data.getSerializableExtra(KEY_DATA_CONTACT);
                        if(sortModel != null) {
                            sendContact(sortModel);
                        }
                    }
                } else if(requestCode == REQUEST_LOC) {
                    if (data != null) {
                        // The map picker returns latitude, longitude, building name and address as
                        // strings; they are copied into CustomLocationData and sent as JSON.
                        String lat = data.getStringExtra("lat");
                        String lng = data.getStringExtra("lng");
                        String buildingName = data.getStringExtra("buildingName");
                        String addr = data.getStringExtra("addr");
                        CustomLocationData customLocationData = new CustomLocationData();
                        customLocationData.setName(buildingName);
                        customLocationData.setAddress(addr);
                        customLocationData.setLatitude(lat);
                        customLocationData.setLongitude(lng);

                        //发送位置
                        sendLoaction(customLocationData);
                    }
                } else if(requestCode == REQ_READ_BURN) {
                    if (data != null) {
                        String mid = data.getStringExtra("mid");
                        String isMyMsg = data.getStringExtra("isMyMsg");
                        // Only when isMyMsg is "0" (this side received the message) does the
                        // adapter mark that mid as read-burned; results for one's own messages are
                        // ignored.
                        if("0".equals(isMyMsg)) {  // 接收方
                            mAdapter.setReadBurnMsg(mid);
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换录音/正常模式
     */
    private void switchViewVisible(int showViewType) {
        // Recording and type-select modes each show one panel and hide the other two, while normal
        // mode hides all three. Recording mode also picks the send-voice icon from isBurn, and
        // type-select mode makes the quick-voice button visible.
        if(SHOW_RECORDING_VIEW == showViewType) {
            normalModeMsgTypeContainer.setVisibility(View.GONE);
            rlExpression.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.VISIBLE);
            if (isBurn) {
                btnSendVoice.setImageResource(R.drawable.icon_oneread_send_voice_selector);
            } else {
                btnSendVoice.setImageResource(R.drawable.icon_send_voice_selector);
            }

        } else if(SHOW_NORMAL == showViewType) {
            normalModeMsgTypeContainer.setVisibility(View.GONE);
            rlExpression.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.GONE);
            if(chatText.getText().toString().length() > 0) {
            }
        } else if(SHOW_SELECT_MSG_TYPE_VIEW == showViewType) {
            normalModeMsgTypeContainer.setVisibility(View.VISIBLE);
            rlExpression.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.GONE);
            btnQuickVoice.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏键盘
     */
    private void hideInputWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is sent only while the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(chatText.getWindowToken(), 0);
        }
    }

    private void doTakePicFromLocal() {
        // Opens SelectImgActivity with select type 20 and isNeedOriginal; the result comes back
        // under REQ_SELECT_PIC with the img_list paths.
        Intent intent = new Intent(SingleRobotChatActivity.this, SelectImgActivity.class);
        intent.putExtra(MediaChooserUtil.SELECT_TYPE,
                20);
        intent.putExtra("isNeedOriginal", true);
        startActivityForResult(intent, REQ_SELECT_PIC);
    }

    /**
     * 调用摄像头
     */
    private void doTakePhotoFromCamera() {
        try {
            // The temp file is created if it does not exist, and its URI is passed as EXTRA_OUTPUT
            // so the camera writes there. An IOException is only logged and no camera opens; a
            // missing camera app shows an error toast.
            mTakePhotoFile = IOUtils.getCameraTempFile();
            boolean is = mTakePhotoFile.exists();
            if(!is) {
                mTakePhotoFile.createNewFile();
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
            Uri tookPhotoUri = Uri.fromFile(mTakePhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    tookPhotoUri);
            startActivityForResult(intent, REQ_TAKEPHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
        }
    }

    /** Sends paths from index i on, each once the one before it is sent (or failed). */
    private void sendImageMessages(final List<String> paths, final int i) {
        // With paths a, b, c: i=0 sends a, and its callback calls i=1 for b, then i=2 for c, and
        // i=3 stops. An empty list sends nothing, and a failed send still moves on to the next
        // path.
        if (i < paths.size()) {
            //发送图片
            sendImageMessage(paths.get(i), new Runnable() {
                @Override
                public void run() {
                    sendImageMessages(paths, i + 1);
                }
            });
            Log.i("lx_vic", paths.get(i));
        }
    }

    /**
     * 发送图片
     * @param imagePath
     * @param then runs once the send is done (sent or failed); may be null
     */
    private void sendImageMessage(String imagePath, Runnable then) {
        // Runs sendMsg on a new thread. onSend posts code 120 and uploads the formatted copy with
        // the current burn flag; both onSend and onSendFailed then run the continuation.
        new Thread() {
            @Override
            public void run() {
                super.run();
                VICMessageUtil.sendMsg(imagePath, isBurn, mFriendInfo, friUserId, MsgType.PICTURE,0,
                        new OnSendMsgListener() {

                            @Override
                            public void onSend(MsgItem msgItem) {

                                Message msg = handler.obtainMessage();
                                msg.what = 120;
                                msg.obj = msgItem;
                                msg.sendToTarget();

                                // 单聊上传消息
                                UpdateMessageInfo messageInfo = new UpdateMessageInfo();
                                messageInfo.setAppId("YOUR_APP_ID");
                                messageInfo.setAppKey(UserUtil.getInstance(SingleRobotChatActivity.this).getUserInfo().getUserId());
                                if (isBurn) {
                                    messageInfo.setBurn("1");
                                } else {
                                    messageInfo.setBurn("0");
                                }
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //防止Gson解析对 = 转义为\u003d
                                UpdateMessageInfo.Message body = gson.fromJson(formatMessage(msgItem), UpdateMessageInfo.Message.class);
                                messageInfo.setMessage(body);
                                String jsonMsg = messageInfo.toJosnString();
                                upMessageToSerVer(jsonMsg);
                                // The continuation runs only after this item has been posted and
                                // its upload started, so the next picture's sendMsg begins after
                                // this one has finished.
                                if (then != null) {
                                    then.run();
                                }
                            }

                            @Override
                            public void onSendFailed(MsgItem msgItem) {
                                if (then != null) {
                                    then.run();
                                }

                            }
                        });
            }

            ;
        }.start();
    }

    private void sendVoice(String audiopath, long secondTime) {
        // Same worker-thread flow as sendImageMessage with type VOICE and the recorded duration,
        // without a continuation.
        new Thread() {
            @Override
            public void run() {
                super.run();
                VICMessageUtil.sendMsg(audiopath, isBurn, mFriendInfo, friUserId, MsgType.VOICE, secondTime,
                        new OnSendMsgListener() {
                            @Override
                            public void onSend(MsgItem msgItem) {
                                // Keeps the most recently sent voice item in a field before
                                // posting it to the handler.
                                audioMsg = msgItem;
                                Message msg = handler.obtainMessage();
                                msg.what = 120;
                                msg.obj = audioMsg;
                                msg.sendToTarget();

                                // 单聊上传消息
                                UpdateMessageInfo messageInfo = new UpdateMessageInfo();
                                messageInfo.setAppId("YOUR_APP_ID");
                                messageInfo.setAppKey(UserUtil.getInstance(SingleRobotChatActivity.this).getUserInfo().getUserId());
                                if (isBurn) {
                                    messageInfo.setBurn("1");
                                } else {
                                    messageInfo.setBurn("0");
                                }
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //防止Gson解析对 = 转义为\u003d
                                UpdateMessageInfo.Message body = gson.fromJson(formatMessage(msgItem), UpdateMessageInfo.Message.class);
                                messageInfo.setMessage(body);
                                String jsonMsg = messageInfo.toJosnString();
                                upMessageToSerVer(jsonMsg);
                            }

                            @Override
                            public void onSendFailed(MsgItem msgItem) {

                            }
                        });
            }

            ;
        }.start();
    }
    private MsgItem audioMsg = null;

    /**
     * 发送名片
     * @param sortModel
     */
    private void sendContact(SortModel sortModel) {
        // Copies the picked contact into CustomContactData, with sex turned into a string, then
        // sends its Gson JSON as a CONTACT message.
        CustomContactData contactData = new CustomContactData();
        contactData.setUserId(sortModel.getUserId());
        contactData.setNickName(sortModel.getNickName());
        contactData.setSex(String.valueOf(sortModel.getSex()));
        contactData.setHeadIcon(sortModel.getHeadIcon());
        contactData.setNetstate(sortModel.getNetstate());

        Gson gson = new Gson();
        String jsonContact = gson.toJson(contactData);
        LogUtil.ys_tag("jsonContact = " + jsonContact);
        sendCardMessage(jsonContact);
    }

    /**
     * 发送位置
     * @param customLocationData
     */
    private void sendLoaction(CustomLocationData customLocationData) {
        // Serialises the location with a default Gson and sends it as a LOCATION message.
        Gson gson = new Gson();
        String jsonContact = gson.toJson(customLocationData);
        LogUtil.ys_tag("jsonLocation = " + jsonContact);
        sendLocationMessage(jsonContact);
    }

    /**
     * Bounds are inclusive on every side: for a 80x60 button at screen (100, 500), the point (180,
     * 560) is inside and (181, 560) is outside.
     */
    public boolean isclude(int x, int y) {
        int[] location = new int[2];
        btnSendVoice.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        return x <= btnSendVoice.getWidth() + viewX
                && x >= viewX
                && y <= btnSendVoice.getHeight() + viewY
                && y >= viewY;
    }

    @Override
    public void onStartRecord() {
        // Stops any voice clip the adapter is playing, fetches the recorder again if an earlier
        // stop cleared it, then shows the level view, which starts polling.
        mAdapter.stopVoice();
        if (mMediaRecorder == null) {
            mMediaRecorder = mAudioRecorderManager.getmMediaRecorder();
        }
        showRecordLevelView();
    }

    @Override
    public void onRecording(long secondTime) {

    }

    @Override
    public void onRecorderTimeOut(String audiopath, long secondTime) {
        // A timeout only clears the recorder and hides the level view; nothing is sent from here.
        mMediaRecorder = null;
        dismissRecordLevelView();
    }

    @Override
    public void onCancelRecorder() {
        mMediaRecorder = null;
        dismissRecordLevelView();
    }

    @Override
    public void onStopRecorder(String audiopath, long secondTime) {
        mMediaRecorder = null;
        dismissRecordLevelView();

        // A clip shorter than one unit of secondTime (0) shows the too-short hint, which handler
        // code 130 hides 1000 ms later; 3 goes on to sendVoice.
        if(secondTime < 1) {
            ivRecordTooshort.setVisibility(View.VISIBLE);
            Message msg = Message.obtain();
            msg.what = 130;
            handler.sendMessageDelayed(msg, 1000);
        } else {
            this.sendVoice(audiopath, secondTime);
        }
    }

    private void addNewMessage(MsgItem msgitem) {
        // An item is added when its sender matches the Base64-decoded friend id or, failing that,
        // when its conversion id equals this screen's conversation; any other item is dropped.
        // With mFriendInfo null, friendId stays null, equals is false, and only the conversation
        // check applies.
        String userId = msgitem.getUserId();

        String friendId = null;
        if (mFriendInfo != null) {
            byte[] decode = com.v1.newlinephone.im.alipay.Base64.decode(mFriendInfo.getUserid());
            friendId = new String(decode);
        }
        if (userId.equals(friendId)) {
            msgItems.add(msgitem);

            Message msg = handler.obtainMessage();
            msg.what = 121;
            msg.sendToTarget();
        } else {
            if(conversationid == msgitem.conversionId) {
                msgItems.add(msgitem);
                Message msg = handler.obtainMessage();
                msg.what = 121;
                msg.sendToTarget();
            }
        }
    }


    /**
     * Polling ends without this method: startVolumeListener stops re-posting once mMediaRecorder
     * is null, and the stop, cancel and timeout callbacks set it to null before calling
     * dismissRecordLevelView.
     */
    private void stopVolumeListener() {
    }

    private void startVolumeListener() {
        if (mMediaRecorder != null) {
            // getMaxAmplitude gives the peak since the previous call, so each 150 ms tick shows
            // the loudest level of that interval.
            int volue = mMediaRecorder.getMaxAmplitude();
            doByCurrentValue(volue);
            handler.postDelayed(runnable, 150);
        }

    }
    private void doByCurrentValue(long currentValue) {
        // Buckets of 4000: 9500 / 4000 = 2 gives level3; MediaRecorder amplitudes top out at
        // 32767, so 28000 and above (quotient 7 or 8) fall to default and show level7, the same
        // image as case 6.
        switch ((int) currentValue / 4000) {
            case 0:
                this.ivRecordLevel.setImageResource(R.drawable.icon_record_level1);
                break;
            case 1:
                this.ivRecordLevel.setImageResource(R.drawable.icon_record_level2);
                break;
            case 2:
                this.ivRecordLevel.setImageResource(R.drawable.icon_record_level3);
                break;
            case 3:
                this.ivRecordLevel.setImageResource(R.drawable.icon_record_level4);
                break;
            case 4:
                this.ivRecordLevel.setImageResource(R.drawable.icon_record_level5);
                break;
            case 5:
                this.ivRecordLevel.setImageResource(R.drawable.icon_record_level6);
                break;
            case 6:
                this.ivRecordLevel.setImageResource(R.drawable.icon_record_level7);
                break;
            default:
                this.ivRecordLevel.setImageResource(R.drawable.icon_record_level7);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the views registered with this activity: card and location open pickers for a
        // result, envelope and video only show a not-ready toast, the title button opens the
        // friend's profile, the burn button swaps isBurn and its icon, and the call button dials.
        switch (view.getId()) {
            case R.id.btn_select_expression:
                switchBtnSelectExpression();
                break;
            case R.id.chat_card_ll:
                Intent intent = new Intent(getApplicationContext(), CardActivity.class);
                intent.putExtra("type", "friend");
                startActivityForResult(intent,CODE_REQUEST_CARD);
                break;
            case R.id.chat_location_ll:
                Intent intent1 = new Intent(getApplicationContext(), MapChooseLocAcitivity.class);
                startActivityForResult(intent1,REQUEST_LOC);

                break;
            case R.id.chat_envelope_ll:
                ToastUtil.show(this, R.string.str_function_developing);
                break;
            case R.id.chat_video_ll:
                ToastUtil.show(this, R.string.str_function_developing);
                break;
            case R.id.iv_title_more:
                Intent intent2 = PersonInformationActivity.getIntent(this, friUserId);
                startActivity(intent2);
                break;
            case R.id.iv_chat_burn:
                if(isBurn) {
                    iv_chat_burn.setImageResource(R.drawable.icon_chat_fire);
                    isBurn = false;
                } else {
                    iv_chat_burn.setImageResource(R.drawable.icon_chat_fire_select);
                    isBurn = true;
                }
                break;
            case R.id.iv_call:
                call();
                break;
            default:
                break;
        }
    }

    private void switchBtnSelectExpression() {
        // Opening hides the keyboard and closes the other two panels; closing hides the expression
        // and record panels but leaves the message-type panel as it was.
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
        // Closes the expression and message-type panels and then asks the input method to show the
        // keyboard for chatText.
        rlExpression.setVisibility(View.GONE);
        normalModeMsgTypeContainer.setVisibility(View.GONE);
        showSoftInput();
    }

    private void showRecordLevelView() {
        // The visibility check keeps a second onStartRecord from starting a second 150 ms polling
        // loop; the too-short hint is hidden and the level reset to the first image.
        if (ivRecordLevel.getVisibility() == View.GONE) {
            ivRecordTooshort.setVisibility(View.GONE);
            ivRecordLevel.setImageResource(R.drawable.icon_record_level1);
            ivRecordLevel.setVisibility(View.VISIBLE);
            startVolumeListener();
        }
    }

    private void dismissRecordLevelView() {
        // Hides the level image only if it is showing, so repeated stop or cancel calls do nothing
        // extra.
        if (ivRecordLevel.getVisibility() == View.VISIBLE) {
            ivRecordLevel.setVisibility(View.GONE);
            stopVolumeListener();
        }
    }

    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(chatText, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Disables the dot of the previous page and enables the dot of the selected one; the guard
        // checks only the previous index, which addpoint keeps valid with one dot per page.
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
    protected void onResume() {
        // Gives the input box focus each time the screen comes back to the foreground.
        super.onResume();
        // 获取焦点
        getFocus();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Rebuilds the camera file reference saved in onSaveInstanceState, so a photo taken
            // while the activity was recreated can still be sent.
            String path = savedInstanceState.getString("temPath");
            if(path != null && !TextUtils.isEmpty(path)) {
                mTakePhotoFile = new File(path);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mTakePhotoFile != null) {
            outState.putString("temPath", mTakePhotoFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取焦点
     */
    private void getFocus() {
        // Makes chatText focusable in both modes before asking for focus, so requestFocus can take
        // effect.
        chatText.setFocusable(true);
        chatText.setFocusableInTouchMode(true);
        chatText.requestFocus();
    }

    /**
     * Adds one disabled 10x10 dot with a 5 px left margin per grid, then enables dot 0 to match
     * previousPosition.
     */
    public void addpoint() {
        for (int i = 0; i < grids.size(); i++) {
            // 设置点
            view = new View(this);
            lp = new LayoutParams(10, 10);
            lp.leftMargin = 5;
            view.setLayoutParams(lp);
            view.setBackgroundResource(R.drawable.point_background);
            view.setEnabled(false);
            llExpressSpot.addView(view);
        }
        if (llExpressSpot.getChildAt(0) != null) {
            llExpressSpot.getChildAt(0).setEnabled(true);
        }
    }

    /**
     * 刷新分页的消息
     */
    private void refreshPage(long conversionId, String msgTime) {
        // The DAO is made on the calling thread and queried on a worker; the page it returns for
        // that conversation and time is put at the front of the list on the main thread and the
        // spinner stops. The list is not scrolled, so the current rows stay in view.
        final ChatRecordDao recordDao = (ChatRecordDao) DaoFactory.createInstance(VphoneApp.getContext(),
                DaoType.CHAT_RECORD_DAO);

        new Thread() {
            @Override
            public void run() {
                super.run();

                final List<MsgItem> msgList = recordDao.requestChatRecordPage(conversionId, msgTime);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        msgItems.addAll(0, msgList);
                        if(mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        refreshLayout.setRefreshing(false);
                    }
                });

            };
        }.start();
    }

    private void call() {

        // Describes the friend as JSON with uid, sex, name and url; if building it fails, userInfo
        // stays null and the dial-out screen still starts.
        JSONObject object = new JSONObject();
        String userInfo = null;
        try {
            object.put("uid", friUserId);
            object.put("sex", friUserSex);
            object.put("name", friUserName);
            object.put("url", friUserIcon);
            userInfo = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent callIntent = AcceptCallActivity.getIntent(SingleRobotChatActivity.this, AcceptCallActivity.CALL_TYPE_DIAL_OUT, friUserId, userInfo);
        startActivity(callIntent);
    }

    /**
     * A single-method callback with the same shape as the one in SingleChatActivity, which is the
     * one onChatInfoLoaded passes to the adapter.
     */
    public interface CallListener{
        void onCallListener();
    }
}
