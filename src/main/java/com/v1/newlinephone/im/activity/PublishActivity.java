/*
 * Builds the screen for composing and publishing one post. The post kind comes from the infoType
 * string in the launching Intent, or from skill extras that override it, and it decides which form
 * sections show, which title is set, and which endpoint and parameter builder getParam uses. As
 * the user works, the activity's fields collect the text, an optional press-and-hold voice clip,
 * up to four photos, a location and the fields specific to the kind. Sub-screens return through
 * onActivityResult by request code, and String events arriving on EventBus drive
 * onEventMainThread, so the activity stays registered between onCreate and onDestroy. Publishing
 * validates in a fixed order, then posts body parameters plus voice and thumbnail files as one
 * multipart request.
 */
package com.v1.newlinephone.im.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BraveNia.AudioRecorderManager;
import com.BraveNia.TimeRender;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.PublishImageAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.VoiceAnimationDrawable;
import com.v1.newlinephone.im.dialog.CustomDialog;
import com.v1.newlinephone.im.dialog.PeopleNumberDialog;
import com.v1.newlinephone.im.dialog.PublishCancelDialog;
import com.v1.newlinephone.im.dialog.PublishCompleteInfoDialog;
import com.v1.newlinephone.im.dialog.TimeChooseDialog;
import com.v1.newlinephone.im.modeldata.PublishImageItem;
import com.v1.newlinephone.im.modeldata.PublishInfo;
import com.v1.newlinephone.im.modeldata.UploadFileBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.CommonToast;
import com.v1.newlinephone.im.utils.FileUtil;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.PictureUtil;
import com.v1.newlinephone.im.utils.PlayerUtil;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.KeyValue;

/**
 * 发布类信息
 */
public class PublishActivity extends BaseActivity implements AudioRecorderManager.AudioRecorderStatusListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request code for the service-type picker; the result comes back in onActivityResult as a
     * comma-separated "skill" extra.
     */
    public static final int REQUEST_CODE_STYPE = 300;

    /**
     * Text views for the screen title, the dynamic title label, the chosen service type and the
     * title length counter, which shows used/remaining characters.
     */
    private TextView titleTv, tv_title_edit, tv_service_type, tv_publish_text_title_num;
    private TextView textNumTv;// 文本可输入的字数
    private EditText contentEdit, et_title_edit;// 输入内容：
    private TextView publishLocationTv;// 所在区域
    private EditText costHelpEdit;// 悬赏现金：
    private ImageView voiceImg, voiceDeleteImg;// 声音，声音删除
    private TextView voiceTimeTv;// 声音的时间
    private ImageView voiceIngImg;// 麦克风
    private ImageView voiceShortImg;// 录音时间太短
    private ImageView voiceBeforeImg;// 开始录制声音
    private RelativeLayout voiceAfterLayout;// 录制完成后显示的布局

    private PublishCancelDialog cancelDialog;// 取消对话框
    private PublishCompleteInfoDialog completeDialog;
    private TextView cancelTv, publishTv;// 取消，发布

    //----------------服务方式的所需要用到的---------------------
    private LinearLayout ll_service_mode;
    /**
     * Group holding the four service-way radio buttons; its listener in initData1 keeps
     * serviceMode in step with the checked button.
     */
    private RadioGroup mRadioGroup;
    /**
     * Selected service way: 0 means none chosen, and 1 to 4 match the his-home, my-home, online
     * and letter buttons. Skill publishing refuses to send while it is 0.
     */
    private int serviceMode = 0;
    private RadioButton rbt_his_home, rbt_my_home, rbt_internet, rbt_letter;

    private GridView gridView;// 图片的容器
    private PublishImageAdapter imageAdapter;// GridView的适配器
    /**
     * Static list of the photos chosen for this post, so it is held at class level rather than per
     * instance. initView1 replaces it with a fresh empty list each time the screen is created.
     * getParam reads it for thumbnails, and the picker merge and the "adapter" event rewrite it.
     */
    public static ArrayList<PublishImageItem> imageDatas;
    /**
     * Upper limit on photos; measure stops adding an extra grid column once this many are present,
     * and the album picker is told how many more it may return.
     */
    private static final int MAX_IMAGE_SIZE = 4;// 图片的最大张数
    public static final int REQUEST_CODE_CAMERA = 1;// 请求码:相机
    public static final int REQUEST_CODE_PIC = 2;// 请求码:相册
    public static final int REQUEST_CODE_LOCATION = 3;// 请求码:位置
    public static final int REQUEST_CODE_FILE = 4;// 请求码:文件
    public final static String EXTRA_CURRENT_IMG_POSITION = "current_img_position";// 查看大图时图片的位置
    private View parentView;// 根布局，用于显示popupWindow

    private LinearLayout rentSellLayout;
    private RadioGroup radioGroup;
    private RadioButton rentRb, sellRb;
    private LinearLayout rentLayout, costLayout;
    private View rentLineView;

    private LinearLayout chooseSexLayout;
    private ImageView limitIv, menIv, womenIv;// 不限/只男/只女

    private LinearLayout helpLayout;// 悬赏
    private EditText rentTimeEdit, rentCostEdit;// 租房时长，出租/出售现金

    private LinearLayout activityLayout;// 活动
    private TextView startTimeTv, endTimeTv, numberTv;// 开始时间，结束时间，人数限制
    private EditText addressEdit, callEdit, activityCostEdit;// 活动地点，联系电话，组队费用

    private LinearLayout resourceLayout;// 资源
    private RadioGroup resourceRadioGroup;
    private RadioButton internetRb, localRb;
    private LinearLayout resourceInternetLayout, resourceLocalLayout;// 网络资源和服务器资源
    private TextView chooseFileTv, resourceHint;// 服务器资源：选择文件和提示信息
    private LinearLayout resourceProgressLayout;// 资源上传进度
    private ProgressBar progressBar;
    private EditText internetCostEdit, internetUrlEdit, internetPasswordEdit, localCostEdit;// 网络资源的悬赏现金/网址/密码，服务器资源的悬赏现金
    private LinearLayout voiceImageLayout;

    private PopupWindow pop = null;// 底部popupWindow
    private LinearLayout popLayout;// popupWindow的子布局

    /**
     * Last result of the multi-image picker; it is passed back in as "default_list" so earlier
     * picks show as preselected.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();// 选中的图片地址
    /**
     * Paths of photos taken with the camera that are still in imageDatas. The picker merge and the
     * "adapter" event prune it so that it never keeps a path no longer shown in the grid.
     */
    private ArrayList<String> cameraPath = new ArrayList<String>();// 相机返回的图片地址
    /**
     * Target file for the current camera shot; photo() resets it, and onActivityResult adds an
     * image only when it is non-empty.
     */
    private String path = "";// 相机生成的临时缓存的文件路径
    private String fileName;// 相机保存的临时文件名
    /**
     * Recorder wrapper created with this activity as its status listener, so onStartRecord,
     * onStopRecorder, onCancelRecorder and onRecorderTimeOut are called back here.
     */
    private AudioRecorderManager mAudioRecorderManager = new AudioRecorderManager(this);
    /**
     * Recorder handle used only to poll amplitude for the level meter. The record callbacks set it
     * to null, which ends the polling loop in startVolumeListener; onStartRecord fetches it again
     * before the next take.
     */
    private MediaRecorder mMediaRecorder = mAudioRecorderManager.getmMediaRecorder();
    private PlayerUtil mPlayer = new PlayerUtil();
    private String audioPath;// 录制声音的路径

    private View view_line_et;

    private String loginUserId;// 登录用户id
    private TimeChooseDialog timeChooseDialog;
    private PeopleNumberDialog peopleNumberDialog;
    private String peopleNumber;// 人数限制

    /**
     * Request type key passed to ApiUtils with the matching url; both are set together in getParam
     * according to infoType.
     */
    private String type;
    /**
     * Post kind as a numeric string. initData1 and getParam branch on "1", "3", "5", "6", "7",
     * "8", "9", "10" and "11".
     */
    private String infoType;// 信息类型
    private String contentStr;
    /**
     * Maximum length of the content text; the content watcher trims typing beyond it.
     */
    private int maxNum = 200;
    private String url;// 请求地址
    /**
     * Formatted voice duration from TimeRender; it stays empty when no clip was kept, and every
     * parameter builder sends it.
     */
    private String voiceTimes = "";// 录音的时长
    private String addrName;// 地址
    /**
     * Latitude and longitude as strings, seeded from the stored user position in initData1 and
     * replaced when a location is picked.
     */
    private String lat = "";
    private String lng = "";//纬度，经度
    private String rewardSex = "0";// 限制性别
    private String helpRewardCash = "0";// 悬赏现金
    private String rentRewardCash = "0";// 租房/出售的现金
    private String rentReleaseType = "1";// 1租房；2卖房
    private String rentTimeLength = "0";// 1租房：租房时长
    private String activityRewardCash = "0";// 活动的组团费用
    private String startTime, endTime;// 开始时间  结束时间
    private String lowNum, topNum;// 报名人数的下限和上限
    private String activityAddr;// 活动地址
    private String content;// 输入的内容
    private String telPhone;// 联系电话（活动的）
    /**
     * Files returned by the last successful resource upload; only the first entry supplies
     * fileUrls and resourceName.
     */
    private ArrayList<UploadFileBean> fileDatas = new ArrayList<UploadFileBean>();
    /**
     * For a local resource this holds the uploaded file's server path. For a network resource
     * getParam overwrites it with the typed URL. Both are sent as "fileUrls".
     */
    private String fileUrls = "";// 上传文件路径
    /**
     * Name of the uploaded file; getBodyParamsResource sends it as "title", separate from the
     * typed "infoTitle".
     */
    private String resourceName = "";// 资源名称
    /**
     * Chosen resource source: "1" reads the URL, password and cost fields, and "2" requires a
     * completed file upload.
     */
    private String sourceType = "1";// 1网络资源；2本地资源
    private String resourcePrice = "";// 资源的悬赏现金
    private String password = "";// 网络资源：密码

    /**
     * Wallet balance as text, read once in onCreate; the help post compares it against the reward
     * amount before sending.
     */
    private String userBalance;// 账户余额
    private String skillName, skillPrice;
    /**
     * Selected skill or service type id. It starts empty, can be seeded from the Intent and is
     * replaced by the picker result; help and skill posts refuse to send while it is empty.
     */
    private String skillId = "";// 服务类型
    private String skillServiceType;
    private LinearLayout ll_service_type;
    private PopupWindow skillPop;

    /**
     * Category returned with a chosen local file; getBodyParamsResource sends "6" when it is
     * empty.
     */
    private String fileType = "";// 资源分类


    /**
     * Layout id used by onCreate to inflate the root view.
     */
    @Override
    protected int setContentView() {
        return R.layout.activity_publish;
    }

    /**
     * Inflates the layout into parentView rather than setting the id directly, so that the photo
     * popup has a root view to anchor to. initView1 must run before initData1 and setListener1,
     * because both use the views it looks up. The dialogs are created last; until then, clicks
     * that show them cannot be handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 根布局
        parentView = getLayoutInflater().inflate(setContentView(), null);
        // 添加到根View
        setContentView(parentView);
        // Default post kind; initData1 may override it when skill extras are present.
        infoType = getIntent().getStringExtra("infoType");
        // 账户余额
        userBalance = UserUtil.getInstance(this).getUserInfo().getWalletAmount().trim();
        // The numbered init methods are called explicitly here; the base-class initView, initData
        // and setListener overrides below are left empty.
        initView1();
        initData1();
        setListener1();
        // Registration is needed for onEventMainThread to receive String events; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
        cancelDialog = new PublishCancelDialog(this);
        completeDialog = new PublishCompleteInfoDialog(this, mActivity);
        // 选择开始时间和结束时间的对话框
        timeChooseDialog = new TimeChooseDialog(this);
        peopleNumberDialog = new PeopleNumberDialog(this);
    }

    /**
     * Undoes the EventBus registration made in onCreate, so a finished screen receives no further
     * events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up every view used by the form sections and sets up the photo grid with an empty list
     * and a one-column width before any image exists.
     */
    protected void initView1() {
        // ------------标题的一部分
        cancelTv = (TextView) findViewById(R.id.publish_title_cancel);
        publishTv = (TextView) findViewById(R.id.publish_title_publish);
        titleTv = (TextView) findViewById(R.id.publish_title_tv);

        //动态标题
        tv_title_edit = (TextView) findViewById(R.id.tv_title_edit);
        tv_service_type = (TextView) findViewById(R.id.tv_service_type);
        et_title_edit = (EditText) findViewById(R.id.et_title_edit);
        tv_publish_text_title_num = (TextView) findViewById(R.id.tv_publish_text_title_num);

        textNumTv = (TextView) findViewById(R.id.publish_text_content_num);
        contentEdit = (EditText) findViewById(R.id.publish_text_content_edit);

        // 所在区域
        publishLocationTv = (TextView) findViewById(R.id.publish_location_tv);
        voiceImg = (ImageView) findViewById(R.id.publish_voice_ing);// 播放
        voiceDeleteImg = (ImageView) findViewById(R.id.publish_voice_delete);// 删除
        voiceTimeTv = (TextView) findViewById(R.id.publish_voice_time_tv);// 时间
        voiceIngImg = (ImageView) findViewById(R.id.publish_img_record_level);// 麦克风
        voiceShortImg = (ImageView) findViewById(R.id.publish_img_record_tooShort);// 录音时间太短
        voiceBeforeImg = (ImageView) findViewById(R.id.publish_voice_before);// 开始录制声音
        //-------服务方式的控件-----------------
        rbt_my_home = (RadioButton) findViewById(R.id.rbt_my_home);
        rbt_his_home = (RadioButton) findViewById(R.id.rbt_his_home);
        rbt_internet = (RadioButton) findViewById(R.id.rbt_online);//在线服务
        rbt_letter = (RadioButton) findViewById(R.id.rbt_letter_to);//上门寄送
        mRadioGroup = (RadioGroup) findViewById(R.id.rdg_service_way);
        // 录制完成后显示的布局
        voiceAfterLayout = (RelativeLayout) findViewById(R.id.publish_voice_after_layout);
        // 图片的容器
        gridView = (GridView) findViewById(R.id.publish_gridView);
        view_line_et = findViewById(R.id.view_line_et);
        // Starts each screen with no photos, replacing whatever list a previous instance left in
        // the static field.
        imageDatas = new ArrayList<>();
        // With zero images measure makes one column, the slot for adding a photo.
        measure(imageDatas.size());
        imageAdapter = new PublishImageAdapter(mContext, imageDatas);
        gridView.setAdapter(imageAdapter);

        // ---------------------出售|租房部分的布局
        rentSellLayout = (LinearLayout) findViewById(R.id.publish_rent_sell_layout);
        ll_service_type = (LinearLayout) findViewById(R.id.ll_service_type);
        ll_service_mode = (LinearLayout) findViewById(R.id.ll_service_mode);
        radioGroup = (RadioGroup) findViewById(R.id.publish_radioGroup);
        rentRb = (RadioButton) findViewById(R.id.publish_rb_rent);
        sellRb = (RadioButton) findViewById(R.id.publish_rb_sell);
        // 租房的布局
        rentLayout = (LinearLayout) findViewById(R.id.publish_rent_layout);
        // 租金和出售的现金
        costLayout = (LinearLayout) findViewById(R.id.publish_cost_layout);
        // 租房和租金中间的分割线
        rentLineView = findViewById(R.id.publish_rent_line);

        // ---------------悬赏的布局
        chooseSexLayout = (LinearLayout) findViewById(R.id.publish_choose_sex_layout);
        // “不限”图片
        limitIv = (ImageView) findViewById(R.id.publish_sex_limit_iv);
        // 男
        menIv = (ImageView) findViewById(R.id.publish_sex_men_iv);
        // 女
        womenIv = (ImageView) findViewById(R.id.publish_sex_women_iv);
        // 悬赏的布局
        helpLayout = (LinearLayout) findViewById(R.id.publish_help_layout);
        costHelpEdit = (EditText) findViewById(R.id.publish_edit_cost_help);// 悬赏现金
        rentTimeEdit = (EditText) findViewById(R.id.publish_edit_rent_day);// 租房时间
        rentCostEdit = (EditText) findViewById(R.id.publish_edit_cost);// 出租现金

        // --------------------------活动的布局
        activityLayout = (LinearLayout) findViewById(R.id.publish_activity_layout);
        startTimeTv = (TextView) findViewById(R.id.publish_activity_startTime_tv);
        endTimeTv = (TextView) findViewById(R.id.publish_activity_endTime_tv);
        numberTv = (TextView) findViewById(R.id.publish_activity_number_tv);
        // 活动地点
        addressEdit = (EditText) findViewById(R.id.publish_edit_activity_address);
        callEdit = (EditText) findViewById(R.id.publish_edit_activity_call);
        activityCostEdit = (EditText) findViewById(R.id.publish_edit_activity_cost);

        // ------------------资源
        resourceLayout = (LinearLayout) findViewById(R.id.publish_resource_layout);
        resourceRadioGroup = (RadioGroup) findViewById(R.id.resource_radioGroup);
        internetRb = (RadioButton) findViewById(R.id.resource_rb_internet);
        localRb = (RadioButton) findViewById(R.id.resource_rb_local);
        // 网络资源/本地资源
        resourceInternetLayout = (LinearLayout) findViewById(R.id.publish_resource_internet_layout);
        resourceLocalLayout = (LinearLayout) findViewById(R.id.publish_resource_local_layout);
        resourceHint = (TextView) findViewById(R.id.resource_download_hint);// 资源提示
        chooseFileTv = (TextView) findViewById(R.id.publish_resource_local_fileName);// 資源：選擇文件
        resourceProgressLayout = (LinearLayout) findViewById(R.id.publish_resource_progress_layout);// 資源上傳進度
        progressBar = (ProgressBar) findViewById(R.id.publish_resource_progress);
        internetCostEdit = (EditText) findViewById(R.id.resource_edit_cost_internet);// 网络资源悬赏
        internetUrlEdit = (EditText) findViewById(R.id.publish_edit_resource_url);// 网络地址
        internetPasswordEdit = (EditText) findViewById(R.id.publish_edit_resource_password);// 密码
        localCostEdit = (EditText) findViewById(R.id.resource_edit_cost_local);// 本地资源的悬赏

        voiceImageLayout = (LinearLayout) findViewById(R.id.ll_image_voice_list);

    }

    /**
     * Reads user and skill data, picks the visible sections and hints for infoType, presets the
     * service way and rent choice, sets the title, and wires the service-way and service-type
     * listeners.
     */
    protected void initData1() {
        loginUserId = UserUtil.getInstance(this).getUserId();
        lat = UserUtil.getInstance(this).getLatitude() + "";
        lng = UserUtil.getInstance(this).getLongitude() + "";
        skillName = getIntent().getStringExtra("skillName");
        skillPrice = getIntent().getStringExtra("skillPrice");
        skillServiceType = getIntent().getStringExtra("serviceType");
        Log.e("intent", "==================serviceType=" + skillServiceType);
        // skillId keeps its empty default unless the Intent carries a non-empty "skillId".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("skillId"))) {
            skillId = getIntent().getStringExtra("skillId");//技能id
        }
        // The skill price becomes only the hint of the reward field, and only when the skill id is
        // not "10004".
        if (!TextUtils.isEmpty(skillPrice) && !(skillId.equals("10004"))) {
            costHelpEdit.setHint(skillPrice);//设置价格
        }
        // When both skillName and skillId are given they decide infoType: "10004" gives "1"
        // (help), and any other id gives "6" (skill), with the skill name shown as the service
        // type.
        if (!TextUtils.isEmpty(skillName) && !TextUtils.isEmpty(skillId)) {
            // 10004为帮助/悬赏，其余为技能
            if (skillId.equals("10004")) {
                infoType = "1";
            } else {
                infoType = "6";
                //显示化标题
                tv_service_type.setText(skillName);
            }
        }
        // Presets the service way from the "serviceType" extra, "1" to "4", checking the matching
        // button and setting serviceMode directly. A missing or other value leaves serviceMode at
        // 0.
        if (!TextUtils.isEmpty(skillServiceType)) {
            if (skillServiceType.equals("1")) {
                rbt_his_home.setChecked(true);
                serviceMode = 1;
            } else if (skillServiceType.equals("2")) {
                rbt_my_home.setChecked(true);
                serviceMode = 2;
            } else if (skillServiceType.equals("3")) {
                rbt_internet.setChecked(true);
                serviceMode = 3;
            } else if (skillServiceType.equals("4")) {
                rbt_letter.setChecked(true);
                serviceMode = 4;
            }
        }
        // Dynamic post: only content, media and location stay, and the title row and its divider
        // are hidden.
        if ("3".equals(infoType)) {
            rentSellLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            chooseSexLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.GONE);
            contentEdit.setHint(getString(R.string.str_publish_hint_dynamic));
            resourceLayout.setVisibility(View.GONE);
            //动态隐藏标题
            tv_title_edit.setVisibility(View.GONE);
            tv_publish_text_title_num.setVisibility(View.GONE);
            et_title_edit.setVisibility(View.GONE);
            view_line_et.setVisibility(View.GONE);
        } else if ("5".equals(infoType) || "8".equals(infoType)) {
            rentSellLayout.setVisibility(View.VISIBLE);
            helpLayout.setVisibility(View.GONE);
            chooseSexLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.GONE);
            contentStr = "5".equals(infoType) ? getString(R.string.str_publish_hint_book) : getString(R.string.str_publish_hint_rent);
            contentEdit.setHint(contentStr);
            resourceLayout.setVisibility(View.GONE);
        } else if ("1".equals(infoType) || "6".equals(infoType)) {
            rentSellLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.VISIBLE);
            chooseSexLayout.setVisibility(View.VISIBLE);
            ll_service_type.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);
            contentStr = "1".equals(infoType) ? getString(R.string.str_publish_hint_help) : getString(R.string.str_publish_hint_skill);
            contentEdit.setHint(contentStr);
            resourceLayout.setVisibility(View.GONE);
            if ("6".equals(infoType)) {//技能
                tv_title_edit.setText(getResources().getString(R.string.str_publish_text_ican));
                et_title_edit.setHint(getResources().getString(R.string.str_publish_hint_teach));
                contentEdit.setHint(getResources().getString(R.string.str_publish_hint_what_you_can));
                ll_service_mode.setVisibility(View.VISIBLE);
            } else {//帮助
                contentEdit.setHint(getResources().getString(R.string.str_publish_hint_what_you_want));
            }
        } else if ("7".equals(infoType)) {
            rentSellLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            chooseSexLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.VISIBLE);
            contentEdit.setHint(getString(R.string.str_publish_hint_activity));
            resourceLayout.setVisibility(View.GONE);
        } else if ("9".equals(infoType)) {
            rentSellLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            chooseSexLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.GONE);
            contentEdit.setHint(getString(R.string.str_publish_hint_resource));
            gridView.setVisibility(View.GONE);
            resourceLayout.setVisibility(View.VISIBLE);
            voiceImageLayout.setVisibility(View.GONE);
            //资源标题隐藏
            tv_title_edit.setVisibility(View.GONE);
            et_title_edit.setHint(getResources().getString(R.string.str_publish_hint_title));
        } else if ("10".equals(infoType)) {
            tv_title_edit.setVisibility(View.GONE);
            et_title_edit.setHint(getResources().getString(R.string.str_publish_hint_title));
            contentEdit.setHint("向大家描述下你想招聘的工作岗位...");
            view_line_et.setVisibility(View.GONE);
        } else if ("11".equals(infoType)) {
            tv_title_edit.setVisibility(View.GONE);
            et_title_edit.setHint(getResources().getString(R.string.str_publish_hint_title));
            contentEdit.setHint("向大家描述下你想出租的房子吧！");
            view_line_et.setVisibility(View.GONE);
        }

        // Applies the rent/sell sub-layout for whichever button the layout has checked, because
        // the radio listener only reacts to later changes. Renting shows the duration row; selling
        // hides it.
        if (rentSellLayout.getVisibility() == View.VISIBLE && rentRb.isChecked()) {
            rentLayout.setVisibility(View.VISIBLE);
            rentLineView.setVisibility(View.VISIBLE);
            costLayout.setVisibility(View.VISIBLE);
            rentReleaseType = "1";//出租
        } else if (rentSellLayout.getVisibility() == View.VISIBLE && sellRb.isChecked()) {
            rentLayout.setVisibility(View.GONE);
            rentLineView.setVisibility(View.GONE);
            costLayout.setVisibility(View.VISIBLE);
            rentReleaseType = "2";//出售
        }
        // 设置标题
        if ("1".equals(infoType)) {
            // Screen title per infoType; a skill post uses the passed skill name when present, and
            // any unlisted kind keeps the layout's title.
            titleTv.setText(getString(R.string.str_publish_title_help));
        } else if ("3".equals(infoType)) {//动态
            titleTv.setText(getString(R.string.str_publish_title_dynamic));
        } else if ("5".equals(infoType)) {
            titleTv.setText(getString(R.string.str_publish_title_book));
        } else if ("6".equals(infoType)) {//技能
            if (!TextUtils.isEmpty(skillName)) {
                titleTv.setText(skillName);
            } else {
                titleTv.setText(getString(R.string.str_publish_title_skill));
            }
        } else if ("7".equals(infoType)) {//活动
            titleTv.setText(getString(R.string.str_publish_title_activity));
        } else if ("8".equals(infoType)) {//房屋出租、出售
            titleTv.setText(getString(R.string.str_publish_title_rent));
        } else if ("9".equals(infoType)) {//资源发布
            titleTv.setText(getString(R.string.str_publish_title_resource));
        } else if ("10".equals(infoType)) {
            titleTv.setText(getString(R.string.str_publish_title_recruit));
        } else if ("11".equals(infoType)) {
            titleTv.setText(getString(R.string.str_publish_title_rental));
        }
        //选择服务方式的监听
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked button id to serviceMode 1–4; an id matching none of the four
                // leaves serviceMode unchanged.
                if (checkedId == rbt_his_home.getId()) {
                    serviceMode = 1;
                } else if (checkedId == rbt_my_home.getId()) {
                    serviceMode = 2;
                } else if (checkedId == rbt_internet.getId()) {//在线服务
                    serviceMode = 3;
                } else if (checkedId == rbt_letter.getId()) {//上门寄送
                    serviceMode = 4;
                }
            }
        });
        //初始化popupwindow
        initPopupWindow();
        //选择类型
        ll_service_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the service-type picker; its "skill" result is parsed in onActivityResult
                // under REQUEST_CODE_STYPE.
                Intent intent = new Intent(PublishActivity.this, PickerUiServiceActivity.class);
                startActivityForResult(intent, REQUEST_CODE_STYPE);
            }
        });

        // 设置当前位置
        publishLocationTv.setText(UserUtil.getInstance(this).getCurCity() + "  " + UserUtil.getInstance(this).getAddrLast());
    }

    /**
     * Central click handler for the views matched by id below; ids not listed fall through to
     * default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_title_cancel:// 取消
                // Closes at once only when content text, photos and voice clip are all empty;
                // otherwise the cancel dialog asks first.
                if (TextUtils.isEmpty(contentEdit.getText().toString()) && (imageDatas == null || imageDatas.size() <= 0) && TextUtils.isEmpty(audioPath)) {
                    finish();
                } else {
                    cancelDialog.show();
                }
                break;
            case R.id.publish_title_publish:// 发布
                // Disabled before validation so a second tap cannot start another publish; each
                // validation failure in getParam, and a network error, enable it again.
                publishTv.setEnabled(false);
                getParam();
                break;
            case R.id.publish_voice_ing:
                hideSoftInput();
                // 开始播放
                if (!TextUtils.isEmpty(audioPath)) {
                    // Plays only when a clip was kept; the animation then restarts itself while
                    // the player reports it is still playing.
                    play(audioPath);
                    // 播放动画
                    getPlayAnimation();
                }
                break;
            case R.id.publish_voice_delete:// 删除声音
                voiceAfterLayout.setVisibility(View.GONE);
                voiceBeforeImg.setVisibility(View.VISIBLE);
                voiceBeforeImg.setImageResource(R.drawable.publish_btn_voice);
                voiceDeleteImg.setVisibility(View.GONE);
                // Clearing audioPath keeps the deleted clip out of the upload and out of the
                // empty-form check used on cancel and back.
                audioPath = "";
                break;
            case R.id.publish_choose_location:// 所在区域
                Intent intent = new Intent(this, ChooseLocation.class);
                // The chosen place comes back as "location", "lat" and "lng" extras under
                // REQUEST_CODE_LOCATION.
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
                break;
            case R.id.publish_activity_startTime_layout:// 开始时间
                // The argument marks which time is being chosen; the result is read back in
                // onEventMainThread on a "startTime" or "endTime" event.
                timeChooseDialog.show("1");// 1：开始时间
                break;
            case R.id.publish_activity_endTime_layout:// 结束时间
                timeChooseDialog.show("2");// 2：结束时间
                break;
            case R.id.publish_activity_number_layout:// 人数限制
                // The chosen range is read back on a "peopleNumber" event as text like "10~20人".
                peopleNumberDialog.show();
                break;
            case R.id.publish_sex_limit_layout:// 不限
                limitIv.setVisibility(View.VISIBLE);
                menIv.setVisibility(View.INVISIBLE);
                womenIv.setVisibility(View.INVISIBLE);
                rewardSex = "0";// 性别限制——类型 (0:男女不限1:男2:女）
                break;
            case R.id.publish_sex_men_layout:
                limitIv.setVisibility(View.INVISIBLE);
                menIv.setVisibility(View.VISIBLE);
                womenIv.setVisibility(View.INVISIBLE);
                rewardSex = "1";// 性别限制——类型 (0:男女不限1:男2:女）
                break;
            case R.id.publish_sex_women_layout:
                limitIv.setVisibility(View.INVISIBLE);
                menIv.setVisibility(View.INVISIBLE);
                womenIv.setVisibility(View.VISIBLE);
                rewardSex = "2";// 性别限制——类型 (0:男女不限1:男2:女）
                break;
            case R.id.publish_resource_local_choose:// 选择文件
                // Returns "fileName", "filePath" and "fileType" under REQUEST_CODE_FILE, after
                // which the file is uploaded at once.
                Intent intent1 = new Intent(mContext, LocalResourceChooseActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_FILE);
                break;
            case R.id.publish_resource_progress_close:// 删除网络上传
                // Only shows a toast; no upload is stopped here.
                ToastUtil.show(mContext, "删除上传");
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same empty-form test as the cancel button, so back never discards entered text,
     * photos or a clip without the dialog.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(contentEdit.getText().toString()) && (imageDatas == null || imageDatas.size() <= 0) && TextUtils.isEmpty(audioPath)) {
            finish();
        } else {
            cancelDialog.show();
        }
    }

    /**
     * Shared by the rent/sell group and the resource-source group, which setListener1 both point
     * here. Switching clears the amounts entered for the previous choice so they cannot be sent
     * under the new one.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.publish_rb_rent:
                rentLayout.setVisibility(View.VISIBLE);
                rentLineView.setVisibility(View.VISIBLE);
                costLayout.setVisibility(View.VISIBLE);
                rentReleaseType = "1";// 1租房；2卖房
                // Rent needs both amount and duration, so both fields are cleared; sell clears
                // only the amount because its duration row is hidden.
                rentCostEdit.setText("");// 出租/出售现金
                rentTimeEdit.setText("");// 出租时长
                break;
            case R.id.publish_rb_sell:
                rentLayout.setVisibility(View.GONE);
                rentLineView.setVisibility(View.GONE);
                costLayout.setVisibility(View.VISIBLE);
                rentReleaseType = "2";
                rentCostEdit.setText("");
                break;
            case R.id.resource_rb_internet:
                resourceInternetLayout.setVisibility(View.VISIBLE);
                resourceLocalLayout.setVisibility(View.GONE);
                resourceHint.setVisibility(View.GONE);
                resourceProgressLayout.setVisibility(View.GONE);
                // Switching to network source clears the cost, URL and password fields.
                sourceType = "1";
                internetCostEdit.setText("");
                internetUrlEdit.setText("");
                internetPasswordEdit.setText("");
                break;
            case R.id.resource_rb_local:
                resourceInternetLayout.setVisibility(View.GONE);
                resourceLocalLayout.setVisibility(View.VISIBLE);
                resourceHint.setVisibility(View.VISIBLE);
                resourceProgressLayout.setVisibility(View.GONE);
                sourceType = "2";
                // Switching to local source forgets any earlier upload by clearing resourceName
                // and fileUrls, so a new file must be chosen and uploaded before publishing.
                chooseFileTv.setText("");
                resourceName = "";
                fileUrls = "";
                localCostEdit.setText("");
                break;
        }
    }

    /**
     * Hides the keyboard using the decor view's window token; called before recording, playback
     * and grid taps so the keyboard does not cover them.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Attaches the radio, record-button, grid, title, content and reward-amount listeners.
     */
    protected void setListener1() {
        // RadioButton的监听事件
        radioGroup.setOnCheckedChangeListener(this);
        // The same activity listener serves this group; onCheckedChanged tells the groups apart by
        // button id.
        resourceRadioGroup.setOnCheckedChangeListener(this);
        // 录制声音----------------开始
        voiceBeforeImg.setOnTouchListener(new View.OnTouchListener() {

            // Press-and-hold recording uses screen coordinates so they can be compared with the
            // button's on-screen bounds in isclude. Returning true keeps the gesture's later
            // events coming to this listener.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                // Raw coordinates are screen-absolute, which matches getLocationOnScreen in
                // isclude.
                int i = (int) event.getRawX();
                int j = (int) event.getRawY();
                int k = event.getAction();
                switch (k) {
                    // Press starts recording and gives a 100 ms vibration as feedback.
                    case MotionEvent.ACTION_DOWN:
                        voiceBeforeImg.setImageResource(R.drawable.publish_voice_btn_loose);
                        mAudioRecorderManager.startRecorder();
                        ((Vibrator) getSystemService(Service.VIBRATOR_SERVICE)).vibrate(100);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 释放手指：在区域内则完成录制，否则取消
                        if (isclude(i, j)) {
                            // Releasing inside the button keeps the take, and releasing outside
                            // cancels it. For example, with the button at (100, 800) and 200×100
                            // in size, release at (250, 850) keeps it and release at (350, 850)
                            // cancels.
                            mAudioRecorderManager.stopRecorder();
                        } else {
                            mAudioRecorderManager.cancelRecorder();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 手指滑动到区域外
                        if (!isclude(i, j)) {

                        }
                        break;
                    // A gesture taken away by the system cancels the take rather than keeping it.
                    case MotionEvent.ACTION_CANCEL:
                        mAudioRecorderManager.cancelRecorder();
                        break;
                }
                return true;
            }
        });
        // 录制声音----------------结束

        // 图片---------------------开始
        // 选择图片的事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A tap at the index equal to the image count opens the camera/album popup with the
            // window dimmed to 0.6; any lower index opens the zoom view at that image.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInput();
                // getDataSize treats a null list as empty, so the first cell then counts as the
                // add slot.
                if (position == getDataSize()) {
                    // 添加图片
                    PublishActivity.this.backgroundAlpha(0.6f);
                    // Anchored to parentView, the root inflated in onCreate.
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                } else {
                    // The image position is passed under EXTRA_CURRENT_IMG_POSITION along with
                    // "num" = "1".
                    Intent intent = new Intent(mContext, ImageZoomActivity.class);
                    intent.putExtra("num", "1");
                    intent.putExtra(EXTRA_CURRENT_IMG_POSITION, position);
                    startActivity(intent);
                }
            }
        });
        // 图片---------------------结束
        et_title_edit.addTextChangedListener(new TextWatcher() {
            // Limits the title to 7 characters and shows used/remaining.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Limit and counter both use the trimmed length, so surrounding spaces count toward
            // neither.
            @Override
            public void afterTextChanged(Editable editable) {
                int selectionStart = et_title_edit.getSelectionStart();
                int selectionEnd = et_title_edit.getSelectionEnd();
                // For example, typing an 8th character into "abcdefg" deletes from index 7 to 8,
                // leaving "abcdefg" and showing "7/0".
                if (editable.toString().trim().length() > 7) {
                    editable.delete(7, editable.toString().trim().length());
                }
                // For example, "abc" shows "3/4".
                tv_publish_text_title_num.setText((editable.toString().trim().length()) + "/" + (7 - editable.toString().trim().length()));
            }
        });
        // 输入文本--------------------开始
        contentEdit.addTextChangedListener(new TextWatcher() {

            // Limits content to maxNum characters by removing the character just typed before the
            // cursor.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Saves the cursor into the selectionStart and selectionEnd fields so the over-limit
            // deletion can act at the point of typing.
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                // With 200 characters present, typing one more at the cursor deletes the span from
                // the cursor minus one to the selection end, bringing the length back to 200.
                if (s.length() > maxNum) {
                    ToastUtil.show(mContext, getString(R.string.str_publish_content_textnum));
                    // Needs a cursor position of at least 1, which the just-typed character
                    // provides.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    contentEdit.setSelection(tempSelection);
                }
                // The counter uses trimmed length against a fixed 200; for example, 150 non-space
                // characters show "150/50".
                textNumTv.setText((s.toString().trim().length()) + "/" + (200 - s.toString().trim().length()));
            }
        });
        // 输入文本-----------------结束

        // 仅限输入两位小数
        costHelpEdit.addTextChangedListener(new TextWatcher() {
            // Keeps the reward amount to at most two decimal places and adds a leading zero when
            // the text starts with a dot.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            private boolean isChanged = false;

            // Edits the Editable in place, which fires this watcher again with the corrected text.
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Without a dot there is nothing to limit, and whole numbers pass unchanged.
                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    // For example, ".5" becomes "0.5".
                    if (posDot == 0) {
                        s.insert(0, "0");
                    }
                    // Removes one extra digit per pass; for example, "12.345" has three digits
                    // after the dot, so index 5 is deleted and "12.34" remains.
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
    }


    /**
     * Cursor positions saved by the content watcher, used to delete the over-limit character.
     */
    private int selectionStart;
    private int selectionEnd;

    /**
     * Image count, with a null list counted as 0; the grid uses it to tell the add slot from an
     * image cell.
     */
    private int getDataSize() {
        return imageDatas == null ? 0 : imageDatas.size();
    }

    /**
     * Called when recording begins; shows the level meter and starts polling the amplitude.
     */
    @Override
    public void onStartRecord() {
        // The other record callbacks set this to null to stop polling, so it is fetched again here
        // for the new take.
        if (mMediaRecorder == null) {
            mMediaRecorder = mAudioRecorderManager.getmMediaRecorder();
        }
        showRecordLevelView();
    }

    /**
     * No per-second update is shown while recording.
     */
    @Override
    public void onRecording(long secondTime) {
    }

    /**
     * Called when the take reaches the recorder's time limit. Only the meter is hidden here, and
     * the voice row's visible state comes from dismissRecordLevelView.
     */
    @Override
    public void onRecorderTimeOut(String audiopath, long secondTime) {
        // 超出时长
        mMediaRecorder = null;
        // Setting the recorder to null just above lets the next scheduled poll see it and stop.
        dismissRecordLevelView();
    }

    /**
     * Clearing the handle stops level polling; the button image goes back to the idle microphone.
     */
    @Override
    public void onCancelRecorder() {
        // 取消录制
        mMediaRecorder = null;
        // Hides the meter and shows the record button again.
        dismissRecordLevelView();
        voiceBeforeImg.setImageResource(R.drawable.publish_btn_voice);
    }

    /**
     * Keeps takes of one second or more and shows the playback row. Shorter takes show a too-short
     * image for one second and are not kept.
     */
    @Override
    public void onStopRecorder(String audioPath, long secondTime) {
        // 录制停止
        mMediaRecorder = null;
        // This hides the playback row first; the kept-take branch below then shows it again, so
        // this call must stay before the branch.
        dismissRecordLevelView();
        // 判断时间是否短，小于1秒
        if (secondTime < 1) {
            // audioPath is left as it was, so a short take neither replaces nor clears an earlier
            // clip.
            voiceShortImg.setVisibility(View.VISIBLE);
            // Message 130 is handled by the handler below, which hides the warning and restores
            // the button image.
            Message message = Message.obtain();
            message.what = 130;
            // Delayed by 1000 ms so the warning stays visible for one second.
            handler.sendMessageDelayed(message, 1000);
        } else {
            // 录制完成
            voiceBeforeImg.setVisibility(View.GONE);
            // The record button was hidden just above and this row shown in its place; deleting
            // the clip reverses both.
            voiceAfterLayout.setVisibility(View.VISIBLE);
            voiceDeleteImg.setVisibility(View.VISIBLE);
            voiceTimeTv.setText(TimeRender.getTime(secondTime));
            // The stored path is what getParam uploads as "voiceFiles" and what the empty-form
            // check looks at.
            this.audioPath = audioPath;
            // Sent as "voiceTimes" by every parameter builder.
            voiceTimes = TimeRender.getVoiceTime(secondTime);
        }
    }

    /**
     * Created on the main thread and used both for the delayed too-short message and for
     * scheduling the 150 ms amplitude polls.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ends the too-short warning posted by onStopRecorder.
                case 130:
                    voiceShortImg.setVisibility(View.GONE);
                    voiceBeforeImg.setImageResource(R.drawable.publish_btn_voice);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True when the screen point lies inside the record button's bounds, edges included; used to
     * decide between keeping and cancelling a take.
     */
    public boolean isclude(int downx, int downy) {

        // Receives the button's top-left corner in screen coordinates, the same frame as getRawX
        // and getRawY.
        int[] position = new int[2];
        voiceBeforeImg.getLocationOnScreen(position);

        int x = position[0];
        int y = position[1];

        // The right and bottom edges are x + width and y + height, so a point exactly on either
        // edge still counts as inside.
        if (downx <= x + voiceBeforeImg.getWidth() && downx >= x && downy <= y + voiceBeforeImg.getHeight() && downy >= y) {

            return true;
        }
        return false;
    }

    /**
     * 循环读取录音音量
     */
    Runnable runnable = new Runnable() {
        // Each run reads the level once and, while a recorder handle is held, schedules the next
        // run.
        @Override
        public void run() {
            // Calls startVolumeListener again, which forms a polling loop every 150 ms.
            startVolumeListener();
        }
    };

    /**
     * 开始监听音量
     */
    private void startVolumeListener() {
        // The loop ends on its own once a record callback sets mMediaRecorder to null.
        if (mMediaRecorder != null) {
            int value = mMediaRecorder.getMaxAmplitude();
            doByCurrentValue(value);
            // Schedules the next read 150 ms later through the same runnable.
            handler.postDelayed(runnable, 150);
        }
    }

    /**
     * Starts polling only when the meter was hidden, so a second start call does not begin a
     * second loop.
     */
    private void showRecordLevelView() {
        if (voiceIngImg.getVisibility() == View.GONE) {
            voiceIngImg.setVisibility(View.VISIBLE);
            startVolumeListener();
        }
    }

    /**
     * Acts only when the meter is showing. It resets to the pre-recording state: meter hidden,
     * playback row hidden, record button shown.
     */
    private void dismissRecordLevelView() {
        if (voiceIngImg.getVisibility() == View.VISIBLE) {
            voiceIngImg.setVisibility(View.GONE);
            // Also hides a playback row shown from an earlier kept take; onStopRecorder shows it
            // again when the new take is kept.
            voiceAfterLayout.setVisibility(View.GONE);
            voiceBeforeImg.setVisibility(View.VISIBLE);
            stopVolumeListener();
        }
    }

    /**
     * Has no body; polling ends through the null check in startVolumeListener instead.
     */
    private void stopVolumeListener() {
    }

    /**
     * 根据音量设置对应的图像
     */
    private void doByCurrentValue(long currentValue) {

        // Buckets the amplitude by 4000. For example, 9000 gives index 2 and the third image, and
        // anything from 24000 up falls into the seventh image.
        int index = (int) currentValue / 4000;

        switch (index) {
            case 0:
                voiceIngImg.setImageResource(R.drawable.icon_record_level1);
                break;
            case 1:
                voiceIngImg.setImageResource(R.drawable.icon_record_level2);
                break;
            case 2:
                voiceIngImg.setImageResource(R.drawable.icon_record_level3);
                break;
            case 3:
                voiceIngImg.setImageResource(R.drawable.icon_record_level4);
                break;
            case 4:
                voiceIngImg.setImageResource(R.drawable.icon_record_level5);
                break;
            case 5:
                voiceIngImg.setImageResource(R.drawable.icon_record_level6);
                break;
            case 6:
                voiceIngImg.setImageResource(R.drawable.icon_record_level7);
                break;
            default:
                voiceIngImg.setImageResource(R.drawable.icon_record_level7);
                break;
        }

    }

    /**
     * Handles String events posted on EventBus, on the main thread as the method name asks.
     * Unrecognised strings are ignored.
     */
    public void onEventMainThread(String msg) {
        // Recomputes the grid width and redraws after the image list has changed.
        if ("measure".equals(msg)) {
            measure(imageDatas.size());
            imageAdapter.notifyDataSetChanged();
        } else if ("finishPublish".equals(msg)) {
            finish();
        } else if ("adapter".equals(msg)) {
            // Path keys let the pruning test membership in one lookup each.
            Map<String, String> mapCamera = new LinkedHashMap<>();
            for (int i = 0; i < cameraPath.size(); i++) {
                mapCamera.put(cameraPath.get(i), cameraPath.get(i));
            }
            Map<String, String> mapData = new LinkedHashMap<>();
            for (int i = 0; i < imageDatas.size(); i++) {
                mapData.put(imageDatas.get(i).getPath(), imageDatas.get(i).getPath());
            }
            // Removing through the key-set iterator removes from the map itself without a
            // concurrent-modification error.
            Iterator<String> iterator = mapCamera.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String val = mapCamera.get(key);
                if (!mapData.containsKey(val)) {
                    iterator.remove();
                }
            }
            // Rebuilt from the pruned map, so the album picker's remaining allowance is correct.
            cameraPath.clear();
            for (String val : mapCamera.values()) {
                cameraPath.add(val);
            }
        } else if ("sex".equals(msg)) {
            // 发布事件：性别限制
            getParam();
        } else if ("startTime".equals(msg)) {
            // 活动的开始时间
            startTime = timeChooseDialog.getResultTime();
            // Drops the last three characters for display; for example, "… 14:30:00" shows as "…
            // 14:30".
            startTimeTv.setText(startTime.substring(0, startTime.length() - 3));
            // Checks the order only when both times exist. The check only shows a toast here;
            // getParam checks again and blocks publishing.
            if (!TextUtils.isEmpty(endTime)) {
                // 判断时间
                verifyTime(startTime, endTime);
            }
        } else if ("endTime".equals(msg)) {
            // 活动的结束时间
            endTime = timeChooseDialog.getResultTime();
            // Same display trimming as the start time.
            endTimeTv.setText(endTime.substring(0, endTime.length() - 3));
            if (!TextUtils.isEmpty(startTime)) {
                // 判断时间
                verifyTime(startTime, endTime);
            }
        } else if ("peopleNumber".equals(msg)) {
            // 人数限制
            peopleNumber = peopleNumberDialog.getFirstColumn();
            // Stored as shown, such as "10~20人"; getParam splits it into lower and upper bounds.
            numberTv.setText(peopleNumber);
        }
    }

    /**
     * Returns false, after a toast, when end is not after start or is less than 30 minutes after
     * it. Text that fails to parse returns true.
     */
    private boolean verifyTime(String start, String end) {
        // Both times must match this pattern, including seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date s = sdf.parse(start);
            Date e = sdf.parse(end);
            // Equal times are rejected as well as an end earlier than the start.
            if (s.getTime() >= e.getTime()) {
                ToastUtil.show(mContext, getString(R.string.str_publish_hint_end_right));
                return false;
            }
            // 1000 × 60 × 30 = 1,800,000 ms. For example, 10:00:00 to 10:20:00 is 1,200,000 ms and
            // is rejected, while 10:00:00 to 10:30:00 passes.
            if (e.getTime() - s.getTime() < 1000 * 60 * 30) {
                ToastUtil.show(mContext, getString(R.string.str_publish_hint_end_30));
                return false;
            }
        } catch (ParseException e) {
            // The stack trace is printed and the method continues to return true.
            e.printStackTrace();
        }
        // Reached when both checks pass or parsing failed.
        return true;
    }

    /**
     * Stops any playing clip when the screen leaves view; the animation then sees the player
     * stopped and does not restart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPlayer.stopPlayer();
    }

    /**
     * Left empty; onCreate calls initView1, initData1 and setListener1 instead.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Stops any current playback before starting, so repeated taps restart the clip rather than
     * overlap it.
     */
    private void play(String path) {
        mPlayer.stopPlayer();
        mPlayer.startPlayer(path);
    }

    /**
     * 录制完成后播放声音的动画
     *
     */
    private void getPlayAnimation() {
        // Wraps the frame animation so that each time it finishes it starts a fresh one while the
        // player is still playing, looping for as long as the clip plays.
        VoiceAnimationDrawable animationDrawable = new VoiceAnimationDrawable((AnimationDrawable) getResources().getDrawable(R.drawable.publish_voice_animation)) {
            @Override
            protected void onAnimationEnd() {
                // When playback has ended, the last animation simply stops and no new one starts.
                if (mPlayer.isPlayer()) {
                    getPlayAnimation();
                }
            }
        };
        // Set as the background so the voice icon shows the animation frames.
        voiceImg.setBackgroundDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * Dispatches each sub-screen result by request code; results other than RESULT_OK are ignored,
     * so a cancelled camera or picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below reads data only after this check; the camera branch does not read
        // data at all.
        if (resultCode == RESULT_OK) {
            // Camera result: the photo is already in the file that photo() named, so only the
            // stored path is used.
            if (requestCode == REQUEST_CODE_CAMERA) {
                // 拍照返回

                if (!TextUtils.isEmpty(path)) {
                    // Adds the shot to both lists: imageDatas for display and upload, cameraPath
                    // so that later album picks keep it.
                    PublishImageItem item = new PublishImageItem();
                    item.setPath(path);
                    imageDatas.add(item);
                    // Lets the picker merge tell camera shots apart from album picks.
                    cameraPath.add(path);
                    // Widens the grid by one column for the new image, up to the four-image limit.
                    measure(imageDatas.size());
                    imageAdapter.notifyDataSetChanged();
                    for (int i = 0; i < imageDatas.size(); i++) {
                        LogUtil.ys_tag("i = " + i + " , path = " + imageDatas.get(i).toString());
                    }
                }
            } else if (requestCode == REQUEST_CODE_PIC) {
                // 选择照片--------------
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The picker result replaces the previous selection completely, and the adapter
                // gets the same list.
                imageAdapter.setmSelectPath(mSelectPath);
                // 过滤不用的数据
                Map<String, String> mapCamera = new LinkedHashMap<>();
                // First prunes cameraPath to the shots still in the grid, the same pruning as the
                // "adapter" event.
                for (int i = 0; i < cameraPath.size(); i++) {
                    mapCamera.put(cameraPath.get(i), cameraPath.get(i));
                }
                Map<String, String> mapData = new LinkedHashMap<>();
                for (int i = 0; i < imageDatas.size(); i++) {
                    mapData.put(imageDatas.get(i).getPath(), imageDatas.get(i).getPath());
                }
                // Iterator removal changes mapCamera itself while it is being walked.
                Iterator<String> iterator = mapCamera.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String val = mapCamera.get(key);
                    if (!mapData.containsKey(val)) {
                        iterator.remove();
                    }
                }
                // cameraPath now holds only surviving camera shots, in their original order.
                cameraPath.clear();
                for (String val : mapCamera.values()) {
                    cameraPath.add(val);
                }
                // With camera shots present the grid is merged. Existing entries are kept only if
                // they are camera shots or still selected, keeping their order, and new selections
                // are then appended. For example, grid [c1, a, b] with camera [c1] and picker
                // result [b, d] becomes [c1, b, d].
                if (cameraPath.size() > 0) {
                    // 相机添加过照片
                    Map<String, String> mapSelect = new LinkedHashMap<>();
                    // Selected paths become map keys so membership tests are single lookups.
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        mapSelect.put(mSelectPath.get(i), mSelectPath.get(i));
                    }
                    // Drops album images that were unselected in the picker, while keeping camera
                    // shots.
                    Iterator<String> dataIterator = mapData.keySet().iterator();
                    while (dataIterator.hasNext()) {
                        String key = dataIterator.next();
                        if (!mapCamera.containsKey(key) && !mapSelect.containsKey(key)) {
                            dataIterator.remove();
                        }
                    }
                    // Appends newly selected images after the existing ones; keys and values are
                    // the same path.
                    for (String val : mapSelect.values()) {
                        if (!mapData.containsKey(val)) {
                            mapData.put(mapSelect.get(val), mapSelect.get(val));
                        }
                    }
                    // The list is rebuilt from the merged map, so each path appears once.
                    imageDatas.clear();
                    for (String val : mapData.values()) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(val);
                        imageDatas.add(item);
                    }
                } else {
                    // Without camera shots the grid becomes exactly the picker's selection, in the
                    // picker's order.
                    imageDatas.clear();
                    for (String path : mSelectPath) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(path);
                        imageDatas.add(item);
                    }
                }
                // Grid width and adapter are refreshed for both merge branches.
                measure(imageDatas.size());
                imageAdapter.notifyDataSetChanged();
                for (int i = 0; i < imageDatas.size(); i++) {
                    LogUtil.ys_tag("i = " + i + " , path = " + imageDatas.get(i).toString());
                }
            } else if (requestCode == REQUEST_CODE_LOCATION) {
                // 位置
                String location = data.getExtras().getString("location");
                // Location, latitude and longitude are applied only when a non-empty place name
                // comes back; otherwise the previous values stay.
                if (!TextUtils.isEmpty(location)) {
                    publishLocationTv.setText(location);
                    // Both come from the extras as strings and replace the defaults read in
                    // initData1.
                    lat = data.getExtras().getString("lat");
                    lng = data.getExtras().getString("lng");
                }
            } else if (requestCode == REQUEST_CODE_FILE) {
                // 选择文件
                String fileName = data.getExtras().getString("fileName");
                // The file is uploaded as soon as it is chosen. publish later only sends the
                // returned server path.
                String filePath = data.getExtras().getString("filePath");
                // Stored for getBodyParamsResource, which falls back to "6" when it is empty.
                fileType = data.getStringExtra("fileType");
                // Shows the chosen name before the upload finishes.
                chooseFileTv.setText(fileName);
                // 开始上传文件
                uploadFile(filePath);
            } else if (requestCode == REQUEST_CODE_STYPE) {
                // The "skill" extra is expected as "id,name". A value like "A,B" sets skillId to A
                // and shows B; any other number of parts changes nothing.
                if (data.hasExtra("skill")) {
                    String skill = data.getStringExtra("skill");
                    if (!TextUtils.isEmpty(skill)) {
                        // Splitting on every comma means a name containing a comma gives more than
                        // two parts and is ignored.
                        String[] split = skill.split(",");
                        // Exactly two parts are needed to change skillId and the shown service
                        // type.
                        if (split.length == 2) {
                            skillId = split[0];
                            tv_service_type.setText(split[1]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads one chosen local resource file with the user id. On result code "1000" with data,
     * the returned file list replaces the earlier upload and its first entry supplies fileUrls and
     * resourceName.
     */
    private void uploadFile(String filePath) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("loginUserId", loginUserId);
        List<KeyValue> fileParams = new ArrayList<>();
        // An empty path sends the request with no file part.
        if (!TextUtils.isEmpty(filePath)) {
            KeyValue file = new KeyValue("files", filePath);
            fileParams.add(file);
        }
        // Loading is dismissed in onSuccess and onError; onCancelled and onFinished leave it as it
        // is.
        showLoading();
        ApiUtils apiUtils = new ApiUtils(mContext);
        // The "uploadFile" key and the url identify the request to ApiUtils, as in getParam.
        apiUtils.httpRequestPostFiles("uploadFile", "http://api.example/common/uploadFile", bodyParams, fileParams, new OnRequestTCallBack<BaseInfo<ArrayList<UploadFileBean>>>() {

            @Override
            public void onSuccess(BaseInfo<ArrayList<UploadFileBean>> result) {
                dismissLoading();
                // Any other result code leaves fileUrls and resourceName as they were, so an
                // earlier upload's values stay in place.
                if ("1000".equals(result.getBody().getResultCode()) && result.getBody().getData() != null) {
                    ToastUtil.show(mContext, "上传成功");
                    // 只保留本次上传的文件
                    fileDatas.clear();
                    // Keeps only this upload's files so no earlier result stays in the list.
                    fileDatas.addAll(result.getBody().getData());
                    // Only the first returned file is used for the path and name.
                    fileUrls = fileDatas.get(0).getPath();
                    resourceName = fileDatas.get(0).getFileName();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The shown file name is left unchanged; the message asks the user to choose the
                // file again.
                ToastUtil.show(mContext, "上传失败，请重新选择文件");
                dismissLoading();
                Log.e("http", "=============upLoad====error" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets the grid's width and column count from the image count, leaving one extra column for
     * the add slot until the limit is reached. Called after every change to imageDatas.
     */
    public void measure(int columns) {
        // With no images the grid shows one column, the add slot alone.
        if (columns == 0) {
            columns = 1;
        } else if (MAX_IMAGE_SIZE == columns) {
            columns = MAX_IMAGE_SIZE;
        } else {
            columns = columns + 1;
        }
        // Reads the display density to turn dp sizes into pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // 90 dp per column. For example, at density 2.0 with 3 columns the grid is 3 × 90 × 2 =
        // 540 px wide.
        int allWidth = (int) (columns * 90 * density);
        // Each column is 85 dp wide, 170 px at density 2.0, leaving room inside the 90 dp per
        // column for the spacing.
        int itemWidth = (int) (1 * 85 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        // The spacing is given in pixels, not dp.
        gridView.setHorizontalSpacing(10);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Column count matches the width set above, so items keep their fixed width without
        // stretching.
        gridView.setNumColumns(columns);
    }

    /**
     * 初始化底部Pop
     */
    private void initPopupWindow() {

        // Builds the bottom sheet offering camera, album or cancel. Each action dismisses it,
        // restores full window alpha and clears the layout's animation.
        pop = new PopupWindow(mContext);

        View view = this.getLayoutInflater().inflate(R.layout.pop_select_photo, null);

        popLayout = (LinearLayout) view.findViewById(R.id.apply_for_photo_pop);

        // Full width and content height so it sits along the bottom edge when shown with
        // Gravity.BOTTOM.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty bitmap drawable is set as the popup's background.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Focusable and outside-touchable so the popup takes touches while it is showing.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.apply_for_photo_pop_relativeLayout);
        TextView tvCamera = (TextView) view.findViewById(R.id.apply_for_photo_camera);
        TextView tvPhoto = (TextView) view.findViewById(R.id.apply_for_photo_album);
        TextView tvCancel = (TextView) view.findViewById(R.id.apply_for_photo_cancel);
        // A tap on the outer area closes the popup and undims the window.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                PublishActivity.this.backgroundAlpha(1f);
                popLayout.clearAnimation();
            }
        });
        //拍照
        tvCamera.setOnClickListener(new View.OnClickListener() {
            // Launches the camera first, then closes the popup and undims.
            @Override
            public void onClick(View v) {
                // Sets path before launching; the camera result handler uses it.
                photo();
                pop.dismiss();
                PublishActivity.this.backgroundAlpha(1f);
                popLayout.clearAnimation();

            }
        });
        //选择
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            // Starts the multi-picker with room only for the photos not already taken with the
            // camera.
            @Override
            public void onClick(View v) {
                // Local limit handed to the picker, separate from the content-length maxNum field.
                int maxNum;
                // For example, with one surviving camera shot the picker may return at most 3;
                // with none it may return 4.
                if (cameraPath.size() == 0) {
                    maxNum = MAX_IMAGE_SIZE;
                } else {
                    maxNum = MAX_IMAGE_SIZE - cameraPath.size();
                }
                // The picker's own camera tile is turned off, so camera shots come only through
                // photo() and stay tracked in cameraPath.
                boolean showCamera = false;
                int selectedMode = 1;
                // 启动多选图片类
                Intent intent = new Intent(PublishActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", showCamera);
                intent.putExtra("max_select_count", maxNum);
                intent.putExtra("select_count_mode", selectedMode);
                // Passes the previous picks so they show as already selected.
                if (mSelectPath != null) {
                    intent.putExtra("default_list", mSelectPath);
                }
                // The selection comes back under "select_result" and is merged in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_PIC);
                pop.dismiss();
                PublishActivity.this.backgroundAlpha(1f);
                popLayout.clearAnimation();
            }
        });
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            // Closes the popup and undims without doing anything else.
            @Override
            public void onClick(View v) {
                pop.dismiss();
                PublishActivity.this.backgroundAlpha(1f);
                popLayout.clearAnimation();

            }
        });
    }

    /**
     * Sets the window's alpha; the grid uses 0.6 to dim while the popup shows, and every popup
     * action restores 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changes apply only once the attributes are set back on the window.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Starts the system camera, naming a timestamped .jpg in the NewLine folder as the output when
     * that folder exists.
     */
    private void photo() {
        // 调用android自带的照相机实现照相功能
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is set only when the NewLine folder exists. Otherwise the camera starts
        // without EXTRA_OUTPUT and path stays empty, so the result handler adds nothing.
        path = "";
        // Whether a target file is given depends only on this folder check; the folder is not
        // created here.
        if (FileUtil.isExists("NewLine")) {
            // The millisecond timestamp gives each shot its own file name.
            fileName = System.currentTimeMillis() + ".jpg";
            // 下面这句指定调用相机拍照后的照片存储的路径
            File file = new File(FileUtil.SDPATH + File.separator + "NewLine" + File.separator + fileName);
            // Saved so the camera result handler can add this file to the grid.
            path = file.getPath();
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // The result returns under REQUEST_CODE_CAMERA.
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
    }


    /**
     * Validates the form and publishes. The checks run in order: location, content, time order,
     * then the rules for each kind. Each failure shows a message, re-enables the publish button
     * and stops. Otherwise it picks the endpoint and body builder for infoType and posts them with
     * the voice clip and image thumbnails as files.
     */
    private void getParam() {
        // Makes a thumbnail for every image first, because the upload below sends thumbnails
        // rather than the originals.
        if (imageDatas != null && imageDatas.size() > 0) {
            for (PublishImageItem item : imageDatas) {
                PictureUtil.saveThumbnailImage(item.getPath());
                File file = new File(item.getPath());
                // The thumbnail path is built as "small_" plus the original file name inside the
                // NewLine folder; it must match where saveThumbnailImage writes.
                String thumbnailPath = FileUtil.SDPATH + File.separator + "NewLine" + File.separator + "small_" + file.getName();
                item.setThumbnailPath(thumbnailPath);
            }
        }
        // Location and content are read from the views at publish time, so later edits are what
        // gets sent.
        addrName = publishLocationTv.getText().toString();
        content = contentEdit.getText().toString();
        // 所在区域
        if (TextUtils.isEmpty(addrName)) {
            // The location text starts filled from the stored city and address, so this fires only
            // when that text is empty.
            ToastUtil.show(mContext, getString(R.string.str_publish_please_choose));
            publishTv.setEnabled(true);
        } else {
            // File parts are gathered before the content check but only used once every check has
            // passed.
            List<KeyValue> fileParams = new ArrayList<>();
            // voiceFiles：音频文件，如果没有音频文件，没有此项参数
            if (!TextUtils.isEmpty(audioPath)) {
                // The voice clip is sent under "voiceFiles" only when one was kept.
                KeyValue voiceFile = new KeyValue("voiceFiles", audioPath);
                fileParams.add(voiceFile);
            }
            // imgFiles：图片文件，如果没有图片文件，没有此项参数
            if (imageDatas != null && imageDatas.size() > 0) {
                // Each image adds its own "imgFiles" part, so repeated keys carry several files.
                for (PublishImageItem item : imageDatas) {
                    // Sends the thumbnail path set above, not the original image.
                    KeyValue imgFile = new KeyValue("imgFiles", item.getThumbnailPath());
                    fileParams.add(imgFile);
                }
            }
            // 输入的内容
            if (TextUtils.isEmpty(content)) {
                // Content is required for every post kind.
                ToastUtil.show(mContext, getString(R.string.str_publish_please_add));
                publishTv.setEnabled(true);
            } else if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !verifyTime(startTime, endTime)) {
                // 判断时间是否合法
                publishTv.setEnabled(true);
            } else {
                // Filled by the branch for infoType below.
                Map<String, Object> bodyParams = new HashMap<>();
                // Help post: needs a title and a service type, and the reward must not exceed the
                // wallet balance.
                if ("1".equals(infoType)) {
                    type = "publishInfoHelp";
                    url = "http://api.example/publish/publishInfoHelp";
                    //判断是否有标题
                    if (TextUtils.isEmpty(et_title_edit.getText().toString().trim())) {
                        // Title and service type are checked before the amount, so a missing title
                        // is reported first.
                        ToastUtil.show(this, "请输入标题！");
                        publishTv.setEnabled(true);
                        return;
                    } else if (TextUtils.isEmpty(skillId)) {
                        ToastUtil.show(this, "请选择服务类型！");
                        publishTv.setEnabled(true);
                        return;
                    }
                    //判断金额
                    double balance = Double.parseDouble(userBalance.trim());
                    // An empty reward counts as 0, which any balance that parses covers.
                    String costprice = costHelpEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(costprice)) {
                        costprice = "0";
                    }
                    // The two-decimal watcher limits the decimals of the amount; the text is
                    // parsed as a double here.
                    double price = Double.parseDouble(costprice);
                    // For example, a balance of 5.00 with a reward of 10 opens the recharge dialog
                    // and does not publish.
                    if (balance < price) {
                        // The dialog offers a recharge screen or cancel; either way this publish
                        // attempt ends.
                        final CustomDialog customDialog = new CustomDialog(this, "账户余额不足已支付", "去充值", "取消");
                        customDialog.show();
                        customDialog.setClicklistener(new CustomDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                startActivity(new Intent(mContext, ReChargeActivity.class));
                                customDialog.dismiss();
                            }

                            @Override
                            public void doCancel() {
                                customDialog.dismiss();
                            }
                        });
                        // Re-enabled here because the return below skips the request.
                        publishTv.setEnabled(true);
                        return;
                    } else {
                        // The builder reads the reward field itself; the title and skill id are
                        // added afterwards.
                        bodyParams = getBodyParamsHelp();
                        bodyParams.put("infoTitle", et_title_edit.getText().toString().trim());
                        bodyParams.put("skillsId", skillId);
                    }
                } else if ("3".equals(infoType)) {
                    // Dynamic post has no extra checks; its builder fills in default location
                    // values when they are empty.
                    type = "publishInfoNews";
                    url = "http://api.example/publish/publishInfoNews";
                    bodyParams = getBodyParamsNews();
                } else if ("5".equals(infoType)) {
                    // Book post shares the rent checks and body builder with infoType "8".
                    type = "publishInfoBook";
                    url = "http://api.example/publish/publishInfoBook";
                    // Renting needs a duration; selling sends an empty duration.
                    if ("1".equals(rentReleaseType)) {
                        // Rejects an empty duration or one that starts with "0"; for example, "0"
                        // and "05" are refused and "5" passes.
                        if (TextUtils.isEmpty(rentTimeEdit.getText().toString()) || rentTimeEdit.getText().toString().startsWith("0")) {
                            ToastUtil.show(mContext, getString(R.string.str_tv_rent_time));
                            dismissLoading();
                            publishTv.setEnabled(true);
                            return;
                        }
                        // Stored in the field that getBodyParamsRent sends as "rentTimeLength".
                        rentTimeLength = rentTimeEdit.getText().toString();
                    } else {
                        // Cleared so that a duration from an earlier rent attempt is not sent for
                        // a sale.
                        rentTimeLength = "";
                    }
                    bodyParams = getBodyParamsRent();
                } else if ("6".equals(infoType)) {
                    // Skill post: needs a title, a service type and a service way, checked in that
                    // order.
                    type = "publishInfoSkill";
                    url = "http://api.example/publish/publishInfoSkill";
                    //判断是否有标题
                    if (TextUtils.isEmpty(et_title_edit.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入标题！");
                        publishTv.setEnabled(true);
                        return;
                    } else if (TextUtils.isEmpty(skillId)) {
                        ToastUtil.show(this, "请选择服务类型！");
                        publishTv.setEnabled(true);
                        return;
                    } else if (serviceMode == 0) {
                        // serviceMode stays 0 until a button is checked or the Intent preset one.
                        ToastUtil.show(this, "请选择服务方式！");
                        publishTv.setEnabled(true);
                        return;
                    } else {
                        // Adds the title, the skill id and the service way as a number string to
                        // the shared help parameters.
                        bodyParams = getBodyParamsHelp();
                        bodyParams.put("infoTitle", et_title_edit.getText().toString().trim());
                        bodyParams.put("skillsId", skillId);
                        // serviceMode 1 to 4 is sent as "1" to "4".
                        bodyParams.put("serviceType", serviceMode + "");
                    }
                } else if ("11".equals(infoType)) {
                    // Rental post uses the skill endpoint and needs only a title.
                    type = "publishInfoSkill";
                    url = "http://api.example/publish/publishInfoSkill";
                    //判断是否有标题
                    if (TextUtils.isEmpty(et_title_edit.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入标题！");
                        publishTv.setEnabled(true);
                        return;
                    } else {
                        // Sent with infoType "6" instead of "11", together with a fixed skillsId
                        // and serviceType "5".
                        bodyParams = getBodyParamsHelp("6");
                        bodyParams.put("infoTitle", et_title_edit.getText().toString().trim());
                        // The skill id is fixed here rather than taken from the service-type
                        // picker.
                        bodyParams.put("skillsId", "10001");
                        bodyParams.put("serviceType", "5");
                    }
                } else if ("10".equals(infoType)) {
                    // Recruit post likewise uses the skill endpoint and needs only a title.
                    type = "publishInfoSkill";
                    url = "http://api.example/publish/publishInfoSkill";
                    //判断是否有标题
                    if (TextUtils.isEmpty(et_title_edit.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入标题！");
                        publishTv.setEnabled(true);
                        return;
                    } else {
                        // Sent with infoType "6", a fixed skillsId and serviceType "6".
                        bodyParams = getBodyParamsHelp("6");
                        bodyParams.put("infoTitle", et_title_edit.getText().toString().trim());
                        bodyParams.put("skillsId", "10002");
                        bodyParams.put("serviceType", "6");
                    }
                } else if ("7".equals(infoType)) {
                    // Activity post checks start time, end time, address, headcount, phone
                    // presence and phone format, in that order.
                    type = "publishInfoActivity";
                    url = "http://api.example/publish/publishInfoActivity";
                    // An empty fee is sent as "0".
                    activityRewardCash = activityCostEdit.getText().toString();
                    if (TextUtils.isEmpty(activityRewardCash)) {
                        activityRewardCash = "0";
                    }
                    // Time order was already checked above when both times existed; here each must
                    // simply be present.
                    if (TextUtils.isEmpty(startTime)) {
                        ToastUtil.show(mContext, getString(R.string.str_tv_please_startTime));
                        dismissLoading();
                        publishTv.setEnabled(true);
                        return;
                    }
                    if (TextUtils.isEmpty(endTime)) {
                        ToastUtil.show(mContext, getString(R.string.str_tv_please_endTime));
                        dismissLoading();
                        publishTv.setEnabled(true);
                        return;
                    }
                    activityAddr = addressEdit.getText().toString();
                    if (TextUtils.isEmpty(activityAddr)) {
                        ToastUtil.show(mContext, getString(R.string.str_tv_please_address));
                        dismissLoading();
                        publishTv.setEnabled(true);
                        return;
                    }
                    // The headcount must have been chosen in the dialog before it can be split
                    // below.
                    if (TextUtils.isEmpty(peopleNumber)) {
                        ToastUtil.show(mContext, getString(R.string.str_tv_please_number));
                        dismissLoading();
                        publishTv.setEnabled(true);
                        return;
                    }
                    // 格式：10~20人  波浪线前为最小人数，波浪线后要去掉人，为最大人数
                    String[] num = peopleNumber.split("~");
                    // For example, "10~20人" splits into "10" and "20人", and dropping the last
                    // character of the second part gives topNum "20".
                    lowNum = num[0];
                    // Takes off the one-character unit after the upper number.
                    topNum = num[1].substring(0, num[1].length() - 1);
                    // The phone must be present and then pass StringUtil.validTel.
                    telPhone = callEdit.getText().toString();
                    if (TextUtils.isEmpty(telPhone)) {
                        ToastUtil.show(mContext, getString(R.string.str_tv_please_call));
                        dismissLoading();
                        publishTv.setEnabled(true);
                        return;
                    }
                    // Format is checked only after the empty check above.
                    if (!StringUtil.validTel(telPhone)) {
                        ToastUtil.show(mContext, getString(R.string.str_tv_please_call_right));
                        dismissLoading();
                        publishTv.setEnabled(true);
                        return;
                    }
                    // The builder reads the times, address, bounds and phone stored above.
                    bodyParams = getBodyParamsActivity();
                } else if ("8".equals(infoType)) {
                    // Rent post uses the same duration rules as book, with its own endpoint.
                    type = "publishInfoRent";
                    url = "http://api.example/publish/publishInfoRent";
                    // Only renting needs a duration, as in the book branch.
                    if ("1".equals(rentReleaseType)) {
                        if (TextUtils.isEmpty(rentTimeEdit.getText().toString()) || rentTimeEdit.getText().toString().startsWith("0")) {
                            ToastUtil.show(mContext, getString(R.string.str_tv_rent_time));
                            dismissLoading();
                            publishTv.setEnabled(true);
                            return;
                        }
                        rentTimeLength = rentTimeEdit.getText().toString();
                    } else {
                        rentTimeLength = "";
                    }
                    bodyParams = getBodyParamsRent();
                } else if ("9".equals(infoType)) {
                    // Resource post: needs a title, then either a URL (network) or an uploaded
                    // file (local).
                    type = "publishResource";
                    url = "http://api.example/resource/publishResource";
                    //判断是否有标题
                    if (TextUtils.isEmpty(et_title_edit.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入标题！");
                        publishTv.setEnabled(true);
                        return;
                    }
                    // Network source takes the price, URL and password from their fields.
                    if ("1".equals(sourceType)) {
                        // An empty price is sent as "0".
                        resourcePrice = internetCostEdit.getText().toString();
                        // The typed URL is sent in the same field a local upload uses.
                        fileUrls = internetUrlEdit.getText().toString();
                        password = internetPasswordEdit.getText().toString();
                        if (TextUtils.isEmpty(resourcePrice)) {
                            resourcePrice = "0";
                        }
                        if (TextUtils.isEmpty(fileUrls)) {
                            ToastUtil.show(mContext, getString(R.string.str_publish_resource_internet_url));
                            dismissLoading();
                            publishTv.setEnabled(true);
                            return;
                        }
                    } else {
                        // Local source has no password field here, so password keeps its earlier
                        // value, "" unless a network attempt set it.
                        resourcePrice = localCostEdit.getText().toString();
                        if (TextUtils.isEmpty(resourcePrice)) {
                            resourcePrice = "0";
                        }
                        // fileUrls is set only by a successful upload and is cleared when
                        // switching to local source, so this blocks publishing until an upload has
                        // succeeded.
                        if (TextUtils.isEmpty(fileUrls)) {
                            ToastUtil.show(mContext, getString(R.string.str_publish_resource_hint));
                            dismissLoading();
                            publishTv.setEnabled(true);
                            return;
                        }
                    }
                    // The resource builder sends resourceName as "title", and the typed title is
                    // added as "infoTitle".
                    bodyParams = getBodyParamsResource();
                    // The typed title is added on top of the builder's fields.
                    bodyParams.put("infoTitle", et_title_edit.getText().toString().trim());
                }
                // Reached once a branch has prepared type, url and bodyParams.
                ApiUtils apiUtils = new ApiUtils(mContext);
                // 日志中不输出资源密码
                Map<String, Object> logParams = new HashMap<>(bodyParams);
                // Only the logged copy is masked; the request below still sends the real password.
                if (logParams.containsKey("password")) {
                    logParams.put("password", "***");
                }
                // Logs a copy so that masking does not change the map that is sent.
                LogUtil.ys_tag("发布bodyParams = " + logParams.toString());
                for (KeyValue keyValue : fileParams) {
                    LogUtil.ys_tag("keyValue.key = " + keyValue.key + " , keyValue.getValueStr() = " + keyValue.getValueStr());
                }

                LogUtil.ys_tag("httpRequestPostFiles ---> updating");
                // Shows a progress toast while the request runs; the success toast replaces it.
                CommonToast.getInstance(getApplicationContext()).genToast(R.drawable.icon_refresh, true, "发布中....");
                // Body parameters and file parts go in one multipart request.
                apiUtils.httpRequestPostFiles(type, url, bodyParams, fileParams, new OnRequestTCallBack<BaseInfo<PublishInfo>>() {
                    @Override
                    public void onSuccess(BaseInfo<PublishInfo> result) {
                        // Loading is also dismissed in onFinished.
                        dismissLoading();
                        LogUtil.ys_tag("httpRequestPostFiles ---> onSuccess");
                        LogUtil.ys_tag("-----" + result.getBody().getResultCode());
                        // "1000" means published, "20001" opens the complete-info dialog, and any
                        // other code shows the server's description and re-enables publishing.
                        if ("1000".equals(result.getBody().getResultCode())) {
                            //发布成功刷新--
                            EventBus.getDefault().post("pleaseUpdateHomeList");
                            // Posted after the refresh event so the user sees the result.
                            CommonToast.getInstance(getApplicationContext()).genToast(R.drawable.icon_complete, false, "发布成功");
                            // A dynamic post returns RESULT_OK to the screen that opened this one.
                            if ("3".equals(infoType)) {
                                //动态发布成功返回结果
                                Intent mIntent = new Intent();
                                // The empty result Intent only signals success to the caller.
                                setResult(RESULT_OK, mIntent);
                                finish();
                            } else if ("9".equals(infoType)) {
                                // A resource post opens the main screen and posts
                                // "resourcePublish" on EventBus.
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                EventBus.getDefault().post("resourcePublish");
                            } else {
                                // Other kinds open the main screen marked as coming from publish;
                                // help and skill posts also pass the new post's id.
                                Intent intent = new Intent(PublishActivity.this, MainActivity.class);
                                intent.putExtra("from", "publish");
                                // Only "1" and "6" read infoId from the response data.
                                if ("1".equals(infoType) || "6".equals(infoType)) {
                                    intent.putExtra("infoId", result.getBody().getData().getInfoId());
                                }
                                startActivity(intent);
                                finish();
                            }
                            // Closes the screen for every success branch, including the resource
                            // one, which does not call finish itself.
                            finish();
                        } else if ("20001".equals(result.getBody().getResultCode())) {
                            // The button is enabled again so the user can retry after completing
                            // their info.
                            completeDialog.show();
                            publishTv.setEnabled(true);
                        } else {
                            // The server's description is shown as the failure reason.
                            ToastUtil.show(mContext, result.getBody().getResultDesc());
                            publishTv.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Re-enables the button so the user can tap again; the form stays as it
                        // was.
                        ToastUtil.show(mContext, "发布失败,再点一次试试");
                        publishTv.setEnabled(true);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // A cancelled request dismisses loading without re-enabling publishing.
                        dismissLoading();
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or error, so loading is dismissed on every completed
                        // request.
                        dismissLoading();
                    }
                });
            }
        }

    }

    /**
     * Parameters for a dynamic post. Empty latitude, longitude and place name are replaced with
     * fixed defaults, which the other builders do not do.
     */
    private Map<String, Object> getBodyParamsNews() {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("infoType", infoType);
        // Fixed fallback coordinates are used when the stored position is empty.
        bodyParams.put("lat", TextUtils.isEmpty(lat) ? "39.915175" : lat);
        bodyParams.put("lng", TextUtils.isEmpty(lng) ? "116.403906" : lng);
        bodyParams.put("addrName", TextUtils.isEmpty(addrName) ? "邻里" : addrName);
        bodyParams.put("content", content);
        bodyParams.put("voiceTimes", voiceTimes);
        return bodyParams;
    }

    /**
     * Parameters for help and skill posts, using the activity's infoType. The reward is read from
     * costHelpEdit, with empty text sent as "0".
     */
    private Map<String, Object> getBodyParamsHelp() {
        // Empty reward text is sent as "0" rather than left empty.
        if (!TextUtils.isEmpty(costHelpEdit.getText().toString())) {
            helpRewardCash = costHelpEdit.getText().toString();
        } else {
            helpRewardCash = "0";
        }
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("infoType", infoType);
        bodyParams.put("lat", lat);
        bodyParams.put("lng", lng);
        bodyParams.put("addrName", addrName);
        bodyParams.put("rewardCash", helpRewardCash);
        bodyParams.put("rewardSex", rewardSex);
        bodyParams.put("content", content);
        bodyParams.put("voiceTimes", voiceTimes);
        return bodyParams;
    }

    /**
     * Same as the other overload, but the caller supplies infoType, so recruit and rental posts go
     * out as kind "6".
     */
    private Map<String, Object> getBodyParamsHelp(String iType) {
        if (!TextUtils.isEmpty(costHelpEdit.getText().toString())) {
            helpRewardCash = costHelpEdit.getText().toString();
        } else {
            helpRewardCash = "0";
        }
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("infoType", iType);
        bodyParams.put("lat", lat);
        bodyParams.put("lng", lng);
        bodyParams.put("addrName", addrName);
        bodyParams.put("rewardCash", helpRewardCash);
        bodyParams.put("rewardSex", rewardSex);
        bodyParams.put("content", content);
        bodyParams.put("voiceTimes", voiceTimes);
        return bodyParams;
    }

    /**
     * Parameters for book and rent posts, with releaseType and a duration counted in days.
     */
    private Map<String, Object> getBodyParamsRent() {
        // Empty amount text is sent as "0".
        if (!TextUtils.isEmpty(rentCostEdit.getText().toString())) {
            rentRewardCash = rentCostEdit.getText().toString();
        } else {
            rentRewardCash = "0";
        }
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("infoType", infoType);
        bodyParams.put("lat", lat);
        bodyParams.put("lng", lng);
        bodyParams.put("addrName", addrName);
        bodyParams.put("rewardCash", rentRewardCash);
        // "1" for rent and "2" for sell, as set by the radio group or the initial check in
        // initData1.
        bodyParams.put("releaseType", rentReleaseType);
        bodyParams.put("content", content);
        // Filled by getParam just before this call; empty for a sale.
        bodyParams.put("rentTimeLength", rentTimeLength);
        // The duration unit is always sent as days, even when rentTimeLength is empty for a sale.
        bodyParams.put("rentTimeUnit", "天");
        bodyParams.put("voiceTimes", voiceTimes);
        return bodyParams;
    }

    /**
     * Parameters for an activity post; every value was checked or set by getParam just before this
     * call.
     */
    private Map<String, Object> getBodyParamsActivity() {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("infoType", infoType);
        bodyParams.put("lat", lat);
        bodyParams.put("lng", lng);
        bodyParams.put("addrName", addrName);
        bodyParams.put("rewardCash", activityRewardCash);
        bodyParams.put("rewardSex", rewardSex);
        bodyParams.put("content", content);
        bodyParams.put("voiceTimes", voiceTimes);
        bodyParams.put("startTime", startTime);
        bodyParams.put("endTime", endTime);
        bodyParams.put("activityAddr", activityAddr);
        bodyParams.put("lowNum", lowNum);
        bodyParams.put("topNum", topNum);
        bodyParams.put("telPhone", telPhone);
        // The headcount unit is sent separately from the numeric lowNum and topNum bounds.
        bodyParams.put("unit", "人");
        return bodyParams;
    }

    /**
     * Parameters for a resource post. Unlike the other builders it names the place "locationName"
     * and sends sourceType, fileType, price, fileUrls and password.
     */
    private Map<String, Object> getBodyParamsResource() {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("content", content);
        // Sends the uploaded file's name, which is empty for a network resource.
        bodyParams.put("title", resourceName);
        bodyParams.put("voiceTimes", voiceTimes);
        bodyParams.put("lat", lat);
        bodyParams.put("lng", lng);
        bodyParams.put("locationName", addrName);
        bodyParams.put("sourceType", sourceType);
        // An empty category falls back to "6".
        bodyParams.put("fileType", TextUtils.isEmpty(fileType) ? "6" : fileType);
        bodyParams.put("price", resourcePrice);
        bodyParams.put("fileUrls", fileUrls);
        // Sent in full; only the logged copy in getParam is masked.
        bodyParams.put("password", password);
        return bodyParams;
    }

}
