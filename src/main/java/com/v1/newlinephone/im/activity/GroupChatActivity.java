/*
 * Runs the chat screen for one group: it loads paged history over HTTP, shows the messages in a
 * list, and sends text, emoji, voice, photo, location and contact-card messages through
 * VICMessageUtil. Each send reports back through an OnSendMsgListener whose onSend is routed to
 * mHandler as WHAT_CHAT_SNED. There the item is appended to msgItems, cached, pushed to the
 * notification helper and written to the recent-conversation table. Incoming messages arrive
 * through onNewIncomingMessage or onReceiveChatMessage, are filtered by mGroupId and then
 * appended. msgItems is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged. initData needs the views that initView looks up, and a proximity sensor
 * switches playback between the earpiece and the loudspeaker.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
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
import com.BraveNia.MsgType;
import com.BraveNia.OnMessageChangedListener;
import com.BraveNia.VICGroupChatManager;
import com.BraveNia.VICMessageUtil;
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
import com.v1.newlinephone.im.adapter.NewSingleChatAdpter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.database.DatabaseListen;
import com.v1.newlinephone.im.database.Mobject;
import com.v1.newlinephone.im.database.Recent;
import com.v1.newlinephone.im.interfaces.MyMsgListener;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.CustomContactData;
import com.v1.newlinephone.im.modeldata.CustomLocationData;
import com.v1.newlinephone.im.modeldata.MessageDetailData;
import com.v1.newlinephone.im.modeldata.NotifyMessageChanged;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ACacheUtils;
import com.v1.newlinephone.im.utils.BitmapHelper;
import com.v1.newlinephone.im.utils.CommonToast;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.MessagePushUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.model.BaseMessage;
import com.meldator.model.ChatMessage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * Clicks on the wired views go to the onClickListener field, not to the empty onClick of this
 * class. The message-listener interfaces deliver incoming traffic, and SensorEventListener
 * receives proximity readings that drive the audio routing.
 */
public class GroupChatActivity extends BaseActivity implements OnClickListener, OnMessageChangedListener, MyMsgListener, SensorEventListener {
    /**
     * Bottom-panel modes passed to switchViewVisible: 1 shows the hold-to-talk recorder, 2 hides
     * every panel, and 3 shows the grid of extra message types (pictures, camera, card, location
     * and the rest).
     */
    private static final int SHOW_NORMAL = 2;
    private static final int SHOW_SELECT_MSG_TYPE_VIEW = 3;
    private static final int SHOW_RECORDING_VIEW = 1;

    private static final String KEY_GROUPNAME = "key_groupName";
    private static final String KEY_GROUPID = "key_groupId";
    /**
     * what-codes handled by mHandler. Its switch also handles the raw codes 130 (hide the
     * too-short hint) and 140 (add an incoming item), so a new code must differ from all four.
     */
    private static final int WHAT_CHAT_SNED = 120;
    private static final int WHAT_CHAT_RECEIVE = 121;

    /**
     * The card picker returns the chosen SortModel under this extra key, and onActivityResult
     * reads it when the request code is CODE_REQUEST_CARD.
     */
    public static final String KEY_DATA_CONTACT = "contact";
    public static final int CODE_REQUEST_CARD = 200;

    private ListView chatListView;
    private ImageView btnQuickVoice;
    private TextView btnSendVoice;
    private EditText chatText;
    //表情
    private ViewPager vpExpression;
    private LinearLayout llExpressSpot;
    private RelativeLayout rlExpression;
    /**
     * Index of the page-indicator dot that is currently enabled; onPageSelected disables this dot,
     * enables the new one and then stores the new index.
     */
    private int previousPosition = 0;
    private GridView gView1;
    private GridView gView2;
    private ArrayList<GridView> grids;
    private ImageView btnSelectExpression;
    private ImageView iv_title_more;
    private ImageView iv_picture;
    private LinearLayout selectPicture;
    private LinearLayout takePhoto;
    private LinearLayout normalModeMsgTypeContainer;

    private NewSingleChatAdpter mAdapter;

    private TextView btnSendMsg;
    private LinearLayout ll_record_container;

    private ImageView ivRecordLevel;
    private ImageView ivRecordTooshort;
    private TextView tv_back;
    private TextView tv_title_name;
    private SwipeRefreshLayout refreshLayout;

    /**
     * 拍照
     */
    private final int REQ_TAKEPHOTO = 100;//相机拍照
    /**
     * onActivityResult dispatches on request codes 100, 101, 200 and REQUEST_LOC (11), so all four
     * must stay distinct.
     */
    private static int REQ_SELECT_PIC = 101;//选择图

    /**
     * Output file for the camera intent, created before the capture starts. It is saved in
     * onSaveInstanceState and restored in onRestoreInstanceState so that a recreated activity can
     * still find the photo when the result comes back.
     */
    private File mTakePhotoFile;//拍照生成的临时文件
    /**
     * Backing list of the chat adapter. History pages are inserted at index 0, while sent and
     * received items are appended at the end.
     */
    private List<Conversation.MsgItem> msgItems;
    /**
     * 录音音量监听控件器
     */
    private AudioRecorderManager mAudioRecorderManager;
    /**
     * 录音音量获取
     */
    private MediaRecorder mMediaRecorder;

    /**
     * 小视频
     */
    private LinearLayout chatsmallVideoll;
    /**
     * 位置选择
     */
    private LinearLayout chatlocationll;
    private int REQUEST_LOC = 11;
    /**
     * 礼礼
     */
    private LinearLayout chatEvnll;
    /**
     * 名片
     */
    private LinearLayout chatcardll;

    private long conversationid = -1;
    private Conversation conversation = new Conversation();
    private ACache mAcache = null;
    private String mGroupId;
    private String mGroupName;
    /**
     * Paging cursor: the mid of the last element of the latest history page. onRefresh sends it as
     * the mid parameter to fetch the next older page.
     */
    private String lastMid = "";

    /**
     * Holds the latest history page in a field because the Runnable posted from getGroupMessage
     * reads data.size() after onSuccess has returned.
     */
    private ArrayList<MessageDetailData> data;
    /**
     * JSON object with the current user's uid, name, url and sex, built in initData and copied
     * into the extra field of each recent-conversation row. It stays empty when UserUtil has no
     * user info.
     */
    private String msgExtra = "";
    /**
     * Row that was first visible before a history page was prepended; it is used to keep that same
     * row in view after the insert.
     */
    private int firstVisiblePosition;
    private AudioManager mAudioManager;
    private SensorManager mSensorManager;

    /**
     * 是否为新创建的群，新建时不拉取历史消息
     */
    private static final String KEY_CREATE = "key_create";
    /**
     * Set to true only when the intent carries KEY_CREATE as true; in that case initData skips the
     * first history request.
     */
    private boolean isFirstCreate;

    @Override
    public void onClick(View view) {

    }

    /**
     * Builds the launch intent with the group id and display name. Because KEY_CREATE is absent,
     * the screen loads history when it starts.
     */
    public static Intent getIntent(Context context, String gid, String groupName) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(KEY_GROUPID, gid);
        intent.putExtra(KEY_GROUPNAME, groupName);
        return intent;
    }

    /**
     * Same as the two-argument form, plus KEY_CREATE; passing true makes initData skip the initial
     * getGroupMessage call.
     */
    public static Intent getIntent(Context context, String gid, String groupName, boolean isFrist) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(KEY_GROUPID, gid);
        intent.putExtra(KEY_GROUPNAME, groupName);
        intent.putExtra(KEY_CREATE, isFrist);
        return intent;
    }

    @Override
    public void initView() {
        iv_title_more = (ImageView) findViewById(R.id.iv_title_more);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);

        iv_title_more.setImageResource(R.drawable.icon_group_title_right);
        iv_title_more.setVisibility(View.VISIBLE);
        btnQuickVoice = (ImageView) findViewById(R.id.btn_quick_voice);
        btnSendVoice = (TextView) findViewById(R.id.btn_send_voice);
        chatText = (EditText) findViewById(R.id.chat_text);
        btnSelectExpression = (ImageView) findViewById(R.id.btn_select_expression);

        selectPicture = (LinearLayout) findViewById(R.id.select_picture);
        takePhoto = (LinearLayout) findViewById(R.id.takePhoto);
        normalModeMsgTypeContainer = (LinearLayout) findViewById(R.id.normal_mode_msg_type_container);

        chatListView = (ListView) findViewById(R.id.chat_list_recyclerview);
        vpExpression = (ViewPager) findViewById(R.id.viewpager);
        rlExpression = (RelativeLayout) findViewById(R.id.expressionRelativeLayout);
        llExpressSpot = (LinearLayout) findViewById(R.id.express_spot_layout);
        ll_record_container = (LinearLayout) findViewById(R.id.ll_record_container);

        btnSendMsg = (TextView) findViewById(R.id.btn_send_msg);
        ivRecordLevel = (ImageView) findViewById(R.id.iv_record_level);
        ivRecordTooshort = (ImageView) findViewById(R.id.iv_record_tooshort);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        chatsmallVideoll = (LinearLayout) findViewById(R.id.chat_video_ll);
        chatlocationll = (LinearLayout) findViewById(R.id.chat_location_ll);
        chatEvnll = (LinearLayout) findViewById(R.id.chat_envelope_ll);
        chatcardll = (LinearLayout) findViewById(R.id.chat_card_ll);
    }

    @Override
    public void initData() {
        // Both services are kept in fields: onSensorChanged and onPause switch the audio mode
        // through mAudioManager, and onPause unregisters this listener from mSensorManager.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //注册距离感应器
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        // Progress toast shown while a camera photo is being processed; sendImageMessage hides it
        // from both of its callbacks.
        instance = CommonToast.getInstance(this);
        msgItems = new ArrayList<>();
        Intent intent = getIntent();
        ACacheUtils.initialize(GroupChatActivity.this.getApplicationContext());
        VICMessageUtil.initialize(this);
        mGroupName = intent.getStringExtra(KEY_GROUPNAME);
        mGroupId = intent.getStringExtra(KEY_GROUPID);
        // The hasExtra guard keeps isFirstCreate false for intents built by the two-argument
        // getIntent.
        if (intent.hasExtra(KEY_CREATE)) {
            isFirstCreate = intent.getBooleanExtra(KEY_CREATE, false);
        }
        setTitleName(mGroupName);
        // ImageLoader is a process-wide singleton, so it is configured here only if no earlier
        // code has initialised it.
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader(this, null);
        }
        mAcache = ACache.get(this);

        initExpression();
        // msgItems is handed to the adapter here; every later add, insert or sort on that list is
        // followed by notifyDataSetChanged so the list view matches it.
        mAdapter = new NewSingleChatAdpter(this, msgItems, true);
        chatListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        JsonObject jsonObjExtra = new JsonObject();
        UserInfoData userInfoData = UserUtil.getInstance(this).getUserInfo();
        if (null != userInfoData) {
            jsonObjExtra.addProperty("uid", userInfoData.getUserId());
            jsonObjExtra.addProperty("name", userInfoData.getNickName());
            jsonObjExtra.addProperty("url", userInfoData.getHeadIcon());
            jsonObjExtra.addProperty("sex", userInfoData.getSex());
            msgExtra = jsonObjExtra.toString();
        }
        // For a group that has just been created, the first page is not requested; onRefresh can
        // still fetch history later using the empty lastMid.
        if (!isFirstCreate) {
            getGroupMessage("");
        }
    }

    private void setTitleName(String titleName) {
        tv_title_name.setText(titleName);
    }

    @Override
    public void setListener() {
        // Registers with the phone manager and the group-chat manager. onDestroy removes both
        // registrations and clears the group-chat flag set below.
        MyVPhoneManager.getInstance().addListener(this);
        // mMediaRecorder is read once here and read again in onStartRecord if a stop, cancel or
        // timeout callback has set it to null. startVolumeListener polls it for the level meter.
        mAudioRecorderManager = new AudioRecorderManager(onAudioRecorderListener);
        mMediaRecorder = mAudioRecorderManager.getmMediaRecorder();
        tv_back.setOnClickListener(onClickListener);
        btnSelectExpression.setOnClickListener(onClickListener);
        btnQuickVoice.setOnClickListener(onClickListener);
        chatText.setOnClickListener(onClickListener);
        btnSendMsg.setOnClickListener(onClickListener);
        takePhoto.setOnClickListener(onClickListener);
        selectPicture.setOnClickListener(onClickListener);
        iv_title_more.setOnClickListener(onClickListener);
        chatcardll.setOnClickListener(onClickListener);
        chatsmallVideoll.setOnClickListener(onClickListener);
        chatEvnll.setOnClickListener(onClickListener);
        chatlocationll.setOnClickListener(onClickListener);
        // Toggles the extra-message-type panel: if it is showing, all panels close; otherwise it
        // opens and the keyboard is hidden so the two don't overlap.
        iv_picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (normalModeMsgTypeContainer.getVisibility() == View.VISIBLE) {
                    switchViewVisible(SHOW_NORMAL);
                } else {
                    switchViewVisible(SHOW_SELECT_MSG_TYPE_VIEW);
                    hideInputWindow();
                }
            }
        });


        chatText.addTextChangedListener(onTextWatcher);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Any touch on the list closes every panel and the keyboard. Returning false lets the list
        // still scroll and handle item clicks.
        chatListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                rlExpression.setVisibility(View.GONE);
                normalModeMsgTypeContainer.setVisibility(View.GONE);
                ll_record_container.setVisibility(View.GONE);
                hideInputWindow();
                return false;
            }
        });
        // The hold-to-talk button uses the shared onTouchListener, which starts recording on press
        // and sends or cancels it on release.
        btnSendVoice.setOnTouchListener(onTouchListener);
        VICGroupChatManager.addMessagedListener(this);
        VICGroupChatManager.setIsGroupChat(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again because onPause unregisters the proximity listener. chatText then takes
        // focus while the keyboard is hidden, so the field is ready without the keyboard popping
        // up.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        getFocus();
        hideInputWindow();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_group_chat;

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //由于Activity被意外销毁，并重建后，将读取保存的临时图片地址，防止找不到该图片文件
        if (savedInstanceState != null) {
            // Reads back the path stored under temPath by onSaveInstanceState, so a camera result
            // that arrives after recreation finds mTakePhotoFile set again.
            String path = savedInstanceState.getString("temPath");
            if (path != null && !TextUtils.isEmpty(path)) {
                mTakePhotoFile = new File(path);
            }
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mTakePhotoFile != null)// 当拍照产生临时的图片路径时
        {
            // Only written when a capture has started; the key must match the one read in
            // onRestoreInstanceState.
            outState.putString("temPath", mTakePhotoFile.getAbsolutePath());// 保存临时图片路径
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Removes the listeners and resets the group-chat flag before the base class tears down,
        // mirroring setListener.
        MyVPhoneManager.getInstance().removeListener(this);
        VICGroupChatManager.removeMessagedListener(this);
        VICGroupChatManager.setIsGroupChat(false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Results that are cancelled or not OK are ignored, so closing a picker sends nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_TAKEPHOTO) {
                // The toast stays up until sendImageMessage's onSend or onSendFailed hides it.
                // Decoding and re-saving the photo run on a new thread instead of the one
                // delivering the result.
                instance.genToast(R.drawable.icon_refresh, true, "处理中....", -1);
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // mTakePhotoFile is null if the activity was recreated without a saved
                        // path; in that case no image is sent and the toast is not hidden.
                        if (null != mTakePhotoFile) {
                            File newFile = composBitmap(mTakePhotoFile);
                            String imagePath = newFile.getAbsolutePath();
                            long sendStart = System.currentTimeMillis();
                            sendImageMessage(imagePath);
                            Log.d("timing", (System.currentTimeMillis() - sendStart) + "加载图片耗时");
                        }


                    }
                }).start();
            } else if (requestCode == REQ_SELECT_PIC) {


                new Thread(new Runnable() {
                    @Override
                    public void run() {


                        if (null != data) {

                            Bundle b = data.getExtras();
                            // The picker returns paths in img_list, and only the first path is
                            // compressed and sent.
                            List<String> list = b.getStringArrayList("img_list");
                            File fSrc = new File(list.get(0));
                            File newFile = composBitmap(fSrc);
                            String imagePath = newFile.getAbsolutePath();
                            sendImageMessage(imagePath);

                        }
                    }
                }).start();

            } else if (requestCode == CODE_REQUEST_CARD) {
                if (null != data) {
                    SortModel contact = (SortModel) data.getSerializableExtra(KEY_DATA_CONTACT);
                    if (contact != null) {
                        sendContact(contact);
                    }
                }

            } else if (requestCode == REQUEST_LOC) {
                if (data != null) {

                    // The location picker returns latitude, longitude, building name and address
                    // as strings. They are packed into CustomLocationData and sent as JSON through
                    // sendLoaction.
                    String lat = data.getStringExtra("lat");
                    String lng = data.getStringExtra("lng");
                    String buildingName = data.getStringExtra("buildingName");
                    String addr = data.getStringExtra("addr");
                    CustomLocationData customLocationData = new CustomLocationData();
                    customLocationData.setName(buildingName);
                    customLocationData.setAddress(addr);
                    customLocationData.setLatitude(lat);
                    customLocationData.setLongitude(lng);
                    sendLoaction(customLocationData);
                }
            }
        }
    }

    /**
     * Resizes the image with BitmapHelper.revisionImageSize and writes the bitmap to a new file
     * with saveBitmap2file. The caller sends the new file's path; the source file is not modified
     * here.
     */
    private File composBitmap(File f) {
        long start = System.currentTimeMillis();
        Bitmap bitmap = BitmapHelper.revisionImageSize(f);
        long bestart = System.currentTimeMillis();
        File newFile = BitmapHelper.saveBitmap2file(this, bitmap);
        return newFile;
    }

    @Override
    public void onNewIncomingMessage(Conversation.MsgItem msgitem) {
        // Only messages whose gid matches this screen's group are shown; addNewMessage appends
        // them without checking for duplicates.
        if (msgitem.getGid().equals(mGroupId))
            addNewMessage(msgitem);
    }

    @Override
    public void onNewIncomingMessage(JSONObject json) {

    }

    @Override
    public void onMessageReceipt(String content, boolean isOffMessage) {

    }

    @Override
    public void onMessageReadStatusChanged(List<String> id, boolean isSuccess) {

    }

    @Override
    public void onNewPushMessage(Object conversation) {

    }

    /**
     * 发送消息
     *
     * @param content
     */
    private void sendTextMessage(final String content) {
        // The send button calls this from a worker thread. onSend hands the created item to
        // mHandler as WHAT_CHAT_SNED, which shows it, stores it and clears the input, so a failed
        // send leaves the typed text in place.
        VICMessageUtil.getInstance().sendTextMessage(mGroupId,
                content, new VICMessageUtil.OnSendMsgListener() {
                    @Override
                    public void onSend(Conversation.MsgItem msgItem) {
                        sendMessage(WHAT_CHAT_SNED, msgItem);
                    }

                    @Override
                    public void onSendFailed(Conversation.MsgItem msgItem) {

                    }
                });
    }

    /**
     * Serialises the location with Gson and sends the JSON text as a location message.
     */
    private void sendLoaction(CustomLocationData customLocationData) {
        Gson gson = new Gson();

        String jsonContact = gson.toJson(customLocationData);

        sendLocationMessage(jsonContact);
    }

    private void sendContact(SortModel sortModel) {
        // Copies the chosen contact's id, nickname, sex (converted to text with String.valueOf),
        // avatar and network state into CustomContactData, then sends its Gson JSON as a card
        // message.
        CustomContactData contactData = new CustomContactData();
        contactData.setUserId(sortModel.getUserId());
        contactData.setNickName(sortModel.getRealNickName());
        contactData.setSex(String.valueOf(sortModel.getSex()));
        contactData.setHeadIcon(sortModel.getHeadIcon());
        contactData.setNetstate(sortModel.getNetstate());
        Gson gson = new Gson();
        String jsonContact = gson.toJson(contactData);
        LogUtil.ys_tag("jsonContact = " + jsonContact);
        sendCardMessage(jsonContact);
    }

    /**
     * 发送位置消息
     *
     * @param message
     */
    private void sendLocationMessage(final String message) {
        // Same callback routing as sendTextMessage; the JSON from sendLoaction is passed to
        // VICMessageUtil as the message body.
        VICMessageUtil.getInstance().sendLocationMessage(mGroupId,
                message, new VICMessageUtil.OnSendMsgListener() {
                    @Override
                    public void onSend(Conversation.MsgItem msgItem) {
                        sendMessage(WHAT_CHAT_SNED, msgItem);
                    }

                    @Override
                    public void onSendFailed(Conversation.MsgItem msgItem) {

                    }
                });
    }

    /***
     * 发送名片消息
     * @param message
     */
    private void sendCardMessage(final String message) {
        // The contact JSON from sendContact is sent as a card; a successful send is queued as
        // WHAT_CHAT_SNED like every other type.
        VICMessageUtil.getInstance().sendCardMessage(mGroupId,
                message, new VICMessageUtil.OnSendMsgListener() {
                    @Override
                    public void onSend(Conversation.MsgItem msgItem) {
                        sendMessage(WHAT_CHAT_SNED, msgItem);
                    }

                    @Override
                    public void onSendFailed(Conversation.MsgItem msgItem) {

                    }
                });    }

    /**
     * 发送图片
     *
     * @param imagePath
     */
    private void sendImageMessage(String imagePath) {
        final long start = System.currentTimeMillis();
        // Rejects an empty path or the text null before checking for a real null, so only a
        // non-empty path reaches VICMessageUtil.
        if (!"".equals(imagePath) && !"null".equals(imagePath)) {
            if (null != imagePath) {
                VICMessageUtil.getInstance().sendImageMessage(mGroupId,
                        imagePath, new VICMessageUtil.OnSendMsgListener() {
                            @Override
                            public void onSend(Conversation.MsgItem msgItem) {
                                sendMessage(WHAT_CHAT_SNED, msgItem);
                                long isn = System.currentTimeMillis();
                                Log.d("timing", (isn - start) + " sendImageMessage加载完毕");

                                // The toast is hidden through mHandler.post so it is touched on
                                // the main thread, since this callback can run on the worker
                                // thread started in onActivityResult.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        instance.hide();
                                    }
                                });
                            }

                            @Override
                            public void onSendFailed(Conversation.MsgItem msgItem) {
                                // On failure the progress toast is hidden and a send-failed toast
                                // is shown; nothing is added to msgItems.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        instance.hide();
                                        ToastUtil.show(GroupChatActivity.this, "发送失败");
                                    }
                                });
                            }
                        });
            }
        }


    }

    /**
     * 发送声音
     */
    private void sendVoice(String audiopath, long seconds) {
        // Keeps the sent voice item in audioMsg before queuing WHAT_CHAT_SNED, so the list row and
        // the stored recent entry come from the same object.
        VICMessageUtil.getInstance().sendVoiceMessage(mGroupId,
                audiopath, seconds, new VICMessageUtil.OnSendMsgListener() {
                    @Override
                    public void onSend(Conversation.MsgItem msgItem) {
                        audioMsg = msgItem;
                        sendMessage(WHAT_CHAT_SNED, audioMsg);
                    }

                    @Override
                    public void onSendFailed(Conversation.MsgItem msgItem) {
                    }
                });
    }

    /**
     * Appends at the end, without the de-duplication and date sort that handleReceivedChatMessage
     * applies, then asks mHandler to refresh the list and scroll to the bottom.
     */
    private void addNewMessage(Conversation.MsgItem msgitem) {
        int size = msgItems.size();
        for (int i = 0; i < size; i++) {

        }
        msgItems.add(msgitem);
        sendMessage(WHAT_CHAT_RECEIVE);
    }

    private void switchBtnSelectExpression() {
        // Opening the emoji pager hides the keyboard and the other two panels so only one bottom
        // panel shows at a time; tapping again just closes it.
        if (rlExpression.getVisibility() == View.GONE) {
            hideInputWindow();
            rlExpression.setVisibility(View.VISIBLE);
            normalModeMsgTypeContainer.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.GONE);
        } else {
            rlExpression.setVisibility(View.GONE);
        }
    }

    /**
     * Makes chatText focusable in touch mode before requesting focus; without that, requestFocus
     * can fail after the view was made non-focusable.
     */
    private void getFocus() {
        chatText.setFocusable(true);
        chatText.setFocusableInTouchMode(true);
        chatText.requestFocus();
    }

    private void showRecordLevelView() {
        // The visibility check stops a second onStartRecord from starting a second polling loop
        // while one is already running.
        if (ivRecordLevel.getVisibility() == View.GONE) {
            ivRecordTooshort.setVisibility(View.GONE);
            ivRecordLevel.setImageResource(R.drawable.icon_record_level1);
            ivRecordLevel.setVisibility(View.VISIBLE);
            startVolumeListener();
        }
    }

    private void dismissRecordLevelView() {
        // Hides the meter only if it is visible. The polling loop ends by itself because the
        // recorder callbacks set mMediaRecorder to null before calling this.
        if (ivRecordLevel.getVisibility() == View.VISIBLE) {
            ivRecordLevel.setVisibility(View.GONE);
            stopVolumeListener();
        }
    }

    private void stopVolumeListener() {

    }

    private void startVolumeListener() {
        // Reads the peak amplitude since the previous call, updates the meter image and schedules
        // itself again in 150 ms through runnable. The loop ends on the first tick after
        // mMediaRecorder has become null.
        if (null != mMediaRecorder) {

            int volue = mMediaRecorder.getMaxAmplitude();// 获取声音音量
            doByCurrentValue(volue);

            mHandler.postDelayed(runnable, 150);
        }
    }

    /**
     * Re-enters startVolumeListener from mHandler so each poll runs on the main thread, where the
     * meter image can be changed.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            startVolumeListener();
        }
    };

    private void doByCurrentValue(long currentValue) {
        // Splits the amplitude into bands of 4000. For example, 9500 / 4000 = 2 selects level3 and
        // 17000 gives 4 (level5), while anything from 24000 upward, including the 32767 peak (band
        // 8), falls to level7.
        switch ((int) currentValue / 4000) {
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

    private void lvMoveToBottom(ListView lv) {
        // Selects the last row so the list shows the newest message after a send or receive.
        lv.setSelection(lv.getCount() - 1);
    }
    /*-----------------------------------------------录音监听器----------------------------------------------------*/

    /**
     * 录制声音的监听器
     */
    private AudioRecorderManager.AudioRecorderStatusListener onAudioRecorderListener = new AudioRecorderManager.AudioRecorderStatusListener() {

        @Override
        public void onStartRecord() {
            // Stops any voice message that is playing so playback and recording don't overlap,
            // then makes sure the meter has a recorder to poll.
            mAdapter.stopVoice();
            if (null == mMediaRecorder) {
                mMediaRecorder = mAudioRecorderManager.getmMediaRecorder();
            }
            showRecordLevelView();
        }

        @Override
        public void onRecording(long seconds) {


        }

        @Override
        public void onRecorderTimeOut(String path, long seconds) {
            // Setting the reference to null ends the volume polling. No message is sent from this
            // timeout callback.
            mMediaRecorder = null;
            dismissRecordLevelView();
        }

        @Override
        public void onCancelRecorder() {
            mMediaRecorder = null;
            dismissRecordLevelView();
        }

        @Override
        public void onStopRecorder(String path, long seconds) {
            mMediaRecorder = null;
            dismissRecordLevelView();
            // A recording under one second is discarded: the too-short hint shows, and mHandler
            // hides it again 1000 ms later through what-code 130. For example, seconds = 0 shows
            // the hint, while seconds = 3 calls sendVoice.
            if (seconds < 1) {//录音时间过短

                ivRecordTooshort.setVisibility(View.VISIBLE);
                android.os.Message message = android.os.Message.obtain();
                message.what = 130;
                mHandler.sendMessageDelayed(message, 1000);
            } else {
                //发送语音消息
                sendVoice(path, seconds);
            }
        }
    };

    private void sendMessage(int what, Object msgItem) {
        // obtainMessage takes a pooled Message bound to mHandler, and sendToTarget queues it on
        // mHandler's thread, so the send callbacks can call this from any thread.
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.obj = msgItem;
        msg.sendToTarget();
    }

    private void sendMessage(int what) {
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.sendToTarget();
    }

    /**
     * Created by a field initializer when the activity is instantiated on the main thread, so
     * handleMessage runs there and can touch views and msgItems.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Used by addNewMessage and handleReceivedChatMessage, which have already changed
                // msgItems; this branch only refreshes and scrolls.
                case WHAT_CHAT_RECEIVE:
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        lvMoveToBottom(chatListView);
                    }
                    break;
                case WHAT_CHAT_SNED:

                    long isn = System.currentTimeMillis();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The item from the onSend callback is recorded in order: push notification, a
                    // NotifyMessageChanged(3) event, the in-memory list, the per-group history
                    // cache, and then the recent-conversation database row.
                    Conversation.MsgItem msgItem = (Conversation.MsgItem) msg.obj;
                    LogUtil.ys_tag("GroupChatActivity ---> 发送msgItem = " + msgItem);
                    //这里要写入会话++++++++++++++++============================
                    MessagePushUtil.addGroupChatMsgPush(msgItem, mGroupName);
                    EventBus.getDefault().post(new NotifyMessageChanged(3));

                    msgItems.add(msgItem);
                    long listadds = System.currentTimeMillis();
                    Log.d("timing", (listadds - isn) + " list添加完毕");
                    String savegroup = mGroupId;
                    // The history cache is keyed by the group id, so each group keeps its own list
                    // of sent items.
                    ACacheUtils.getInstance().putObjectHistory(savegroup, msgItem);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        lvMoveToBottom(chatListView);
                    }
                    // The input is cleared only for text sends, so typed text survives sending a
                    // picture, voice or card.
                    if (msgItem.getType() == MsgType.TEXT) {
                        chatText.setText("");//清空输入框
                    }
                    Recent recent = new Recent();
                    // The recent row starts with read -1 and takes the message date only when it
                    // is non-empty. source is set to group to separate it from one-to-one chats.
                    recent.setRead(-1);
                    if (!TextUtils.isEmpty(msgItem.getDate())) {
                        recent.setTime(msgItem.getDate());
                    }
                    recent.setSource("group");
                    JSONObject data = new JSONObject();
                    try {
                        data.put("mid", msgItem.getPackageId());
                        data.put("uid", msgItem.getUid());
                        data.put("content", msgItem.getContent());
                        data.put("duration", msgItem.getDuration());
                        data.put("extra", msgExtra);
                        // The stored status is fixed at 2 for sent messages, and etype is set to
                        // group; extra carries the sender JSON built in initData.
                        data.put("status", "2");
                        data.put("type", msgItem.getType());
                        data.put("url", msgItem.getUrl());
                        data.put("time", msgItem.getDate());
                        data.put("etype", "group");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    recent.setData(data.toString());
                    // The row's uid is the group id, which is the same key that tv_back,
                    // onBackPressed and onKeyDown use in their uid=? update.
                    recent.setUid(msgItem.getGid());

                    // The sender's id, name, sex and avatar go into Mobject, which insertOrUpdate
                    // receives together with the recent row.
                    Mobject mobj = new Mobject();
                    mobj.setGid(msgItem.getGid());
                    mobj.setId(msgItem.getUid());
                    mobj.setName(msgItem.getUserName());
                    mobj.setSex(msgItem.getSex());
                    mobj.setUrl(msgItem.getHeadIcon());
                    DatabaseDAO.insertOrUpdate("recent", recent, mobj, databaseListen);


                    break;
                // Posted 1000 ms after a too-short recording to hide the hint again.
                case 130:
                    ivRecordTooshort.setVisibility(View.GONE);
                    break;
                case 140:
                    // Filters by group id like onNewIncomingMessage before appending through
                    // addNewMessage.
                    Conversation.MsgItem message = (Conversation.MsgItem) msg.obj;
                    if (message.getGid().equals(mGroupId))
                        addNewMessage(message);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Last voice item handed to WHAT_CHAT_SNED by sendVoice.
     */
    private Conversation.MsgItem audioMsg = null;

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            switch (v.getId()) {
                // Same steps as onBackPressed: refresh the recent list through EventBus, mark this
                // group read, stop voice playback and close the screen.
                case R.id.tv_back:

                    EventBus.getDefault().post(new NotifyMessageChanged(3));
                    ContentValues values = new ContentValues();
                    values.put("read", 0);
                    // Sets read to 0 on the recent row whose uid equals this group's id.
                    DatabaseDAO.update("recent", values,"uid=?",new String[]{mGroupId});

                    if (mAdapter != null) {
                        mAdapter.stop();
                    }
                    GroupChatActivity.this.finish();
                    break;
                case R.id.chat_text:
                    switchViewVisible(SHOW_NORMAL);

                    break;
                case R.id.btn_quick_voice:
                    //点击音频按钮
                    switchViewVisible(SHOW_RECORDING_VIEW);
                    hideInputWindow();
                    break;
                case R.id.btn_select_expression:
                    //点击表情按钮
                    switchBtnSelectExpression();
                    break;
                case R.id.btn_send_msg:
                    //点击了发送
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The text is trimmed, so whitespace-only input counts as empty and only shows
                    // the prompt toast. Otherwise it is sent on a new thread.
                    final String message = chatText.getText().toString().trim();
                    if (!TextUtils.isEmpty(message)) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                sendTextMessage(message);
                            }
                        }).start();

                    } else {

                        ToastUtil.show(GroupChatActivity.this, "请输入内容!");
                    }
                    break;
                case R.id.select_picture:
                    //点击图库
                    doTakePicFromLocal();

                    break;
                case R.id.takePhoto:
                    //点击相机
                    doTakePhotoFromCamera();

                    break;
                case R.id.chat_card_ll:
                    // Opens the friend picker for a contact card; the chosen contact comes back in
                    // onActivityResult under CODE_REQUEST_CARD.
                    Intent intentCard = new Intent(getApplicationContext(), CardActivity.class);
                    intentCard.putExtra("type", "friend");
                    startActivityForResult(intentCard, CODE_REQUEST_CARD);
                    break;
                case R.id.iv_title_more:
                    // Opens the group settings for this group id without waiting for a result.
                    Intent intent = GroupSettingActivity.getIntent(GroupChatActivity.this, mGroupId);
                    startActivity(intent);
                    break;
                case R.id.chat_location_ll:
                    Intent intentLoc = new Intent(GroupChatActivity.this, MapChooseLocAcitivity.class);
                    startActivityForResult(intentLoc, REQUEST_LOC);
                    break;
                // Red-envelope and short-video entries only show the under-development toast.
                case R.id.chat_envelope_ll:
                    ToastUtil.show(GroupChatActivity.this, R.string.str_function_developing);
                    break;
                case R.id.chat_video_ll:
                    ToastUtil.show(GroupChatActivity.this, R.string.str_function_developing);
                    break;
            }
        }
    };


    /**
     * 判断坐标是否在录音按钮范围内
     */
    public boolean isclude(int x, int y) {
        // Tests raw screen coordinates against the button's on-screen box, with all edges
        // inclusive. For example, with the button at (100, 1800) and size 200x80, a release at
        // (250, 1850) is inside and sends the voice, while (250, 1700) is outside and cancels it.
        int[] location = new int[2];
        btnSendVoice.getLocationOnScreen(location); // 获取在整个屏幕内的绝对坐标
        int viewx = location[0];
        int viewy = location[1];

        return (x <= viewx + btnSendVoice.getWidth() && x >= viewx && y <= viewy + btnSendVoice.getHeight() && y >= viewy);
    }

    private OnTouchListener onTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.chat_list_recyclerview:
                    rlExpression.setVisibility(View.GONE);
                    normalModeMsgTypeContainer.setVisibility(View.GONE);
                    ll_record_container.setVisibility(View.GONE);
                    hideInputWindow();
                    break;
                case R.id.btn_send_voice:
                    int curX = (int) event.getRawX();
                    int curY = (int) event.getRawY();
                    switch (event.getAction()) {
                        // Starts recording and gives a 100 ms vibration as feedback that the press
                        // registered.
                        case MotionEvent.ACTION_DOWN:


                            mAudioRecorderManager.startRecorder();
                            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                            break;
                        case MotionEvent.ACTION_UP:
                            // Releasing on the button stops and sends the recording; sliding off
                            // before release cancels it.
                            if (isclude(curX, curY)) {
                                mAudioRecorderManager.stopRecorder();
                            } else {
                                mAudioRecorderManager.cancelRecorder();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (isclude(curX, curY)) {

                            } else {

                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A system-cancelled gesture discards the recording, just like
                            // releasing outside the button.
                            mAudioRecorderManager.cancelRecorder();
                            break;
                    }

                    // Consuming the event keeps the move, up and cancel events coming to this
                    // listener for the rest of the gesture.
                    return true;
            }

            return false;
        }
    };


    /**
     * 切换底部面板的显示
     */
    private void switchViewVisible(int showType) {

        if (SHOW_RECORDING_VIEW == showType) {
            normalModeMsgTypeContainer.setVisibility(View.GONE);
            rlExpression.setVisibility(View.GONE);
            btnSendVoice.setVisibility(View.VISIBLE);
            ll_record_container.setVisibility(View.VISIBLE);
        } else if (SHOW_NORMAL == showType) {
            normalModeMsgTypeContainer.setVisibility(View.GONE);
            rlExpression.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.GONE);
            String str = chatText.getText().toString();
            if (str.length() > 0) {

            } else {

            }
        } else if (SHOW_SELECT_MSG_TYPE_VIEW == showType) {
            normalModeMsgTypeContainer.setVisibility(View.VISIBLE);
            rlExpression.setVisibility(View.GONE);
            ll_record_container.setVisibility(View.GONE);
        }

    }


    /**
     * 表情 ---------------------表情代码分割线-----------------------------------
     */
    private void initExpression() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final Expressions mExpressions = new Expressions();
        grids = new ArrayList<GridView>();
        gView1 = (GridView) inflater.inflate(R.layout.grid1, null);
        gView2 = (GridView) inflater.inflate(R.layout.grid2, null);

        grids.add(gView1);
        grids.add(gView2);

        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        // Reads the first 21 entries of newExpressionImgs, so that array must hold at least 21
        // items.
        for (int i = 0; i < 21; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", Expressions.newExpressionImgs[i]);
            listItems.add(listItem);
        }

        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
                R.layout.singleexpression, new String[]{"image"},
                new int[]{R.id.singleexpression_image});

        List<Map<String, Object>> listItems2 = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 21; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", Expressions.newExpressionImgs2[i]);
            listItems2.add(listItem);
        }

        SimpleAdapter simpleAdapter2 = new SimpleAdapter(this, listItems2,
                R.layout.singleexpression, new String[]{"image"},
                new int[]{R.id.singleexpression_image});

        gView1.setAdapter(simpleAdapter);
        gView2.setAdapter(simpleAdapter2);

        gView1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                chatText.getSelectionStart();
                // Backspace deletes the single character before the cursor. For example, with the
                // cursor at 5, index 4 is removed and the cursor moves to 4; at position 0 nothing
                // happens.
                if (position == 20) {
                    int start = chatText.getSelectionStart();
                    if (start <= chatText.getText().length() && start - 1 >= 0) {

                        chatText.getText().delete(start - 1, start);
                        chatText.setSelection(start - 1);
                    }

                } else {
                    SpannableString ss = new SpannableString(
                            mExpressions.newExpressionImgNames[position]);
                    // The emoji name is appended at the end of the text, not at the cursor.
                    chatText.append(ss);
                }
            }
        });

        gView2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                chatText.getSelectionStart();
                // Same backspace rule as the first page.
                if (position == 20) {
                    int start = chatText.getSelectionStart();
                    if (start <= chatText.getText().length() && start - 1 >= 0) {

                        chatText.getText().delete(start - 1, start);
                        chatText.setSelection(start - 1);
                    }

                } else {
                    SpannableString ss = new SpannableString(
                            new Expressions().newExpressionImgNames2[position]);
                    chatText.append(ss);
                }
            }
        });

        // Uses the two GridViews in grids as pages. instantiateItem adds the stored view and
        // returns it as the page key, which is why isViewFromObject compares by identity.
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
                // The bounds check skips removal for positions outside grids.
                if (position < grids.size())
                    ((ViewPager) container).removeView(grids.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(grids.get(position));
                return grids.get(position);
            }
        };

        // The adapter must be set before addpoint, which creates one dot per page, and before the
        // listener that moves the enabled dot.
        vpExpression.setAdapter(mPagerAdapter);

        addpoint();
        vpExpression.setOnPageChangeListener(onPageChangeListener);
    }

    private PagerAdapter mPagerAdapter;

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Disables the old dot and enables the dot of the new page, updating previousPosition
            // only when the old dot exists.
            if (llExpressSpot.getChildAt(previousPosition) != null) {
                llExpressSpot.getChildAt(previousPosition).setEnabled(false);
                if (llExpressSpot.getChildAt(arg0) != null)
                    llExpressSpot.getChildAt(arg0).setEnabled(true);
                previousPosition = arg0;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private TextWatcher onTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (chatText.getText().toString().length() > 0) {
            } else {
            }
        }
    };


    //从相册选择
    private void doTakePicFromLocal() {
        // Asks SelectImgActivity for images with selection type 18 and the original-image flag; it
        // returns the paths in img_list under REQ_SELECT_PIC.
        Intent intent = new Intent(this, SelectImgActivity.class);
        intent.putExtra(MediaChooserUtil.SELECT_TYPE, 18);
        intent.putExtra("isNeedOriginal", true);
        startActivityForResult(intent, REQ_SELECT_PIC);
    }

    /**
     * 拍照
     */
    private void doTakePhotoFromCamera() {
        try {
            // The temp file is created before the intent is sent, and its file Uri is passed as
            // EXTRA_OUTPUT. An IOException only logs and the camera is not opened, while a missing
            // camera app shows an error toast.
            mTakePhotoFile = IOUtils.getCameraTempFile();
            boolean isExists = mTakePhotoFile.exists();

            if (!isExists) {
                mTakePhotoFile.createNewFile();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri u = Uri.fromFile(mTakePhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            startActivityForResult(intent, REQ_TAKEPHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
        }
    }

    //表情
    public void addpoint() {
        // Adds one 10x10 px dot with a 5 px left margin for each page in grids, all disabled, and
        // then enables the first. This must run after grids has been filled.
        for (int i = 0; i < grids.size(); i++) {
            view = new View(this);
            lp = new LinearLayout.LayoutParams(10, 10);
            lp.leftMargin = 5;
            view.setLayoutParams(lp);
            view.setBackgroundResource(R.drawable.point_background);
            view.setEnabled(false);
            llExpressSpot.addView(view);
        }

        if (llExpressSpot.getChildAt(0) != null)
            llExpressSpot.getChildAt(0).setEnabled(true);
    }

    /**
     * Fields reused by addpoint on each loop pass; each pass assigns a new View and a new
     * LayoutParams.
     */
    View view;
    LinearLayout.LayoutParams lp;

    private void initImageLoader(Context context, DisplayImageOptions defaultOptions) {
        // Uses buildImageOptions when no options are passed. The configuration uses 5 threads at
        // normal priority minus 2, LIFO task order, a weak memory cache capped at 2 MB, MD5 file
        // names and an unlimited disk cache.
        DisplayImageOptions options = defaultOptions != null ? defaultOptions : buildImageOptions(this);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(5).defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024)
                .discCache(new UnlimitedDiscCache(getImageLoaderCacheDir())).build();
        ImageLoader.getInstance().init(config);

    }


    /**
     * Cache directory under external storage, hidden by its leading dot; getImageLoaderCacheDir
     * creates it on first use.
     */
    private final static File WHISPER_EXT_DIR = new File(Environment.getExternalStorageDirectory() + "/NewLine");

    private final static File WHISPER_EXT_DIR_PIC_CACHE = new File(WHISPER_EXT_DIR, ".imageloaderCache");

    private File getImageLoaderCacheDir() {
        // mkdirs creates any missing parent directories, so the cache path exists before the disk
        // cache is built on it.
        if (!WHISPER_EXT_DIR_PIC_CACHE.exists()) {
            WHISPER_EXT_DIR_PIC_CACHE.mkdirs();
        }
        return WHISPER_EXT_DIR_PIC_CACHE;
    }

    @Override
    protected void onPause() {
        // Posts NotifyMessageChanged(5) with the group id and unregisters the proximity sensor. It
        // also returns the audio mode to normal if playback was switched to the earpiece.
        super.onPause();
        EventBus.getDefault().post(new NotifyMessageChanged(5, mGroupId));
        mSensorManager.unregisterListener(this);
        if (mAudioManager.getMode() == AudioManager.MODE_IN_CALL) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * 获取 ImageLoader 的图片加载选项
     *
     * @param context
     * @return
     */
    private DisplayImageOptions buildImageOptions(Context context) {
        // Shows the small default avatar while loading, for an empty URI and on failure. It
        // honours EXIF rotation and caches images in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar_small)
                .showImageForEmptyUri(R.drawable.default_avatar_small)
                .showImageOnFail(R.drawable.default_avatar_small)
                .considerExifParams(true)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();

        return defaultOptions;
    }


    @Override
    public synchronized void onReceiveChatMessage(final BaseMessage message) {
        LogUtil.ys_tag("onReceiveChatMessage");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleReceivedChatMessage(message);
            }
        });
    }

    private void handleReceivedChatMessage(BaseMessage message) {
        // Ignores anything that is not a ChatMessage or belongs to another group. Then it checks
        // every item for a matching packageId, so a mid that is already shown is not added twice.
        boolean isCation = false;
        if (message instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) message;
            if (mGroupId.equals(chatMessage.getGid())) {
                for (int i = 0; i < msgItems.size(); i++) {
                    if (msgItems.get(i).getPackageId().equals(chatMessage.getMid())) {
                        isCation = true;
                    }
                }
                if (!isCation) {
                    Conversation.MsgItem msgItem = changeCMsgToMsgItem(chatMessage);
                    LogUtil.ys_tag("msgItem = " + msgItem.toString());
                    msgItems.add(msgItem);
                    // After appending, the whole list is sorted by getDate with String.compareTo,
                    // so the order follows the characters of the date text.
                    Collections.sort(msgItems, new Comparator<Conversation.MsgItem>() {
                        @Override
                        public int compare(Conversation.MsgItem o1, Conversation.MsgItem o2) {
                            return o1.getDate().compareTo(o2.getDate());
                        }

                    });
                    Message msg = mHandler.obtainMessage();
                    msg.what = WHAT_CHAT_RECEIVE;
                    msg.obj = msgItem;
                    msg.sendToTarget();
                }
            }
        }
    }


    private Conversation.MsgItem changeCMsgToMsgItem(ChatMessage message) {
        // Maps a pushed ChatMessage to a list item: gid and duration are set only when non-empty,
        // and the sender's avatar, sex, name and uid are taken one by one from the optional extra
        // JSON.
        Conversation.MsgItem sendMsgItem = new Conversation.MsgItem();
        sendMsgItem.setRecipienttUId(message.getUid());
        if (!TextUtils.isEmpty(message.getGid())) {
            sendMsgItem.setGid(message.getGid());
        }
        sendMsgItem.setUrl(message.getUrl());
        sendMsgItem.seteType(com.BraveNia.Message.Type.group);
        sendMsgItem.setPackageId(message.getMid());

        sendMsgItem.setContent(message.getContent());

        sendMsgItem.setChatTime(message.getTime());
        sendMsgItem.setDate(message.getTime());
        if (!TextUtils.isEmpty(message.getDuration())) {
            sendMsgItem.setDuration(message.getDuration());
        }
        String strExtra = message.getExtra();
        try {
            if (!TextUtils.isEmpty(strExtra)) {
                JSONObject jsonObjExtra = new JSONObject(strExtra);
                if (jsonObjExtra.has("url")) {
                    sendMsgItem.setHeadIcon(jsonObjExtra.getString("url"));
                }
                if (jsonObjExtra.has("sex")) {
                    sendMsgItem.setSex(jsonObjExtra.getString("sex"));
                }
                if (jsonObjExtra.has("name")) {
                    sendMsgItem.setUserName(jsonObjExtra.getString("name"));
                }
                if (jsonObjExtra.has("uid")) {
                    sendMsgItem.setUid(jsonObjExtra.getString("uid"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String stype = message.getType();
        // The type text maps to MsgType; any value other than the six listed leaves the item's
        // type unset here.
        if ("text".equals(stype)) {
            sendMsgItem.setType(MsgType.TEXT);
        } else if ("image".equals(stype)) {
            sendMsgItem.setType(MsgType.PICTURE);
        } else if ("voice".equals(stype)) {
            sendMsgItem.setType(MsgType.VOICE);
        } else if ("location".equals(stype)) {
            sendMsgItem.setType(MsgType.LOCATION);
        } else if ("contact".equals(stype)) {
            sendMsgItem.setType(MsgType.CONTACT);
        } else if ("system".equals(stype)) {
            sendMsgItem.setType(MsgType.SYSTEM);
        }
        return sendMsgItem;
    }

    @Override
    public void onReceiveReadMessage(String message) {

    }

    @Override
    public void onReceiveBurnMessage(String message) {

    }

    @Override
    public void onReceiveDeleteMessage(String message) {

    }

    @Override
    public void onReceiveLogoutMessage(String message) {

    }

    /**
     * 返回时通知刷新最近会话并标记已读
     */

    @Override
    public void onBackPressed() {
        // Before leaving, refreshes the recent list, marks this group read and stops voice
        // playback, the same as the back arrow.
        EventBus.getDefault().post(new NotifyMessageChanged(3));
        ContentValues values = new ContentValues();
        values.put("read", 0);
        DatabaseDAO.update("recent", values,"uid=?",new String[]{mGroupId});

        if (mAdapter != null) {
            mAdapter.stop();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key delivered to onKeyDown, not only back, and marks the group read
        // before the default key handling.
        ContentValues values = new ContentValues();
        values.put("read", 0);
        DatabaseDAO.update("recent", values,"uid=?",new String[]{mGroupId});

        return super.onKeyDown(keyCode, event);
    }

    private CommonToast instance;
    /**
     * Makes only the first successful history page scroll to the bottom; later pages keep the
     * reading position.
     */
    private boolean isFirstLoad = true;
    private ArrayList<Conversation.MsgItem> msgItemsCache = new ArrayList<Conversation.MsgItem>();
    /**
     * Cursors that have already been requested. onRefresh skips a cursor it has used before, which
     * stops duplicate page fetches when lastMid has not changed.
     */
    private List<String> lastMidList = new ArrayList<String>();
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            LogUtil.ys_tag("onRefresh运行了，lastMid = " + lastMid);
            if (!lastMidList.contains(lastMid)) {
                getGroupMessage(lastMid);
                lastMidList.add(lastMid);
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * 获取群组消息
     */
    public void getGroupMessage(String mid) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", "YOUR_APP_ID");
        params.put("groupId", mGroupId);
        params.put("memberId", UserUtil.getInstance(this).getUserId());
        params.put("mid", mid);
        params.put("size", PAGE_SIZE);
        new ApiUtils(this).httpRequestPost("http://api.example/groupMsgApi/getGroupMsg", params, new OnRequestTCallBack<BaseSdkInfo<ArrayList<MessageDetailData>>>() {
            @Override
            public void onSuccess(BaseSdkInfo<ArrayList<MessageDetailData>> messageDetailData) {
                refreshLayout.setRefreshing(false);
                // Only status 2000 counts as success; any other status shows the server's message
                // as a toast.
                if (messageDetailData.getStatus().equals("2000")) {
                    data = messageDetailData.getData();
                    for (int i = 0; i < data.size(); i++) {
                        Conversation.MsgItem msgItem = getMsgItemByData(data.get(i));
                        // Each entry is inserted at index 0, so the response order is reversed on
                        // top of the list. For example, a response of [m5, m4, m3] gives [m3, m4,
                        // m5, …existing], and lastMid becomes m3.
                        msgItems.add(0, msgItem);
                        if (i == (data.size() - 1)) {
                            lastMid = data.get(i).getMid();
                        }
                    }
                    firstVisiblePosition = chatListView.getFirstVisiblePosition();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                            // The inserted rows push the previously visible row down by
                            // data.size(). For example, 15 new rows with row 2 visible before the
                            // insert select row 17, which keeps the same message in view.
                            chatListView.setSelection(data.size() + firstVisiblePosition);
                            if (isFirstLoad) {
                                lvMoveToBottom(chatListView);
                                isFirstLoad = false;
                            }
                        }
                    });
                } else {
                    ToastUtil.show(GroupChatActivity.this, messageDetailData.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every outcome, including errors and cancellation, stops the pull-to-refresh
                // spinner.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private static final String PAGE_SIZE = "15";

    private Conversation.MsgItem getMsgItemByData(MessageDetailData messageDetailData) {
        // Builds a list item from a history record. packageId and gid come from the record, while
        // uid starts as the gid and is replaced by the sender uid from extra.
        Conversation.MsgItem msgItem = new Conversation.MsgItem();
        MessageDetailData.Body data = messageDetailData.getBody();
        msgItem.setPackageId(messageDetailData.getMid());
        msgItem.setUserId(messageDetailData.getGid());
        msgItem.setGid(messageDetailData.getGid());

        msgItem.setUid(messageDetailData.getGid());
        msgItem.setDate(messageDetailData.getTime());

        // Non-image content is Base64-decoded into text with the platform default charset. Image
        // content is kept as it is, and empty content leaves content unset.
        if (!"image".equals(data.getType())) {
            if (!TextUtils.isEmpty(data.getContent())) {
                msgItem.setContent(new String(Base64.decode(data.getContent(), Base64.NO_WRAP)));
            }
        } else {
            msgItem.setContent(data.getContent());
        }

        if (!TextUtils.isEmpty(data.getDuration())) {
            msgItem.setDuration(data.getDuration());
        }

        if (!TextUtils.isEmpty(data.getUrl())) {
            msgItem.setUrl(data.getUrl());
        }
        // MsgType.getType turns the record's type text into the enum used by the adapter.
        MsgType msgtype = MsgType.getType(data.getType());
        msgItem.setType(msgtype);
        msgItem.seteType(com.BraveNia.Message.Type.group);
        String strExtra = data.getExtra();
        msgItem.setRecipienttUId(messageDetailData.getGid());
        try {
            if (!TextUtils.isEmpty(strExtra)) {
                JSONObject jsonObjExtra = new JSONObject(strExtra);

                String name = "";
                if (jsonObjExtra.has("name")) {
                    name = jsonObjExtra.getString("name");
                }

                String url = "";
                if (jsonObjExtra.has("imageURL")) {
                    url = jsonObjExtra.getString("imageURL");
                }
                // When both keys are present, url overrides imageURL for the avatar.
                if (jsonObjExtra.has("url")) {
                    url = jsonObjExtra.getString("url");
                }
                // uid is read without a has check. If it is missing, getString throws before any
                // setter runs, so name, avatar, sex and uid all keep their earlier values.
                String uid = jsonObjExtra.getString("uid");
                String sex = "";
                if (jsonObjExtra.has("sex")) {
                    sex = jsonObjExtra.getString("sex");
                }
                msgItem.setUserName(name);
                msgItem.setHeadIcon(url);
                msgItem.setSex(sex);
                msgItem.setUid(uid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgItem;
    }



    /**
     * Callback for DatabaseDAO.insertOrUpdate; both outcomes are ignored.
     */
    private DatabaseListen databaseListen=new DatabaseListen() {
        @Override
        public void onSucceed() {

        }

        @Override
        public void onFailed() {

        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (its[0] == 0.0) {   // 贴近手机
                Log.d("12345", "" + its[0]);

                mAudioManager.setSpeakerphoneOn(false);// 关闭扬声器
                mAudioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL); // 设置声音从听筒出来
                GroupChatActivity.this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);

            } else {
                if (mAudioManager.getMode() == AudioManager.MODE_IN_CALL) {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                }
                mAudioManager.setSpeakerphoneOn(true);
                Log.d("12345", "" + its[0]);
            }
            Log.d("12345", "" + mAudioManager.isSpeakerphoneOn());

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 隐藏键盘
     */
    private void hideInputWindow() {
        // isActive checks whether the input method is active before asking it to hide the keyboard
        // for chatText's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(chatText.getWindowToken(), 0);
        }
    }
}
