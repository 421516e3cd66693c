/*
 * Hosts the main tabbed screen shown after login, where a radio group switches five fragments and
 * a badge over the message tab shows the unread count. initView wires views, listeners and the
 * image loader, then initData opens the per-account database, binds the location service and sends
 * the version, friend-list and group-list requests. Once the binding reports back, a timer asks
 * the Baidu location service for a fix every six seconds, and every fourth successful fix is
 * stored and uploaded. One Handler brings results from network callbacks and worker threads onto
 * the main thread, so dialogs, badge updates and logout all run there.
 */
package com.v1.newlinephone.im.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BraveNia.Conversation;
import com.BraveNia.MsgType;
import com.BraveNia.OnMessageChangedListener;
import com.BraveNia.UserInfoUtil;
import com.BraveNia.VICSystemMsgManager;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.BaseLocActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.dialog.OnePointLogOutDialog;
import com.v1.newlinephone.im.fragment.ContactListFragment;
import com.v1.newlinephone.im.fragment.HomeFragment;
import com.v1.newlinephone.im.fragment.ManorFragment;
import com.v1.newlinephone.im.fragment.MessageFragment;
import com.v1.newlinephone.im.fragment.MineFragment;
import com.v1.newlinephone.im.interfaces.OnBindServiceResultListener;
import com.v1.newlinephone.im.interfaces.OnFriendListChangedListener;
import com.v1.newlinephone.im.interfaces.OnMsgNumberChangedListener;
import com.v1.newlinephone.im.modeldata.AppVersionBean;
import com.v1.newlinephone.im.modeldata.GroupListData;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;
import com.v1.newlinephone.im.modeldata.NotifyMessageChanged;
import com.v1.newlinephone.im.modeldata.UnReceivedMsgs;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.ChatRecordDao;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.FriendsDao;
import com.v1.newlinephone.im.provider.GroupsDao;
import com.v1.newlinephone.im.provider.MessageNotificationDao;
import com.v1.newlinephone.im.service.BDLocationService;
import com.v1.newlinephone.im.utils.ACacheUtils;
import com.v1.newlinephone.im.utils.FileDownloadUtil;
import com.v1.newlinephone.im.utils.FragmentManagerUtils;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.MessagePushUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UnReadMessageUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class MainActivity extends BaseLocActivity implements BDLocationService.OnLocationResultListener, OnBindServiceResultListener,
        OnMessageChangedListener, OnMsgNumberChangedListener {
    private final static String TAG = "MainActivity";
    public static final String APP_NAME = "new_vic"; // name for dir on sdcard
    private static final File WHISPER_EXT_DIR = new File(Environment.getExternalStorageDirectory() + "/" + APP_NAME);
    /**
     * Disc cache folder for the image loader, inside the app's folder on external storage;
     * getImageLoaderCacheDir creates it on first use.
     */
    private static final File WHISPER_EXT_DIR_PIC_CACHE = new File(WHISPER_EXT_DIR, ".imageloaderCache");

    /**
     * Static, so the time of the last back press is kept across activity instances; onKeyDown
     * compares it with a 2000 ms window.
     */
    private static long DOUBLE_CLICK_TIME = 0;

    private RadioGroup mGroup;

    FrameLayout main_content;

    private Timer mTimer = null;
    /**
     * Counts successful location results since the last upload; onLocationResult tests the value
     * before incrementing it, so the upload happens on the fourth success (reads 0, 1, 2, 3) and
     * then the counter is reset to 0.
     */
    private int iIndex; //定位次数 3次
    /**
     * Static count of consecutive failed position uploads; a success resets it to 0 and the error
     * callback stops retrying once it reaches 3.
     */
    private static int uploadPositionNum = 0;
    private RadioButton rbtn_show; //发现
    private RadioButton rbtn_message; //消息
    private RadioButton rbtn_mine; //我的界面
    private RadioButton rbtn_home; //家
    private ImageView iv_blur; //虚化背景图
    private TextView tv_msg_number; //消息个数textview
    private OnePointLogOutDialog mLogOutDialog; //一点登陆被踢下线的dialog

    private ContactListFragment mContactListFragment; //通讯录
    private MessageFragment mMessageFragment; //消息
    private MineFragment mMineFragment; //个人信息界面
    private ManorFragment mManorFragment; //家园

    /**
     * Local versionCode sent in the update check; stays 1 if the package lookup in
     * getNewAppVersion fails.
     */
    int version = 1;
    /**
     * Created once in initView and reused for every update prompt, so buttons and cancelable state
     * set on it by one message 220 remain set for the next one.
     */
    private AlertDialog.Builder builder;
    private AlertDialog updateDialog;

    private ApiUtils apiUtils;
    private String hasOffice; //判断是否有公司

    /**
     * Assigned only when a MessageFragment attaches, so the EventBus handler for
     * NotifyMessageChanged depends on that fragment being attached first.
     */
    private OnFriendListChangedListener mOnMessageListChangedListener;

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The cast requires MessageFragment to implement OnFriendListChangedListener; any other
        // fragment is ignored here.
        if (fragment instanceof MessageFragment) {
            mOnMessageListChangedListener = (OnFriendListChangedListener) fragment;
        }
        super.onAttachFragment(fragment);
    }

    /**
     * Messages are dispatched by what: 100 is a server-side logout notice, 200 acknowledges the
     * given message ids and fetches more, 210 refreshes the badge, and 220 shows the update prompt
     * from the Bundle built in getNewAppVersion.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // The isLogout flag makes repeated LOGOUT notices show the toast and call
                    // logout only once. initView resets it to false, and it is set to true right
                    // after the logout request is sent.
                    Boolean isLogout = PreferenceManager
                            .getDefaultSharedPreferences(mContext)
                            .getBoolean("isLogout", false);
                    if (!isLogout) {
                        Toast.makeText(MainActivity.this,
                                R.string.login_on_other_device, Toast.LENGTH_SHORT).show();
                        logout();
                        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("isLogout", true)
                                .commit();
                    }

                    break;
                case 200:
                    String mids = (String) msg.obj;
                    getUnreceivedMessages(MainActivity.this, mids);
                    break;
                case 210:
                    updateMsgNum();
                    break;
                case 220:
                    Bundle data = msg.getData();
                    String messageNote = data.getString("note");
                    String force = data.getString("forceUpgrade");
                    final String dUrl = data.getString("url");
                    builder.setMessage(messageNote);
                    // A forceUpgrade of "0" leaves the dialog non-cancelable and adds no cancel
                    // button, so only the confirm button can close it. Any other value, including
                    // null, adds the cancel button.
                    if (!TextUtils.isEmpty(force) && "0".equals(force)) {
                        builder.setCancelable(false);
                    } else {
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        if (updateDialog != null) {
                                            updateDialog.cancel();
                                        }
                                    }
                                });
                    }
                    // Confirm cancels the dialog and starts the APK download from the given URL,
                    // but at most once per activity instance, because isDownloading is never
                    // cleared.
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateDialog.cancel();
                                    // 此处添加版本更新的功能
                                    if (!isDownloading) {
                                        FileDownloadUtil downloadUtil = new FileDownloadUtil(MainActivity.this);
                                        downloadUtil.downloadApk(dUrl);
                                        isDownloading = true;
                                    }
                                    // Sets the private mShowing flag, declared on the dialog's
                                    // superclass, to false through reflection; any exception, such
                                    // as the field being absent, is only printed.
                                    try {
                                        Field field = updateDialog.getClass().getSuperclass()
                                                .getDeclaredField("mShowing");
                                        field.setAccessible(true);
                                        // 将mShowing变量设为false，表示对话框已关闭
                                        field.set(updateDialog, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // A new dialog is built from the shared builder on each message 220, and
                    // updateDialog is repointed to it, so the button callbacks act on the most
                    // recent dialog.
                    updateDialog = builder.create();
                    updateDialog.show();
                    break;
            }
        }
    };

    /**
     * Sends the current userId to the logout endpoint while the loading indicator shows. Only a
     * resultCode of "1000" clears the saved password and userId, calls the SDK logout, opens
     * LoginActivity and finishes this activity. Any other code or an error only hides the
     * indicator.
     */
    private void logout() {
        showLoading();
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("userId", UserUtil.getInstance(mContext).getUserId());
        apiUtils.httpRequestPost("goLogout", "http://portal.example/user/goLogout", bodyParams, null,
                new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo result) {
                        dismissLoading();
                        if (result.getBody().getResultCode().equals("1000")) {
                            UserUtil.getInstance(MainActivity.this.mContext).savePassword("");
                            UserUtil.getInstance(MainActivity.this.mContext).cleanUserId();
                            UserInfoUtil.logout(MainActivity.this);
                            Intent mIntent = new Intent(MainActivity.this.mContext,
                                    LoginActivity.class);
                            MainActivity.this.startActivity(mIntent);
                            MainActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissLoading();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    private ArrayList<Fragment> mDatas_frags = new ArrayList<Fragment>();

    @Override
    protected void initView() {
        ACacheUtils.initialize(getBaseContext());
        // Clears the logout-once flag so a server logout notice in this session is handled again
        // by message 100.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("isLogout", false).commit();
        // Registers with EventBus and with the system message manager; onDestroy removes both
        // registrations.
        EventBus.getDefault().register(this);
        VICSystemMsgManager.addMessagedListener(this);
        apiUtils = new ApiUtils(this);
        // ImageLoader is a process-wide singleton, so it is configured only by the first activity
        // that finds it uninitialised.
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader(this, null);
        }
        mLogOutDialog = new OnePointLogOutDialog(this);
        mLogOutDialog.setCancelable(false);
        tv_msg_number = (TextView) findViewById(R.id.tv_msg_number);
        mGroup = (RadioGroup) findViewById(R.id.maintab_rgroup);
        rbtn_message = (RadioButton) findViewById(R.id.maintab_rbtn_message);
        rbtn_show = (RadioButton) findViewById(R.id.maintab_rbtn_show);
        rbtn_home = (RadioButton) findViewById(R.id.maintab_rbtn_home);
        rbtn_mine = (RadioButton) findViewById(R.id.maintab_rbtn_mine);
        iv_blur = (ImageView) findViewById(R.id.iv_blur);
        main_content = (FrameLayout) findViewById(R.id.main_content);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        initFrag();
        ViewTreeObserver viewTreeObserver = rbtn_message.getViewTreeObserver();
        viewTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int height = rbtn_message.getHeight();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_msg_number.getLayoutParams();
                        // Places the badge over the message tab: the left margin is width / 40 * 6
                        // in integer math, so a 1080 px display gives 1080 / 40 = 27, then 27 * 6
                        // = 162 px. The bottom margin is half the button height plus a tenth, so a
                        // 100 px button gives 50 + 10 = 60 px.
                        params.setMargins(width / 40 * 6, 0, 0, height / 2 + height / 10);
                        tv_msg_number.setLayoutParams(params);
                        // 只需定位一次：setLayoutParams 会再次布局，留着监听会无休止地重新布局
                        rbtn_message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        // Only the title is fixed here; message and buttons are filled in per prompt by message
        // 220.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("更新新版本");
    }

    @Override
    protected void initData() {
        DatabaseDAO.openDB(this, UserUtil.getInstance(mContext).getAccount());
        bindService(this, this);
        // Launches from a message notification carry "notify_msg" and open directly on the message
        // tab.
        if (getIntent().hasExtra("notify_msg")) {
            rbtn_message.setChecked(true);
        }
        getNewAppVersion();
        updateMsgNum();
        getFriList();
        getGroupList();
    }

    /**
     * Forwards EventBus changes to the message list: type 3 reloads the friend list, while types 4
     * and 5 report a read message with codes 100 and 101 and the event's id. Any other type is
     * ignored.
     */
    public void onEventMainThread(NotifyMessageChanged event) {
        if (event.getType() == 3) {
            mOnMessageListChangedListener.onFriendListChanged();
        } else if (event.getType() == 4) {
            mOnMessageListChangedListener.onMessageRead(100, event.getId());
        } else if (event.getType() == 5) {
            mOnMessageListChangedListener.onMessageRead(101, event.getId());
        }

    }

    /**
     * String events: "OnePointLogout" runs the logout request, "resourcePublish" switches to the
     * discovery tab and "finish" closes this activity. Other strings are only logged.
     */
    public void onEventMainThread(String msg) {
        LogUtil.ys_tag("onEventMainThread 收到消息 ---> " + msg);
        if ("OnePointLogout".equals(msg)) {
            logout();
        } else if ("resourcePublish".equals(msg)) {
            rbtn_show.setChecked(true);
        } else if ("finish".equals(msg)) {
            finish();
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("mytag", "onNewIntent 运行了");
        if (intent.hasExtra("notify_msg")) {
            rbtn_message.setChecked(true);
        } else if (intent.hasExtra("from")) {
            if (intent.hasExtra("infoId")) { // 求助、技能发布成功后看推送给了谁、等待报名
                startActivity(WaitApplyActivity.getIntent(this, intent.getStringExtra("infoId")));
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        bindService(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unBindService();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        stopService();
        EventBus.getDefault().unregister(this);
        VICSystemMsgManager.removeMessagedListener(this);
        super.onDestroy();
    }

    /**
     * The fragment list is rebuilt on each call, while existing fragment instances are reused
     * except HomeFragment, which is always new. List order must match the order of the radio
     * buttons that FragmentManagerUtils binds to mGroup.
     */
    private void initFrag() {
        mDatas_frags.clear();
        if (mManorFragment == null) {
            mManorFragment = new ManorFragment();
        }

        ViewTreeObserver viewTreeObserver = main_content.getViewTreeObserver();
        // Runs once after the first layout, when main_content has real dimensions: its size is
        // passed to ManorFragment as "height" and "width" arguments, leaving out any dimension
        // still 0. The "office" extra then picks the starting tab. "1" selects messages, any other
        // value selects home, and without the extra no tab is changed here.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                main_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = main_content.getHeight();
                int width = main_content.getWidth();
                Bundle bundle = new Bundle();
                if (height > 0) {
                    bundle.putInt("height", height);
                }
                if (width > 0) {
                    bundle.putInt("width", width);
                }
                mManorFragment.setArguments(bundle);
                //判断是否有公司
                if (getIntent().hasExtra("office")) {
                    hasOffice = getIntent().getStringExtra("office");
                    if (!TextUtils.isEmpty(hasOffice) && hasOffice.equals("1")) {
                        rbtn_message.setChecked(true);
                    } else {
                        rbtn_home.setChecked(true);
                    }
                }
            }
        });

        if (mContactListFragment == null) {
            mContactListFragment = new ContactListFragment();
        }
        if (mMessageFragment == null) {
            mMessageFragment = new MessageFragment();
        }
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
        }

        // Order: messages, contacts, manor, home, mine.
        mDatas_frags.add(mMessageFragment);
        mDatas_frags.add(mContactListFragment);
        mDatas_frags.add(mManorFragment);
        mDatas_frags.add(new HomeFragment());
        mDatas_frags.add(mMineFragment);
        new FragmentManagerUtils(mDatas_frags, R.id.main_content, getFragmentManager(), mGroup);
    }

    /**
     * Builds the global image loader setup: 5 threads at priority NORM_PRIORITY - 2 (5 - 2 = 3),
     * newest requests first (LIFO), one size per image in memory, and a weak memory cache capped
     * at 2 * 1024 * 1024 = 2,097,152 bytes. The disc cache has no size limit, uses MD5 file names
     * and lives in the external cache folder.
     */
    private void initImageLoader(Context context, DisplayImageOptions defaultOptions) {
        DisplayImageOptions options = defaultOptions == null ? buildImageOptions(context) : defaultOptions;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(5)
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024).discCache(new UnlimitedDiscCache(getImageLoaderCacheDir()))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * mkdirs runs only when the folder is missing, and its result is not checked.
     */
    private File getImageLoaderCacheDir() {
        if (!WHISPER_EXT_DIR_PIC_CACHE.exists()) {
            WHISPER_EXT_DIR_PIC_CACHE.mkdirs();
        }
        return WHISPER_EXT_DIR_PIC_CACHE;
    }

    /**
     * The small default avatar is shown while loading, for empty URIs and on failure, so this
     * setup is aimed at avatar images. Images are cached in memory and on disc and are rotated by
     * EXIF data.
     */
    private DisplayImageOptions buildImageOptions(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar_small)
                .showImageForEmptyUri(R.drawable.default_avatar_small).showImageOnFail(R.drawable.default_avatar_small)
                .considerExifParams(true).cacheInMemory(true).cacheOnDisc(true).build();
        return defaultOptions;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - DOUBLE_CLICK_TIME > 2000) {
                DOUBLE_CLICK_TIME = System.currentTimeMillis();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Stays true for the life of this instance once a download starts, so later confirms in the
     * update dialog start no further downloads.
     */
    private boolean isDownloading = false;

    @Override
    public void onNewIncomingMessage(Conversation.MsgItem msgitem) {
        if (msgitem.getType() == MsgType.LOGOUT) {
            Message msg = handler.obtainMessage();
            msg.what = 100;
            msg.sendToTarget();
        }
    }

    @Override
    public void onNewIncomingMessage(JSONObject jsonBody) {

    }

    @Override
    public void onMessageReceipt(String msgId, boolean isSuccess) {

    }

    @Override
    public void onMessageReadStatusChanged(List<String> packageId, boolean isRead) {

    }

    @Override
    public void onNewPushMessage(Object obj) {

    }

    @Override
    public void onBindResult() {
        //定位
        if (mTimer == null) {
            mTimer = startTimer();
        }
    }

    @Override
    public void onLocationResult(BDLocation location, int resultCode) {
        if (resultCode == BDLocationService.RESULT_SUCCESS) {//定位成功并且回复3次
            if (iIndex++ == 3) {
                String addr = location.getBuildingName();
                Log.e(TAG, "resultCode: " + resultCode +
                        "     " + location.getLatitude() +
                        "      " + location.getLongitude() +
                        "        " + location.getBuildingName() +
                        "      " + location.getCity() +
                        "  --  " + (location.getPoiList() != null ?
                        location.getPoiList().size() : "poi list is null."));
                List<PoiInfo> mDatas = location.getPoiList();
                String buildingNameList = "";
                String lat = "";
                String lng = "";
                // Skips the first POI and takes up to the next three. With five POIs A to E, names
                // becomes "B|C|D|", and latitudes and longitudes follow the same order, each
                // ending with "|". With one POI or none, all three strings stay empty.
                for (int i = 0; mDatas != null && i < mDatas.size(); i++) {
                    if (i > 0 && i < 4) { //跳过第一个poi，取其后三个建筑
                        buildingNameList += mDatas.get(i).name + "|";
                        lat += mDatas.get(i).location.latitude + "|";
                        lng += mDatas.get(i).location.longitude + "|";
                    }
                }
                UserUtil.getInstance(mContext).savePoiListArray(buildingNameList);
                UserUtil.getInstance(mContext).savaPoiLat(lat);
                UserUtil.getInstance(mContext).savaPoiLng(lng);
                // An empty building name is stored as "邻里", so the saved address is never empty.
                UserUtil.getInstance(mContext).saveLocInfo(location.getLatitude(),
                        location.getLongitude(), TextUtils.isEmpty(addr) ? "邻里" : addr);
                UserUtil.getInstance(mContext).saveCurCity(location.getCity());
                // The upload reads the latitude and longitude just saved above, so the saves must
                // come first. Location updates are then stopped until the next timer tick starts
                // them again.
                upLoadUserPosition(mContext);
                getServiceBaidu().stopLocation();
                iIndex = 0;
            }
        }
    }

    private void startAlarm() {
        Intent intent = new Intent(this, BDLocationService.class);
        intent.setAction("repeating"); // 用action加以区分
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.ELAPSED_REALTIME, System.currentTimeMillis(), sender);
    }

    /**
     * Ticks first after 6000 ms and then every 6000 ms on the Timer's own thread, each time asking
     * the location service for a new fix.
     */
    private Timer startTimer() {
        long timePeriod = 6000;

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                getServiceBaidu().startLocation();
            }
        }, timePeriod, timePeriod);

        return timer;
    }

    /**
     * Public and idempotent: onDestroy and the failing upload both call it, and clearing mTimer
     * lets onBindResult start a new timer later.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 更新消息数显示
     */
    private void updateMsgNum() {
        //查询消息个数
        int unreadMsgNumber = DatabaseDAO.queryUnRead("recent");
        // Zero or negative hides the badge, 1 to 98 shows the number, and 99 or more shows "99+".
        if (unreadMsgNumber <= 0) {
            tv_msg_number.setVisibility(View.GONE);
        } else if (unreadMsgNumber < 99) {
            tv_msg_number.setVisibility(View.VISIBLE);
            tv_msg_number.setText(String.valueOf(unreadMsgNumber));
        } else {
            tv_msg_number.setVisibility(View.VISIBLE);
            tv_msg_number.setText("99+");
        }
    }


    //获取未接收消息
    private void getUnreceivedMessages(final Context context, final String ids) {
        // Fetches messages that have not yet been received and acknowledges the ids given in ids.
        // It returns silently without a logged-in user id. Each round's package ids are sent back
        // through message 200, so the next call acknowledges them, and the chain ends when a
        // response has no data.
        if (UserUtil.getInstance(context) == null) {
            return;
        }
        if (UserUtil.getInstance(context).getUserInfo() == null) {
            return;
        }
        if (UserUtil.getInstance(context).getUserInfo().getUserId() == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("target", UserUtil.getInstance(context).getUserInfo().getUserId());
        params.put("appId", "YOUR_APP_ID");
        params.put("mids", ids);

        ApiUtils apiUtils = new ApiUtils(context);
        apiUtils.httpRequestPost("http://im.example/api/readMsg", params,
                new OnRequestTCallBack<UnReceivedMsgs>() {
                    @Override
                    public void onSuccess(final UnReceivedMsgs result) {
                        // Only status "2000" counts as success. Local records are marked
                        // acknowledged for the ids this request sent, even if the server returned
                        // nothing new.
                        if (result != null && "2000".equals(result.getStatus())) {
                            //更新本地已回执消息的状态
                            if (!TextUtils.isEmpty(ids)) {
                                ChatRecordDao dao = (ChatRecordDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.CHAT_RECORD_DAO);
                                dao.updateMsgStatus(ids);
                            }
                            if (result.getData() != null && result.getData().size() > 0) {
                                final List<Conversation.MsgItem> list = UnReadMessageUtil.formatUnReadMessage(result.getData());
                                final StringBuffer mids = new StringBuffer();
                                // Database inserts run on a new worker thread, and results reach
                                // the UI only through the handler, never by touching views from
                                // here.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatRecordDao dao = (ChatRecordDao) DaoFactory.createInstance(MainActivity.this, DaoFactory.DaoType.CHAT_RECORD_DAO);
                                        for (int i = 0; i < list.size(); i++) {
                                            Conversation.MsgItem item1 = list.get(i);
                                            if (item1 != null) {
                                                //获取该消息的会话ID
                                                long conversationid = dao.getConversationIdByFriendId(item1.getUid());
                                                item1.setConversionId(conversationid);
                                                //保存消息到数据库
                                                Conversation.MsgItem item = dao.insertCharRecord(item1);
                                                // A msgItemId of -1 means the insert did not produce
                                                // a record, and then no notification entry is
                                                // written; the package id is still added to mids.
                                                if (item.msgItemId != -1) {
                                                    //刷新消息界面
                                                    MesaPushInfo mesaPushInfo = MessagePushUtil.createChatMsg(MainActivity.this, item, 4);
                                                    MessageNotificationDao msgNotifyDao = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                                                    msgNotifyDao.inSertOrUpdateMessageData(mesaPushInfo);
                                                }
                                            }
                                            // Builds a comma-separated id list with no trailing
                                            // comma, such as "p1,p2,p3" for three items.
                                            if (i == list.size() - 1) {
                                                mids.append(list.get(i).getPackageId());
                                            } else {
                                                mids.append(list.get(i).getPackageId()).append(",");
                                            }
                                        }
                                        // Message 210 refreshes the badge first, then message 200
                                        // acknowledges the inserted ids and starts the next fetch
                                        // round.
                                        Message message = handler.obtainMessage();
                                        message.what = 210;
                                        message.sendToTarget();
                                        // 回执标记已读
                                        LogUtil.ys_tag("插入数据库后的mids = " + mids.toString());
                                        Message msg = handler.obtainMessage();
                                        msg.what = 200;
                                        msg.obj = mids.toString();
                                        msg.sendToTarget();
                                    }
                                }).start();

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    //上传用户位置
    private void upLoadUserPosition(final Context context) {
        // Posts the stored latitude and longitude for the logged-in user. On error it retries
        // right away, giving up and stopping the location timer after three retries or when no
        // password is saved. Example: failures with the count at 0, 1 and 2 each retry, and the
        // fourth failure, with the count at 3, stops the timer.
        Map<String, Object> params = new HashMap<String, Object>();
        final UserUtil instance = UserUtil.getInstance(context);
        params.put("loginUserId", instance.getUserId());
        params.put("lng", instance.getLongitude());
        params.put("lat", instance.getLatitude());

        new ApiUtils(context).httpRequestPost("uploadUserLatAndLng",
                "http://portal.example/common/uploadUserPosition",
                params, null,
                new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo result) {
                        // A success resets the retry count, so each run of failures gets its own
                        // three retries.
                        uploadPositionNum = 0;
                        Log.e("MainActivity", result.toString());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("MainActivity", "onError");
                        if (TextUtils.isEmpty(instance.getPassword())
                                || uploadPositionNum >= 3) {//最多三次失败巡
                            stopTimer();
                        } else {
                            upLoadUserPosition(mContext);
                            uploadPositionNum++;
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        Log.e("MainActivity", "onCancelled");
                    }

                    @Override
                    public void onFinished() {
                        Log.e("MainActivity", "onFinished");
                    }
                });

    }

    private void getFriList() {
        // Shows the loading indicator and saves the server's friend list to the local friends
        // table when the status is "2000" and data is present. Every callback path hides the
        // indicator.
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("appId", "YOUR_APP_ID");
        new ApiUtils(this).httpRequestPost("http://im.example/friend/list", params,
                new OnRequestTCallBack<BaseSdkInfo<ArrayList<SortModel>>>() {
                    @Override
                    public void onSuccess(BaseSdkInfo<ArrayList<SortModel>> result) {
                        dismissLoading();
                        if (result != null && result.getStatus().equals("2000") && result.getData() != null) {
                            List<SortModel> data = result.getData();
                            FriendsDao friendsDao = (FriendsDao) DaoFactory.createInstance(mContext, DaoFactory.DaoType.FRIENDS_DAO);
                            friendsDao.insertSortModelList(data);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissLoading();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        dismissLoading();
                    }

                    @Override
                    public void onFinished() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Reads the installed versionCode and asks the server for the latest release. An update is
     * offered only when the result code is "1000" and the server's versionCode is all digits and
     * greater than the local one. With local 12, a server "13" posts message 220, while "12" or
     * "13a" posts nothing.
     */
    private void getNewAppVersion() {
        PackageManager pm = getPackageManager();
        try {
            version = pm.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("os", "0");
        bodyParams.put("lang", "zh-CN");
        bodyParams.put("versionCode", String.valueOf(version));
        apiUtils.httpRequestPost("getAppVersionInfo", "https://portal.example/common/getAppVersionInfo", bodyParams,
                null, new OnRequestTCallBack<BaseInfo<AppVersionBean>>() {
                    @Override
                    public void onSuccess(BaseInfo<AppVersionBean> result) {
                        if ("1000".equals(result.getBody().getResultCode())) {
                            AppVersionBean data = result.getBody().getData();
                            AppVersionBean.Version lastVersion = data.getLastVersion();
                            String versionCode = lastVersion.getVersionCode();
                            if (!TextUtils.isEmpty(versionCode) && TextUtils.isDigitsOnly(versionCode)) {
                                if (Integer.parseInt(versionCode) > version) {
                                    // The prompt is built in the handler, which was created on the
                                    // activity's main thread, so the dialog is never built inside
                                    // the network callback.
                                    Message message = handler.obtainMessage();
                                    message.what = 220;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("note", lastVersion.getRemark());
                                    bundle.putString("forceUpgrade", lastVersion.getForceUpgrade());
                                    bundle.putString("url", lastVersion.getDownloadUrl());
                                    message.setData(bundle);
                                    message.sendToTarget();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    //获取群组
    public void getGroupList() {
        // Sends the user's id and saves the returned groups to the local groups table. A status
        // other than "2000" shows the server's message as a toast and changes nothing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("appId", "YOUR_APP_ID");
        new ApiUtils(this).httpRequestPost("http://im.example/groupApi/getGroupListByUserId", params,
                new OnRequestTCallBack<GroupListData>() {
                    @Override
                    public void onSuccess(GroupListData result) {
                        if (!result.getStatus().equals("2000")) {
                            ToastUtil.show(mContext, result.getMessage());
                        } else {
                            ArrayList<GroupListData.Data> groupListData = result.getData();
                            GroupsDao dao = (GroupsDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.GROUPS_DAO);
                            dao.inSertOrUpdateGroupsData(groupListData);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    @Override
    public void onMsgNumberChanged() {
        updateMsgNum();
    }
}
