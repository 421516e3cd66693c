/*
 * Shows one neighborhood post with a header of its details and, below it, a list that holds either
 * the post's comments or its sign-ups. `initData` fetches the post through
 * `NerghborEngine.publishInfo`. Its callback fills the header (`setHeadData`), picks the bottom
 * button's label and the action `code` (`statusIsHidden`) and chooses the list (`switchListType`).
 * `onClick` then runs the action that `code` names. Each server action (praise, sign up, cancel,
 * pay, complete, close) either patches the views directly or calls `initData` again so the page
 * follows the server state. Comments are paged through `currentPage` and `pageSize`, and
 * pull-to-refresh reloads both the post and the current list. The post callback uses
 * `signUpAdapter` and header views that `onCreate` creates after it calls `initData`, so it relies
 * on that callback arriving after `onCreate` returns.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.MessageCommentsAdapter;
import com.v1.newlinephone.im.adapter.MessageSignUpAdapter;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.customview.DetailDialog;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.customview.ListViewForScrollView;
import com.v1.newlinephone.im.customview.PickerUI.PickerUIBlurHelper;
import com.v1.newlinephone.im.customview.PickerUI.PickerUIBlurTask;
import com.v1.newlinephone.im.dialog.CustomDialog;
import com.v1.newlinephone.im.dialog.EvaluateDialogFragment;
import com.v1.newlinephone.im.dialog.SignUpDialog;
import com.v1.newlinephone.im.modeldata.ApplyUserInfo;
import com.v1.newlinephone.im.modeldata.CommentList;
import com.v1.newlinephone.im.modeldata.Constants;
import com.v1.newlinephone.im.modeldata.HomeListBeanSecond;
import com.v1.newlinephone.im.modeldata.PublishImageItem;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.FileUtil;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.PlayerUtil;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 邻居--消息详情
 */

public class NerghborMessageDetailActivity extends Activity implements View.OnClickListener, PlayerUtil.OnVoicePlayerListener, EvaluateDialogFragment.sendMessageToActivityListener {

    /**
     * Extra key for the index of the tapped image, sent to `ImageZoomActivity` together with the
     * static `imageDatas` list.
     */
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    /**
     * Latest post response from `publishInfo`. It is null until the first response, yet the
     * sign-up adapter callback and `titleStatusShow` read it.
     */
    private BaseInfo<HomeListBeanSecond> baseinfo;
    @Bind(R.id.pulltoscroll)
    PullToRefreshScrollView pulltoscroll;
    private View headView;
    @Bind(R.id.lv_comments)
    ListViewForScrollView lvComments;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView iv_title_more;
    @Bind(R.id.iv_zan)
    ImageView iv_zan;
    @Bind(R.id.tv_zan)
    TextView tv_zan;
    @Bind(R.id.ll_zan)
    LinearLayout ll_zan;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.iv_line_three)
    ImageView iv_line_three;
    /**
     * Header rows found in `initHeaderView`; only the evaluate row is looked up, the registered
     * row is not assigned here.
     */
    LinearLayout ll_evaluate_number;
    LinearLayout ll_registered_number;
    private CircleImageView iv_user_head_sign_up;
    private TextView tv_determine_sign_up;
    private TextView tv_sure;
    private TextView tv_cancle;
    private EditText et_amount;
    /**
     * Compared with "0" in `setPraiseState` and `makePraise`, and flipped locally after a
     * successful praise request.
     */
    private String isPraised;//（赞 1--赞 0--取消赞）
    private String infoId;
    /**
     * Raw praise count string from the server; `setPraiseState` parses it into `count`, which
     * `makePraise` then increments or decrements.
     */
    private String praisedCount;
    private TextView tv_registered_number;
    private TextView tv_evaluate_number;
    private ImageView iv_registered_number;
    private ImageView iv_evaluate_number;
    /**
     * Reward cash string of the post, copied in `setHeadData`. `checkHaveSex`, `complete` and
     * `needPayforApply` compare it with "0.00" to decide whether signing up costs money.
     */
    private String applyPrice;
    /**
     * Wallet amount as a string. It is read in `onCreate` and read again in `needPayforApply` just
     * before the balance check, so a recharge made meanwhile is seen.
     */
    private String userBalance;

    /**
     * Builds the launch intent. Both extras are read back in `onCreate` under the same private
     * keys, and the info id is what every request here is keyed on.
     */
    public static Intent getIntent(Context context, String infoUserId, String infoId) {
        Intent intent = new Intent(context, NerghborMessageDetailActivity.class);
        intent.putExtra(KEY_INFO_USERID, infoUserId);
        intent.putExtra(KEY_INFO_ID, infoId);
        return intent;
    }

    /**
     * Passed to `MessageSignUpAdapter` together with the engine and the info id, so sign-up rows
     * can open this dialog themselves.
     */
    private DetailDialog dialog;
    private DetailDialog dialog2;
    private DetailDialog dialog3;
    private DetailDialog dialogForCancle;
    private MessageCommentsAdapter commentAdapter;
    private MessageSignUpAdapter signUpAdapter;

    private SignUpDialog signUpDialog;
    private PopupWindow popupWindow;
    private PopupWindow paymentPopupWindow;
    private PopupWindow ensurePopWindow;
    private PopupWindow popForNum;
    /**
     * Action for the bottom button, set by `statusIsHidden`, the sign-up callbacks and cancel
     * success, and switched on in `onClick`. Branches that only disable the button leave it
     * unchanged, because a disabled view does not receive clicks. `controlComp` also tests it.
     */
    private int code;
    private EvaluateDialogFragment dialogFragment;

    /**
     * Sign-up type sent with `apply`: "1" for posts whose `infoType` is "1", "2" for all others.
     */
    private String type = "";
    /**
     * Thumbnail URLs and large-image paths of the post's image files, kept in the same order, so
     * index i in one list matches index i in the other. Both are cleared and refilled on every
     * `setHeadData`.
     */
    final List<String> imgList = new ArrayList<>();
    final List<String> bigImageList = new ArrayList<>();
    /**
     * Static so the zoom screen can reach it by class name. Every thumbnail click clears it and
     * refills it with all large-image paths before starting `ImageZoomActivity`.
     */
    public static ArrayList<PublishImageItem> imageDatas = new ArrayList<>();


    @Bind(R.id.iv_blur)
    ImageView iv_blur;
    @Bind(R.id.tv_sign_up)
    TextView tvSignUp;
    @Bind(R.id.ll_sign_up)
    LinearLayout ll_sign_up;
    @Bind(R.id.ll_comment)
    LinearLayout ll_comment;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;

    private RelativeLayout rl_active;
    ImageView ivUserHead;
    TextView tvUserName;
    private TextView tv_content;
    private TextView tv_address;
    private TextView tv_distance;
    private TextView tv_t_title;
    private TextView tv_note_price;
    private TextView tv_pub_time;
    private TextView tv_user_sex_and_age;
    private TextView tv_fr_home_type;
    private ImageView iv_user_img1;
    LinearLayout ll_userimg2;
    private ImageView iv_user_img21;
    private ImageView iv_user_img22;
    LinearLayout ll_userimg3;
    private ImageView iv_user_img31;
    private ImageView iv_user_img32;
    private ImageView iv_user_img33;
    LinearLayout ll_userimg4;
    private ImageView iv_user_img41;
    private ImageView iv_user_img42;
    private ImageView iv_reward;
    private TextView tv_audio;

    /**
     * Starts as the comment list (value 2). `switchListType` may change it after the post loads,
     * and the item-click and refresh handlers branch on it.
     */
    private int listType = 2;
    /**
     * Last comment-page response; the pull-up handler reads its total page count to decide whether
     * another page exists.
     */
    private BaseInfo<ArrayList<CommentList>> arrayListInfo;
    /**
     * The adapters are constructed with these lists, and every change here is followed by
     * `notifyDataSetChanged`. The lists are cleared and refilled in place, never replaced.
     */
    private List<ApplyUserInfo> mSignList = new ArrayList<>();
    private List<CommentList> mCommentList = new ArrayList<>();
    /**
     * Both hold the display width in pixels: `width` sizes the single-image case, and
     * `mScreenWidth` sizes the payment popup.
     */
    private int mScreenWidth;
    private int width;

    private NerghborEngine nerghborEngine;
    private String userId = "";

    private static final int REQUEST_COMMENT_CODE = 100;
    private static final int REQUEST_SHARE_CODE = 200;
    private static final int TYPE_LIST_SIGNUP_CODE = 1;
    private static final int TYPE_LIST_COMMENT_CODE = 2;
    private static final String KEY_INFO_USERID = "infoUserId";
    private static final String KEY_INFO_ID = "infoId";
    /**
     * Comment id handed to `ComplaintActivity`. A report through popup type 2 sets it to the
     * tapped comment, and later type 1 or 3 reports reuse the last value.
     */
    private String evaluateId = "";
    private String mParentName;
    private String mParentUserId;
    /**
     * Post data shown in the header. It starts as an empty bean so that clicks arriving before the
     * first response have an object to read, and `setHeadData` replaces it.
     */
    private HomeListBeanSecond base = new HomeListBeanSecond();
    /**
     * Publisher id. It comes first from the intent and is then overwritten by the server's value
     * in each post response; ownership checks compare it with `userId`.
     */
    private String infoUserId = "";
    private String voiceUrl = "";
    private PlayerUtil mPlayer = null;
    private String voiceTime;
    private String otherSex;
    private String orderId = "";
    /**
     * Comment page size and page number sent to `queryInfoEvaluateItem`; page 1 clears the list,
     * and higher pages append to it.
     */
    private String pageSize = "20";
    private int currentPage = 1;
    private String infoType;
    /**
     * For each image, its index inside `getInfoFiles()`. Voice entries can sit between images, so
     * the single-image case uses this index to read the right file's width and height.
     */
    private List<Integer> onePicList = new ArrayList<>();
    /**
     * Sign-up user whose payment the publisher confirms. It is chosen in the `Publish_Pay` branch
     * of `onClick` and keeps its old value, initially "", when no row matches.
     */
    private String reportOtherId = "";
    private int count;
    public EditText et_phone;
    private LinearLayout ll_reward;
    private ImageView tv_reward;
    private TextView top, complaint;
    private TextView tv_unit_book;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    private TextView tv_act_detail_time;
    private TextView tv_act_detail_addrcontent;
    private TextView tv_act_detail_countnum;
    private TextView tv_act_detail_callnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nerghbor_message_detail);
        ButterKnife.bind(this);
        // Registration lets `onEventMainThread` receive string events; `onDestroy` unregisters.
        EventBus.getDefault().register(this);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        width = mDisplayMetrics.widthPixels;

        // Several dialog instances are kept so that each flow (detail, close order, sex choice,
        // cancel sign-up) holds its own button wiring.
        dialog = new DetailDialog(this);
        dialog2 = new DetailDialog(this);//关闭订单
        dialog3 = new DetailDialog(this);//报名界面
        dialogForCancle = new DetailDialog(this);//取消报名
        signUpDialog = new SignUpDialog(this);

        nerghborEngine = new NerghborEngine(this);
        dialogFragment = new EvaluateDialogFragment();
        mPlayer = new PlayerUtil();
        mPlayer.setListener(this);
        // The intent extras decide which post is loaded; a missing info id is still sent to the
        // server as null.
        infoId = getIntent().getStringExtra(KEY_INFO_ID);
        infoUserId = getIntent().getStringExtra(KEY_INFO_USERID);
        LogUtil.ys_tag("infoId = " + infoId + " , infoUserId = " + infoUserId);
        userId = UserUtil.getInstance(this).getUserId();
        // Guarded because no user info may be stored; `needPayforApply` reads the balance again
        // before using it.
        if (null != UserUtil.getInstance(this).getUserInfo()) {
            userBalance = UserUtil.getInstance(this).getUserInfo().getWalletAmount().trim();
        }
        // `refreshlistview` runs first so the pull listener is set, then `initData` starts the
        // post request. The header views are only found afterward in `initHeaderView`.
        refreshlistview();
        initData();
        initViews();
        initHeaderView();
        initListener();
        // The header is added before `setAdapter` and so stays at list position 0; every adapter
        // index is therefore the list position minus the header count.
        commentAdapter = new MessageCommentsAdapter(this, mCommentList);
        signUpAdapter = new MessageSignUpAdapter(this, mSignList, infoUserId, dialog, nerghborEngine, infoId);
        lvComments.addHeaderView(headView);
        lvComments.setAdapter(commentAdapter);

        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Position 0 is the header, so only real rows open the popup. With one header,
                // tapping position 3 means comment item 2.
                if (position > 0 && listType == TYPE_LIST_COMMENT_CODE && commentAdapter.getCount() != 0 && ((lvComments.getHeaderViewsCount() != 0 && position == 0) == false)) {
                    dismissPopWindow();
                    // The popup is built and shown only when the blur finishes, with the blurred
                    // screenshot shown behind it in `iv_blur`. Any older popup is closed first.
                    new PickerUIBlurTask(NerghborMessageDetailActivity.this, 15, new PickerUIBlurHelper.BlurFinishedListener() {
                        @Override
                        public void onBlurFinished(Bitmap bitmapWithBlur) {
                            iv_blur.setVisibility(View.VISIBLE);
                            iv_blur.setImageBitmap(bitmapWithBlur);
                            initPopWindow(2, position);
                            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }
                    }, false).execute();
                } else if (position > 0 && listType == TYPE_LIST_SIGNUP_CODE && signUpAdapter.getCount() != 0 && ((lvComments.getHeaderViewsCount() != 0 && position == 0) == false) && (!(mSignList.size() > 0) || !UserUtil.getInstance(NerghborMessageDetailActivity.this).getUserId().equals(mSignList.get(position - 1).getUserId()))) {
                    dismissPopWindow();
                    new PickerUIBlurTask(NerghborMessageDetailActivity.this, 15, new PickerUIBlurHelper.BlurFinishedListener() {
                        @Override
                        public void onBlurFinished(Bitmap bitmapWithBlur) {
                            iv_blur.setVisibility(View.VISIBLE);
                            iv_blur.setImageBitmap(bitmapWithBlur);
                            initPopWindow(4, position);
                            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }
                    }, false).execute();

                }
            }
        });

        // Invoked by the sign-up adapter. It hides the close button and passes status "1" to the
        // adapter before reloading the post, and it reads `baseinfo`, which must already be
        // loaded.
        signUpAdapter.setCallBackListener(new MessageSignUpAdapter.Callback() {
            @Override
            public void change() {
                tvFunction.setVisibility(View.GONE);
                signUpAdapter.setTypeData(baseinfo.getBody().getData().getInfoType(), baseinfo.getBody().getData().getApplyStatus(), "1");
                initData();
            }
        });
    }

    private void refreshlistview() {
        // BOTH enables pull down (reload from page 1) and pull up (next comment page, or a full
        // sign-up reload since that request has no page).
        pulltoscroll.setMode(PullToRefreshBase.Mode.BOTH);
        pulltoscroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
                switch (listType) {
                    case TYPE_LIST_SIGNUP_CODE:
                        // The page is reset before the request so the comment callback sees page 1
                        // and clears the old list instead of appending to it.
                        currentPage = 1;
                        initSignUpTestData();
                        stopLvRefresh();
                        break;
                    case TYPE_LIST_COMMENT_CODE:
                        currentPage = 1;
                        initCommentTestData();
                        stopLvRefresh();
                        break;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                try {
                    initData();
                    switch (listType) {
                        case TYPE_LIST_SIGNUP_CODE:
                            initSignUpTestData();
                            stopLvRefresh();
                            break;
                        case TYPE_LIST_COMMENT_CODE:
                            // arrayListInfo stays null until the first comment page arrives, and
                            // any exception here, including that null access, is caught below,
                            // which ends the refresh without a message. currentPage is advanced only while it
                            // is below totalPage; at the last page only the toast is shown.
                            if (arrayListInfo.getBody().getPage().getTotalPage() <= currentPage) {
                                ToastUtil.show(NerghborMessageDetailActivity.this, R.string.str_toast_not_more_data);
                            } else {
                                currentPage++;
                                initCommentTestData();
                            }
                            stopLvRefresh();
                            break;
                    }
                } catch (Exception e) {
                    stopLvRefresh();
                }
            }
        });
    }

    /**
     * 停止刷新数据加载
     */
    private void stopLvRefresh() {
        // The refresh indicator closes 500 ms later whether or not the requests have returned.
        pulltoscroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulltoscroll.onRefreshComplete();
            }
        }, 500);
    }


    /**
     * Nothing loads unless `userId` is non-null, not the text "null" and not blank. A viewer with
     * no id therefore keeps an empty header.
     */
    private void initData() {
        if (userId != null && !"null".equals(userId) && !"".equals(userId.toString().trim())) {
            nerghborEngine.publishInfo(infoId, userId, String.valueOf(UserUtil.getInstance(NerghborMessageDetailActivity.this).getLatitude()), String.valueOf(UserUtil.getInstance(NerghborMessageDetailActivity.this).getLongitude()),
                    new NerghborEngine.CallBackForT<BaseInfo<HomeListBeanSecond>>() {
                        @Override
                        public void finish(BaseInfo<HomeListBeanSecond> homeDetailBeanBaseInfo) {
                            baseinfo = homeDetailBeanBaseInfo;
                            HomeListBeanSecond data = homeDetailBeanBaseInfo.getBody().getData();
                            // Sends the post's type, apply status and status to the sign-up
                            // adapter. This needs `signUpAdapter`, which `onCreate` creates after
                            // calling this method.
                            signUpAdapter.setTypeData(data.getInfoType(), data.getApplyStatus(), data.getStatus());
                            LogUtil.ys_tag("HomeListBeanSecond = " + data.toString());
                            infoUserId = homeDetailBeanBaseInfo.getBody().getData().getUserId();
                            Log.e("http", "============帖子的报名状态=========applyStatus=" + data.getApplyStatus() + ";帖子的状态====status=" + data.getStatus());
                            // The order matters: `setHeadData` sets `infoType` and `base`, which
                            // `statusIsHidden`, the list switch below and `setPraiseState` depend
                            // on.
                            setHeadData(homeDetailBeanBaseInfo);
                            statusIsHidden(homeDetailBeanBaseInfo);
                            // 求助、技能的发布者看报名列表，其他人看评论
                            switchListType(userId.equals(infoUserId) && ("1".equals(infoType) || "6".equals(infoType)) ? TYPE_LIST_SIGNUP_CODE : TYPE_LIST_COMMENT_CODE);
                            // Comments are reloaded with the post only on page 1. When the user
                            // has paged further, the appended pages are left as they are.
                            if (currentPage == 1) {
                                initCommentTestData();
                            }
                            setPraiseState(data);
                        }
                    });
        }
    }

    /**
     * 设置点赞状态
     */
    private void setPraiseState(HomeListBeanSecond data) {
        // The praise button only becomes visible and clickable here, once a post response exists.
        // `Integer.parseInt` throws on a non-numeric count. Example: count "5" with `isPraised`
        // "0" shows 5 with the normal icon.
        ll_zan.setVisibility(View.VISIBLE);
        praisedCount = data.getPraisedCount();
        count = Integer.parseInt(praisedCount);
        isPraised = data.getIsPraised();
        tv_zan.setText(praisedCount);
        if (isPraised.equals("0")) {
            iv_zan.setImageResource(R.drawable.icon_zan_normal);
        } else {
            iv_zan.setImageResource(R.drawable.icon_zan_press);
        }
        ll_zan.setOnClickListener(this);
    }

    /**
     * Fills the header from the response, computes derived labels, and builds the image grid and
     * voice button; the image and voice click handlers are set again on every call.
     */
    private void setHeadData(BaseInfo<HomeListBeanSecond> baseBean) {
        base = baseBean.getBody().getData();
        //活动
        if (base.getInfoType().equals("7")){
            activeView();
        }

        setTypeData(tv_reward);
        // While the avatar loads, the placeholder follows the publisher's sex: "1" uses the men
        // icon, and any other value uses the women icon.
        Glide.with(this).load(base.getHeadIcon()).crossFade().placeholder(base.getSex().equals("1") ? R.drawable.gender_men_selected : R.drawable.gender_woman_selected).transform(new GlideCircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivUserHead);
        tvUserName.setText(base.getNickName());
        tv_registered_number.setText("报名:" + base.getApplyNum());
        tv_evaluate_number.setText("评论:" + base.getCommentNum());
        tv_content.setText(base.getContent());
        if (TextUtils.isEmpty(base.getContent())) {
            tv_content.setVisibility(View.GONE);
        }
        // Distance is in meters. Values of 1000 or more are shown in km with two decimals (1500
        // becomes "1.50 km"); smaller values print the raw server string, for example "800m".
        // `Float.valueOf` throws on a non-numeric value.
        float dis = Float.valueOf(base.getDistance());
        String addr = base.getAddr();
        // Addresses longer than 18 characters keep the first 18 plus "..."; a 25-character address
        // shows as 21 characters.
        if (addr.length() > 18) {
            addr = addr.substring(0, 18) + "...";
        }
        if (dis >= 1000) {
            DecimalFormat d = new DecimalFormat("#.00");
            tv_address.setText(addr);
            tv_distance.setText(d.format((dis / (float) 1000)) + " km");
        } else {
            tv_address.setText(addr);
            tv_distance.setText(base.getDistance() + "m");
        }

        // The checks run in order: "0.00" means free and "0-0" means price by agreement, even for
        // activities. Only other activity prices get the per-person format, and everything else
        // gets the yuan suffix.
        if (base.getRewardCash().equals("0.00")) {
            tv_note_price.setText("免费");
        } else if (base.getRewardCash().equals("0-0")) {
            tv_note_price.setText("面议");
        } else if (base.getInfoType().equals("7")){
            tv_note_price.setText("¥ " + base.getRewardCash() + "/人");
        }else {
            tv_note_price.setText(base.getRewardCash() + "元");
        }
        applyPrice = base.getRewardCash();
        infoType = base.getInfoType();
        String infoTitle = base.getInfoTitle();
        // Types "1" and "6" get prefixed titles and their own screen titles, and type "3" hides
        // the price. Other types keep the generic title from `initViews`.
        if ("1".equals(infoType)) {
            tv_t_title.setText("我想要 · " + infoTitle);
            tvTitleName.setText("求助详情");
        } else if ("3".equals(infoType)) {
            tv_note_price.setVisibility(View.GONE);
            tvTitleName.setText("动态详情");
        } else if ("6".equals(infoType)) {
            tv_t_title.setText("我可以 · " + infoTitle);
            tvTitleName.setText("技能详情");
            iv_note_type.setVisibility(View.VISIBLE);
            String serviceType = base.getServiceType();
            if (!TextUtils.isEmpty(serviceType)) {
                // Service types 1 to 4 pick the matching sign icon. Other numbers leave the icon
                // unchanged, and a non-numeric value makes `parseInt` throw.
                switch (Integer.parseInt(serviceType)) {
                    case 1:
                        iv_note_type.setImageResource(R.drawable.icon_sign_goto_yourhome);
                        break;
                    case 2:
                        iv_note_type.setImageResource(R.drawable.icon_sign_come_myhome);
                        break;
                    case 3:
                        iv_note_type.setImageResource(R.drawable.icon_sign_internet);
                        break;
                    case 4:
                        iv_note_type.setImageResource(R.drawable.icon_sign_send);
                        break;
                }
            }
        }

        tv_pub_time.setText(StringUtil.getFormatDate(base.getCreateTime()));
        // All three lists are cleared first so that repeated post reloads do not duplicate images.
        imgList.clear();
        onePicList.clear();
        bigImageList.clear();
        // Entries with file type 2 go to the image lists. Every other entry is treated as the
        // voice clip, and the last such entry wins.
        for (int i = 0; i < base.getInfoFiles().size(); i++) {
            if (Integer.parseInt(base.getInfoFiles().get(i).getFileType()) == 2) {
                imgList.add(base.getInfoFiles().get(i).getFilePath());
                onePicList.add(i);
                bigImageList.add(base.getInfoFiles().get(i).getBigImgPath());
            } else {
                voiceUrl = base.getInfoFiles().get(i).getFilePath();
                voiceTime = base.getInfoFiles().get(i).getVoiceTimes();
            }
        }

        // `voiceUrl` is a field that is never cleared, so once a clip was seen the audio button
        // stays visible on later reloads.
        if (TextUtils.isEmpty(voiceUrl)) {
            tv_audio.setVisibility(View.GONE);
        } else {
            tv_audio.setVisibility(View.VISIBLE);
            tv_audio.setText(voiceTime + "″");
        }

        // One image gets a sized single view, two use one row, three use a three-image row, and
        // four use two rows of two. Any other count adds no images.
        switch (imgList.size()) {
            case 1:
                iv_user_img1.setVisibility(View.VISIBLE);
                // For example, on a 1080 px screen at density 3, the margin is 60 px and
                // `imgWith1` is 1020: a wider image gets 680x510, while a taller or square image
                // gets 510x680.
                int imgWith1 = width - dip2px(20);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_user_img1.getLayoutParams();
                int width11 = Integer.parseInt(base.getInfoFiles().get(onePicList.get(0)).getWidth());
                int height11 = Integer.parseInt(base.getInfoFiles().get(onePicList.get(0)).getHeight());
                if (width11 > height11) {
                    params.width = imgWith1 * 2 / 3;
                    params.height = imgWith1 / 2;
                } else {
                    params.width = imgWith1 / 2;
                    params.height = imgWith1 * 2 / 3;
                }
                Log.e("IV", "=======width=" + width11 + "------------;height=" +height11);
                iv_user_img1.setLayoutParams(params);

                Glide.with(this).load(imgList.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img1);
                // Each click handler refills the static `imageDatas` with every large image and
                // passes its own index, so the zoom screen opens on the tapped picture.
                iv_user_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 0);
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                ll_userimg2.setVisibility(View.VISIBLE);
                Glide.with(this).load(imgList.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img21);
                Glide.with(this).load(imgList.get(1)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img22);
                iv_user_img21.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        PublishImageItem item1 = new PublishImageItem();
                        item1.setPath(bigImageList.get(1));
                        imageDatas.add(item1);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 0);
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });
                iv_user_img22.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        PublishImageItem item1 = new PublishImageItem();
                        item1.setPath(bigImageList.get(1));
                        imageDatas.add(item1);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 1);
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });
                break;
            case 3:
                ll_userimg3.setVisibility(View.VISIBLE);
                Glide.with(this).load(imgList.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img31);
                Glide.with(this).load(imgList.get(1)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img32);
                Glide.with(this).load(imgList.get(2)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img33);
                iv_user_img31.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        PublishImageItem item1 = new PublishImageItem();
                        item1.setPath(bigImageList.get(1));
                        imageDatas.add(item1);
                        PublishImageItem item2 = new PublishImageItem();
                        item2.setPath(bigImageList.get(2));
                        imageDatas.add(item2);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 0);
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });
                iv_user_img32.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        PublishImageItem item1 = new PublishImageItem();
                        item1.setPath(bigImageList.get(1));
                        imageDatas.add(item1);
                        PublishImageItem item2 = new PublishImageItem();
                        item2.setPath(bigImageList.get(2));
                        imageDatas.add(item2);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 1);
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });
                iv_user_img33.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        PublishImageItem item1 = new PublishImageItem();
                        item1.setPath(bigImageList.get(1));
                        imageDatas.add(item1);
                        PublishImageItem item2 = new PublishImageItem();
                        item2.setPath(bigImageList.get(2));
                        imageDatas.add(item2);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 2);
                        intent.putExtra("num", "2");

                        startActivity(intent);
                    }
                });
                break;
            case 4:
                // Four images reuse the two-image row for images 0 and 1 and add a second row for
                // images 2 and 3, forming a 2x2 grid.
                ll_userimg2.setVisibility(View.VISIBLE);
                ll_userimg4.setVisibility(View.VISIBLE);
                Glide.with(this).load(imgList.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img21);
                Glide.with(this).load(imgList.get(1)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img22);
                Glide.with(this).load(imgList.get(2)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img41);
                Glide.with(this).load(imgList.get(3)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_img42);
                iv_user_img21.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        PublishImageItem item1 = new PublishImageItem();
                        item1.setPath(bigImageList.get(1));
                        imageDatas.add(item1);
                        PublishImageItem item2 = new PublishImageItem();
                        item2.setPath(bigImageList.get(2));
                        imageDatas.add(item2);
                        PublishImageItem item3 = new PublishImageItem();
                        item3.setPath(bigImageList.get(3));
                        imageDatas.add(item3);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 0);
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });
                iv_user_img22.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        PublishImageItem item1 = new PublishImageItem();
                        item1.setPath(bigImageList.get(1));
                        imageDatas.add(item1);
                        PublishImageItem item2 = new PublishImageItem();
                        item2.setPath(bigImageList.get(2));
                        imageDatas.add(item2);
                        PublishImageItem item3 = new PublishImageItem();
                        item3.setPath(bigImageList.get(3));
                        imageDatas.add(item3);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 1);
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });
                iv_user_img41.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        PublishImageItem item1 = new PublishImageItem();
                        item1.setPath(bigImageList.get(1));
                        imageDatas.add(item1);
                        PublishImageItem item2 = new PublishImageItem();
                        item2.setPath(bigImageList.get(2));
                        imageDatas.add(item2);
                        PublishImageItem item3 = new PublishImageItem();
                        item3.setPath(bigImageList.get(3));
                        imageDatas.add(item3);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 2);
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });
                iv_user_img42.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(bigImageList.get(0));
                        imageDatas.clear();
                        imageDatas.add(item);
                        PublishImageItem item1 = new PublishImageItem();
                        item1.setPath(bigImageList.get(1));
                        imageDatas.add(item1);
                        PublishImageItem item2 = new PublishImageItem();
                        item2.setPath(bigImageList.get(2));
                        imageDatas.add(item2);
                        PublishImageItem item3 = new PublishImageItem();
                        item3.setPath(bigImageList.get(3));
                        imageDatas.add(item3);
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 3);
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });

                break;

        }

        // This replaces the click listener `initHeaderView` set on `tv_audio`, since a view keeps
        // only one click listener.
        tv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local copy is named after the last URL path segment, under the `NewLine`
                // folder of `FileUtil.SDPATH`. Nothing happens when storage is not available.
                String[] strs = voiceUrl.split("/");
                String fileName = strs[strs.length - 1];
                String filePath = FileUtil.SDPATH + File.separator + "NewLine";
                if (FileUtil.isAvailable()) {
                    File file = new File(filePath + File.separator + fileName);
                    if (file.exists()) {
                        // When the file exists, a tap pauses an active playback; otherwise it
                        // stops the player and starts the file, swapping the button icon to match.
                        if (mPlayer.isPlayer()) {
                            mPlayer.onPausePlayer();
                            tv_audio.setBackgroundResource(R.drawable.icon_play);
                        } else {
                            mPlayer.stopPlayer();
                            mPlayer.startPlayer(file.getAbsolutePath());
                            tv_audio.setBackgroundResource(R.drawable.icon_stop);
                        }
                    } else {
                        // When no local copy exists, the engine downloads the file and receives
                        // `tv_audio`; playback waits for a later tap.
                        nerghborEngine.downLoadFile(voiceUrl, filePath, fileName, tv_audio);
                    }
                }

            }
        });

    }

    /**
     * 显示和隐藏状态条的结合
     */
    private void titleStatusShow(BaseInfo<HomeListBeanSecond> baseBean) {
        // Decides the top-right controls: the owner may see the close button, and other users see
        // the more icon. It reads `infoType` and `baseinfo`, and it is reached only from the
        // sign-up list callback, after the post has loaded.
        HomeListBeanSecond detailBean = baseBean.getBody().getData();
        if (infoType.equals("1")) {
            if (!"null".equals(userId) || !"".equals(userId.toString().trim())) {
                if (userId.equals(infoUserId)) {
                    iv_title_more.setVisibility(View.GONE);
                    // For type "1", the owner loses the close button for statuses 9, 1, 8 and 2;
                    // any other status shows it.
                    if (detailBean.getStatus().equals("9") || detailBean.getStatus().equals("1") || detailBean.getStatus().equals("8") || detailBean.getStatus().equals("2")) {
                        tvFunction.setVisibility(View.GONE);
                    } else {
                        tvFunction.setText("关闭");
                        tvFunction.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvFunction.setVisibility(View.GONE);
                    iv_title_more.setVisibility(View.VISIBLE);
                }
            }
        } else if (userId.equals(infoUserId)) {
            iv_title_more.setVisibility(View.GONE);
            if (detailBean.getStatus().equals("9")) {
                tvFunction.setVisibility(View.GONE);
            } else if (mSignList == null || mSignList.size() == 0) {
                tvFunction.setText("关闭");
                tvFunction.setVisibility(View.VISIBLE);
            } else {
                if (mSignList != null && mSignList.size() > 0) {
                    // The close button stays visible while rows have status "0" or "9". The first
                    // row with any other status hides both controls and stops the loop. Example:
                    // statuses ["0","1"] show the button, then hide it on the second row.
                    for (int i = 0; i < mSignList.size(); i++) {

                        if (mSignList.get(i).getStatus().equals("0") || mSignList.get(i).getStatus().equals("9")) {
                            tvFunction.setText("关闭");
                            tvFunction.setVisibility(View.VISIBLE);
                        } else {
                            tvFunction.setVisibility(View.GONE);
                            iv_title_more.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
            }
        } else {
            tvFunction.setVisibility(View.GONE);
            iv_title_more.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 根据帖子状态和报名状态设置底部报名按钮
     */
    private void statusIsHidden(BaseInfo<HomeListBeanSecond> baseBean) {
        // Sets the label, enabled state and color of the bottom button, plus the `code` that
        // `onClick` acts on, from post type, ownership, sex limit, apply status and post status.
        HomeListBeanSecond detailBean = baseBean.getBody().getData();
        if (infoType.equals("1")) {

            if (!"null".equals(userId) || !"".equals(userId.toString().trim())) {
                if (!userId.equals(infoUserId)) {
                    // The post's sex limit is compared with the viewer's stored sex. "0" on either
                    // side means no limit. Example: a limit of "1" against a viewer of "2" shows
                    // the men-only label and disables the button.
                    String sex = detailBean.getRewardSex();
                    if (null != UserUtil.getInstance(NerghborMessageDetailActivity.this).getUserInfo()) {
                        otherSex = UserUtil.getInstance(NerghborMessageDetailActivity.this).getUserInfo().getSex();
                    }
                    // 限制男女
                    if (sex.equals(otherSex) || sex.equals("0") || otherSex.equals("0")) {
                        tvSignUp.setText("可以报名");
                        // An empty apply status means this viewer has not signed up; status "0"
                        // then offers sign up, and other statuses show closed or done.
                        if (detailBean.getApplyStatus().equals("")) {
                            if (detailBean.getStatus().equals("0")) {
                                tvSignUp.setText("我要报名");
                                code = Constants.Apply_SignUp;
                            } else if (detailBean.getStatus().equals("9")) {
                                tvSignUp.setText("已关闭");
                                tvSignUp.setEnabled(false);
                                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                            } else {
                                tvSignUp.setText("已完成");
                                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                tvSignUp.setEnabled(false);
                            }
                        } else if (detailBean.getApplyStatus().equals("0")) {
                            tvSignUp.setText("取消报名");
                            code = Constants.Apply_Canle;
                            if (detailBean.getStatus().equals("1") || detailBean.getStatus().equals("2") || detailBean.getStatus().equals("3")) {
                                ll_sign_up.setVisibility(View.GONE);

                            } else if (detailBean.getStatus().equals("9")) {
                                tvSignUp.setText("已关闭");
                                tvSignUp.setEnabled(false);
                                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                            } else if (detailBean.getStatus().equals("0")) {
                                tvSignUp.setText("取消报名");

                                code = Constants.Apply_Canle;
                            } else if (detailBean.getStatus().equals("8")) {
                                tvSignUp.setText("已完成");
                                tvSignUp.setEnabled(false);
                                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                            }

                        } else if (detailBean.getApplyStatus().equals("1")) {
                            if (detailBean.getStatus().equals("1")) {
                                tvSignUp.setText("完成服务");
                                tvSignUp.setBackgroundColor(getResources().getColor(R.color.color_bg_chat_to_contact));
                                tvSignUp.setEnabled(true);
                                code = Constants.Apply_complete_service;
                            } else if (detailBean.getStatus().equals("2")) {
                                tvSignUp.setText("完成服务");
                                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                tvSignUp.setEnabled(false);
                            } else if (detailBean.getStatus().equals("3")) {
                                tvSignUp.setText("已完成");
                                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                tvSignUp.setEnabled(false);
                            } else if (detailBean.getStatus().equals("9")) {
                                tvSignUp.setText("关闭订单");
                                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                tvSignUp.setEnabled(false);
                            }

                        } else if (detailBean.getApplyStatus().equals("2")) {
                            tvSignUp.setText("确认完成");
                            tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                            tvSignUp.setEnabled(false);
                        } else if (detailBean.getApplyStatus().equals("3")) {
                            tvSignUp.setText("已完成");
                            tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                            tvSignUp.setEnabled(false);
                        }
                    } else if (sex.equals("1") && otherSex.equals("2")) {
                        tvSignUp.setText("限制男生");
                        tvSignUp.setEnabled(false);
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                    } else if (sex.equals("2") && otherSex.equals("1")) {
                        tvSignUp.setText("限制女生");
                        tvSignUp.setEnabled(false);
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                    }
                } else {
                    // The owner of a type "1" post sees confirm-payment enabled only at status "2"
                    // (action `Publish_Pay`). At status "0" the bar is hidden.
                    if (detailBean.getStatus().equals("9")) {
                        tvSignUp.setVisibility(View.VISIBLE);
                        tvSignUp.setText("已关闭");
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                        tvSignUp.setEnabled(false);
                    } else if (detailBean.getStatus().equals("0")) {
                        ll_sign_up.setVisibility(View.GONE);
                    } else if (detailBean.getStatus().equals("1")) {
                        ll_sign_up.setVisibility(View.VISIBLE);
                        tvSignUp.setText("确认付款");
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                        tvSignUp.setEnabled(false);
                    } else if (detailBean.getStatus().equals("2")) {
                        ll_sign_up.setVisibility(View.VISIBLE);
                        tvSignUp.setText("确认付款");
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.color_bg_chat_to_contact));
                        tvSignUp.setEnabled(true);
                        code = Constants.Publish_Pay;
                    } else if (detailBean.getStatus().equals("3") || detailBean.getStatus().equals("8")) {
                        tvSignUp.setText("已完成");
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                        tvSignUp.setEnabled(false);
                    } else if (detailBean.getStatus().equals("9")) {
                        tvSignUp.setText("已关闭");
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                        tvSignUp.setEnabled(false);
                    }
                }
            }
        }
        else if (infoType.equals("6")) {
            // Skill posts follow the same sex rule. Here the viewer's sex is read without a null
            // check on the user info.
            if (!userId.equals(infoUserId)) {
                String sex = detailBean.getRewardSex();
                String otherSex = UserUtil.getInstance(NerghborMessageDetailActivity.this).getUserInfo().getSex();
                // 限制男女
                if (sex.equals(otherSex) || sex.equals("0") || otherSex.equals("0")) {
                    tvSignUp.setText("可以报名");
                    if (detailBean.getApplyStatus().equals("")) {
                        // 已经关闭
                        if (detailBean.getStatus().equals("9")) {
                            tvSignUp.setText("已关闭");
                            tvSignUp.setEnabled(false);
                            tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                        } else {
                            tvSignUp.setText("我要报名");
                            tvSignUp.setEnabled(true);
                            tvSignUp.setBackgroundColor(getResources().getColor(R.color.color_bg_chat_to_contact));
                            code = Constants.Apply_SignUp;
                        }
                    } else if (detailBean.getApplyStatus().equals("0")) {
                        tvSignUp.setText("取消报名");
                        code = Constants.Apply_Canle;
                        if (detailBean.getStatus().equals("9")) {
                            tvSignUp.setText("已关闭");
                            tvSignUp.setEnabled(false);
                            tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                        }else if (detailBean.getStatus().equals("0")) {
                            tvSignUp.setText("取消报名");
                            code = Constants.Apply_Canle;
                        }
                    } else if (detailBean.getApplyStatus().equals("1")) {
                        tvSignUp.setText("确认付款");
                        tvSignUp.setEnabled(false);
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                        if (detailBean.getStatus().equals("0")) {
                            tvSignUp.setText("确认付款");
                            tvSignUp.setEnabled(false);
                            tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                        }
                        else if (detailBean.getStatus().equals("9")) {
                            tvSignUp.setText("关闭订单");

                        }
                    } else if (detailBean.getApplyStatus().equals("2")) {
                        // Apply status "2" enables payment by the applicant, action `Apply_Pay`.
                        tvSignUp.setText("确认付款");
                        tvSignUp.setEnabled(true);
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.color_bg_chat_to_contact));
                        code = Constants.Apply_Pay;
                    } else if (detailBean.getApplyStatus().equals("3")) {
                        tvSignUp.setText("已完成");
                        tvSignUp.setEnabled(false);
                        tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                    }
                } else if (sex.equals("1") && otherSex.equals("2")) {
                    tvSignUp.setText("限制男生");
                    tvSignUp.setEnabled(false);
                    tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                } else if (sex.equals("2") && otherSex.equals("1")) {
                    tvSignUp.setText("限制女生");
                    tvSignUp.setEnabled(false);
                    tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                }
            } else {
                // The owner of a skill post sees the bar only when the post is closed, and it is
                // then disabled.
                if (detailBean.getStatus().equals("9")) {
                    ll_sign_up.setVisibility(View.VISIBLE);
                    tvSignUp.setText("已关闭");
                    tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                    tvSignUp.setEnabled(false);
                } else {
                    ll_sign_up.setVisibility(View.GONE);
                }

            }
        } else {
            // All other post types show the bar only as a disabled closed label.
            if (detailBean.getStatus().equals("9")) {
                ll_sign_up.setVisibility(View.VISIBLE);
                tvSignUp.setText("已关闭");
                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                tvSignUp.setEnabled(false);
            } else {
                ll_sign_up.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 初始化监听器
     */
    private void initListener() {

        // These views all route to `onClick(View)`. The praise row gets the same listener later,
        // in `setPraiseState`.
        tvBack.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        iv_blur.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
        iv_title_more.setOnClickListener(this);

    }

    private void initViews() {

        // A generic title is shown until `setHeadData` sets a type-specific one for types "1", "3"
        // and "6".
        tvTitleName.setText(getResources().getString(R.string.details));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度（像素）
        mScreenWidth = dm.widthPixels;

    }

    private void initCommentTestData() {

        // Loads page `currentPage` of comments. Page 1 replaces the list, and later pages are
        // appended after it. The response is kept for the pull-up check against the total page
        // count.
        nerghborEngine.queryInfoEvaluateItem(infoId, currentPage + "", pageSize, new NerghborEngine.CallBackForT<BaseInfo<ArrayList<CommentList>>>() {
            @Override
            public void finish(BaseInfo<ArrayList<CommentList>> arrayListBaseInfo) {
                arrayListInfo = arrayListBaseInfo;

                if (currentPage == 1) {
                    mCommentList.clear();
                }
                mCommentList.addAll(arrayListBaseInfo.getBody().getData());
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initSignUpTestData() {

        // The sign-up list is not paged. Each response replaces the whole list, then
        // `titleStatusShow` re-evaluates the close button against the new rows.
        nerghborEngine.getSignList(infoId, new NerghborEngine.CallBackForT<BaseInfo<ArrayList<ApplyUserInfo>>>() {
            @Override
            public void finish(BaseInfo<ArrayList<ApplyUserInfo>> arrayListBaseInfo) {
                mSignList.clear();
                mSignList.addAll(arrayListBaseInfo.getBody().getData());
                signUpAdapter.notifyDataSetChanged();
                titleStatusShow(baseinfo);
            }
        });

    }

    /**
     * 创建头部
     */
    private void initHeaderView() {
        // Inflated without a parent, because it is added as the list header in `onCreate`. This
        // must run before any post response reaches `setHeadData`.
        headView = getLayoutInflater().inflate(R.layout.head_nerghbor_detail_layout, null);

        rl_active = (RelativeLayout) headView.findViewById(R.id.rl_active);
        ivUserHead = (ImageView) headView.findViewById(R.id.iv_user_head);

        tvUserName = (TextView) headView.findViewById(R.id.tv_user_name);
        tv_registered_number = (TextView) headView.findViewById(R.id.tv_registered_number);
        tv_evaluate_number = (TextView) headView.findViewById(R.id.tv_evaluate_number);
        iv_registered_number = (ImageView) headView.findViewById(R.id.iv_registered_number);
        iv_note_type = (ImageView) headView.findViewById(R.id.iv_note_type);
        iv_evaluate_number = (ImageView) headView.findViewById(R.id.iv_evaluate_number);
        ll_registered_number = (LinearLayout) headView.findViewById(R.id.ll_registered_number);
        tv_content = (TextView) headView.findViewById(R.id.tv_content);
        tv_address = (TextView) headView.findViewById(R.id.tv_address);
        tv_distance = (TextView) headView.findViewById(R.id.tv_distance);
        tv_note_price = (TextView) headView.findViewById(R.id.tv_note_price);
        tv_t_title = (TextView) headView.findViewById(R.id.tv_t_title);
        tv_pub_time = (TextView) headView.findViewById(R.id.tv_pub_time);
        tv_user_sex_and_age = (TextView) headView.findViewById(R.id.tv_user_sex_and_age);
        tv_fr_home_type = (TextView) headView.findViewById(R.id.tv_fr_home_type);
        iv_user_img1 = (ImageView) headView.findViewById(R.id.iv_user_img1);
        ll_userimg2 = (LinearLayout) headView.findViewById(R.id.ll_userimg2);
        iv_user_img21 = (ImageView) headView.findViewById(R.id.iv_user_img21);
        iv_user_img22 = (ImageView) headView.findViewById(R.id.iv_user_img22);
        ll_userimg3 = (LinearLayout) headView.findViewById(R.id.ll_userimg3);
        iv_user_img31 = (ImageView) headView.findViewById(R.id.iv_user_img31);
        iv_user_img32 = (ImageView) headView.findViewById(R.id.iv_user_img32);
        iv_user_img33 = (ImageView) headView.findViewById(R.id.iv_user_img33);
        ll_userimg4 = (LinearLayout) headView.findViewById(R.id.ll_userimg4);
        iv_user_img41 = (ImageView) headView.findViewById(R.id.iv_user_img41);
        iv_user_img42 = (ImageView) headView.findViewById(R.id.iv_user_img42);
        tv_reward = (ImageView) headView.findViewById(R.id.tv_reward);
        iv_reward = (ImageView) headView.findViewById(R.id.iv_reward);
        tv_audio = (TextView) headView.findViewById(R.id.tv_audio);

        tv_unit_book = (TextView) headView.findViewById(R.id.tv_unit_book);

        tv_act_detail_time = (TextView) headView.findViewById(R.id.tv_act_detail_time);
        tv_act_detail_addrcontent = (TextView) headView.findViewById(R.id.tv_act_detail_addrcontent);
        tv_act_detail_countnum = (TextView) headView.findViewById(R.id.tv_act_detail_countnum);
        tv_act_detail_callnum = (TextView) headView.findViewById(R.id.tv_act_detail_callnum);

        ll_reward = (LinearLayout) headView.findViewById(R.id.ll_reward);
        // The listener set here is replaced in `setHeadData` by the playback listener.
        tv_audio.setOnClickListener(this);
        ll_evaluate_number = (LinearLayout) headView.findViewById(R.id.ll_evaluate_number);

        // Opening one's own post's avatar uses the `TYPE_ME_REQ` variant of the profile screen;
        // the check compares against `infoUserId` as updated by the latest post response.
        ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.getInstance(NerghborMessageDetailActivity.this).getUserId().equals(infoUserId)) {
                    startActivity(PersonInformationActivity.getIntent(NerghborMessageDetailActivity.this, base.getUserId()));
                } else {
                    startActivity(PersonInformationActivity.getIntent(NerghborMessageDetailActivity.this, base.getUserId(), PersonInformationActivity.TYPE_ME_REQ));
                }
            }
        });
    }

    private void switchListType(int type) {
        // The field, the tab colors and the list's adapter change; the sign-up tab reloads its list.
        listType = type;
        // The list is given the chosen adapter on every call, so it always shows the adapter that
        // matches `listType`.
        lvComments.setAdapter(type == TYPE_LIST_SIGNUP_CODE ? signUpAdapter : commentAdapter);
        if (type == TYPE_LIST_SIGNUP_CODE) {
            initSignUpTestData();
        }
        if (type == TYPE_LIST_SIGNUP_CODE) {
            tv_registered_number.setTextColor(getResources().getColor(R.color.color_green_all));
            iv_registered_number.setBackgroundColor(getResources().getColor(R.color.color_green_all));
            tv_evaluate_number.setTextColor(getResources().getColor(R.color.text_color99));
            iv_evaluate_number.setBackgroundColor(getResources().getColor(R.color.color_white));
        } else if (type == TYPE_LIST_COMMENT_CODE) {
            tv_evaluate_number.setTextColor(getResources().getColor(R.color.color_green_all));
            iv_evaluate_number.setBackgroundColor(getResources().getColor(R.color.color_green_all));
            tv_registered_number.setTextColor(getResources().getColor(R.color.text_color99));
            iv_registered_number.setBackgroundColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * 支付金额
     */
    private void showPaymentPopupWindow() {
        // Builds and shows a focusable amount popup at full screen width; the height argument -2
        // is `WRAP_CONTENT`. The confirm button only closes it, like the close icon.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_sign_up_payment, null);

        et_amount = (EditText) contentView.findViewById(R.id.et_amount);
        iv_user_head_sign_up = (CircleImageView) contentView.findViewById(R.id.iv_user_head_sign_up);
        tv_determine_sign_up = (TextView) contentView.findViewById(R.id.tv_determine_sign_up);
        tv_determine_sign_up.setEnabled(false);

        paymentPopupWindow = new PopupWindow(contentView, mScreenWidth + 0, -2, true);

        paymentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopWindow();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
        tv_determine_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
        paymentPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));

        // Asks for the soft keyboard to appear as soon as the popup shows so the amount can be
        // typed directly.
        paymentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only while the amount field has text. Clearing the
                // field disables it again and restores the normal background.
                if (et_amount.getText().toString().length() > 0) {
                    tv_determine_sign_up.setEnabled(true);
                    tv_determine_sign_up.setBackgroundResource(R.drawable.icon_determine_s);
                } else if (et_amount.getText().toString().length()==0) {
                    tv_determine_sign_up.setEnabled(false);
                    tv_determine_sign_up.setBackgroundResource(R.drawable.btn_determine_n);
                }
            }
        });

        paymentPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Placed 70 dp below the top of the root layout.
        paymentPopupWindow.showAtLocation(llRoot, Gravity.TOP, 0, dip2px(70));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Recycles the bitmap behind the view. A recycled bitmap cannot be drawn again, so `iv_blur`
     * gets a fresh bitmap from each blur task before it is shown.
     */
    private void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private void apply(String tel, String type) {
        // Sends the viewer's coordinates, last address, phone and sign-up type. On result code
        // "1000" it reloads sign-ups and the post.
        nerghborEngine.applyInfoMain(infoId, userId, UserUtil.getInstance(this).getLatitude() + "", UserUtil.getInstance(this).getLongitude() + "", UserUtil.getInstance(this).getAddrLast(), tel, type, new NerghborEngine.CallBackForT<BaseInfo>() {
            @Override
            public void finish(BaseInfo baseInfo) {

                if (baseInfo.getBody().getResultCode().equals("1000")) {
                    initSignUpTestData();
                    ToastUtil.show(NerghborMessageDetailActivity.this, "报名成功");
                    initData();
                    // The label is bumped locally before the reload arrives. Example: apply count
                    // "4" becomes "报名:5", and an empty count becomes "报名:1".
                    tv_registered_number.setText("报名:" + (Integer.parseInt(TextUtils.isEmpty(base.getApplyNum()) ? "0" : base.getApplyNum()) + 1));
                } else {
                    ToastUtil.show(NerghborMessageDetailActivity.this, baseInfo.getBody().getResultDesc());
                }
            }
        });
    }

    private void complete(final String sex) {
        // Saves the chosen sex with the other profile fields empty. On success it stores the sex
        // in the local user info and continues with the same payment-or-apply choice as
        // `checkHaveSex`.
        nerghborEngine.changeInfo(sex, "", "", "", new NerghborEngine.CallBackForT<BaseInfo>() {

            @Override
            public void finish(BaseInfo baseInfo) {
                if (baseInfo.getBody().getResultCode().equals("1000")) {
                    UserInfoData userInfoData = UserUtil.getInstance(NerghborMessageDetailActivity.this).getUserInfo();
                    userInfoData.setSex(sex);
                    UserUtil.getInstance(NerghborMessageDetailActivity.this).saveUserInfo(userInfoData);
                    // Payment is asked for when the post isn't type "1" and its price is empty or
                    // not "0.00". Example: a skill post at "50.00" goes to `needPayforApply`,
                    // while a help post applies directly with type "1".
                    if (!base.getInfoType().equals("1") && (TextUtils.isEmpty(applyPrice) || !applyPrice.equals("0.00"))) {
                        needPayforApply();
                    } else {
                        if (infoType.equals("1")) {
                            type = "1";
                        } else {
                            type = "2";
                        }
                        apply("", type);
                    }
                } else {
                    ToastUtil.show(NerghborMessageDetailActivity.this, baseInfo.getBody().getResultDesc());
                }
            }
        });

    }

    private void checkHaveSex() {
        // A stored sex of "0" means none was chosen. The dialog's sure button sends "1" and its
        // cancel button sends "2" to `complete`, which saves it before signing up.
        if (UserUtil.getInstance(NerghborMessageDetailActivity.this).getUserInfo().getSex().equals("0")) {
            dialog3.getTv_dialog_content().setText(R.string.dialog_detail_detail_complete);
            dialog3.getRightTv().setText(R.string.str_fliter_sex_man);
            dialog3.getLeftTv().setText(R.string.str_fliter_sex_women);

            dialog3.setButtonOnClick(dialog3.getLeftTv(), dialog3.getRightTv(), new DetailDialog.CallBack() {
                @Override
                public void finish(final TextView tv_cancle, final TextView tv_sure) {
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            complete("1");
                            dialog3.dismiss();
                            releaseImageViewResouce(iv_blur);

                        }
                    });
                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            complete("2");
                            dialog3.dismiss();
                            releaseImageViewResouce(iv_blur);
                        }
                    });
                }
            });
            dialog3.show();
        } else {
            // Same decision as in `complete`. A free skill post ("0.00") applies directly with
            // type "2".
            if (!base.getInfoType().equals("1") && (TextUtils.isEmpty(applyPrice) || !applyPrice.equals("0.00"))) {
                needPayforApply();
            } else {
                if (infoType.equals("1")) {
                    type = "1";
                } else {
                    type = "2";
                }
                apply("", type);
            }
        }
    }

    public void needPayforApply() {
        // Nothing happens when the price is empty or exactly "0.00". Otherwise userBalance, read
        // again from the saved wallet amount here, must be a numeric string or parseDouble throws.
        // Example: balance 30.00 against price 50.00 opens the recharge dialog; 80.00 against
        // 50.00 asks to pay and then applies with type "2".
        if (!TextUtils.isEmpty(applyPrice) && !applyPrice.equals("0.00")) {
            // 先判断余额是否充足
            if (null != UserUtil.getInstance(this).getUserInfo()) {
                userBalance = UserUtil.getInstance(this).getUserInfo().getWalletAmount().trim();
            }
            double balance = Double.parseDouble(userBalance.trim());
            double price = Double.parseDouble(applyPrice.trim());
            if (balance < price) {
                // With too little balance, the confirm button leads to `ReChargeActivity` and
                // nothing is applied.
                final CustomDialog customDialog = new CustomDialog(this, "账户余额不足", "去充值", "取消");
                customDialog.show();
                customDialog.setClicklistener(new CustomDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        startActivity(new Intent(NerghborMessageDetailActivity.this, ReChargeActivity.class));
                        customDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        customDialog.dismiss();
                    }
                });
            } else {
                final CustomDialog customDialog2 = new CustomDialog(this, "支付金额" + applyPrice + "元", "确定支付", "取消");
                customDialog2.show();
                customDialog2.setClicklistener(new CustomDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Always type "2": this method is reached only for posts whose `infoType`
                        // isn't "1".
                        apply("", "2");
                        customDialog2.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        customDialog2.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 确认付款
     */
    private void doConfirmPayment(String type, String userId) {
        // Called with type "1" and the chosen sign-up user when the publisher confirms, and with
        // type "2" and the viewer's own id when an applicant pays.
        Map<String, Object> params = new HashMap<>();

        params.put("infoId", infoId);
        params.put("userId", userId);
        params.put("type", type);

        new ApiUtils(this).httpRequestPost("confirmPayment", "http://api.example/mutual/confirmPayment", params, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                // Whatever the result code, the button is disabled and the detail is reloaded; a
                // failure only adds a toast. onError below only shows a toast, so the button keeps its
                // state after a network failure.
                if (!result.getBody().getResultCode().equals("1000")) {
                    ToastUtil.show(NerghborMessageDetailActivity.this, result.getBody().getResultDesc());
                }
                tvSignUp.setText("确认付款");
                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                tvSignUp.setEnabled(false);
                initData();

                Log.e("http", "=======2222222========doConfirmPayment=======");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(NerghborMessageDetailActivity.this, getResources().getString(R.string.str_network_trouble), Toast.LENGTH_SHORT).show();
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
     * 完毕服务
     */
    private void doCompleteService(String type, String userId) {
        // Sent by the applicant with type "1" and their own id. On any server result the button is
        // disabled and the post reloads. A network error shows nothing, because `onError` is
        // empty.
        Map<String, Object> params = new HashMap<>();

        params.put("infoId", infoId);
        params.put("userId", userId);
        params.put("type", type);

        new ApiUtils(this).httpRequestPost("completeSevice", "http://api.example/mutual/completeSevice", params, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                if (!result.getBody().getResultCode().equals("1000")) {
                    ToastUtil.show(NerghborMessageDetailActivity.this, result.getBody().getResultDesc());
                }
                initData();
                tvSignUp.setText("完成服务");
                tvSignUp.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                tvSignUp.setEnabled(false);

                Log.e("http", "========111111=======doCompleteService=======");

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches all clicks registered with `this`. The bottom button's branch depends
        // entirely on the `code` left by the last `statusIsHidden` run.
        switch (view.getId()) {
            // Tapping the blurred background closes every popup and recycles the blur bitmap.
            case R.id.iv_blur://背景模糊
                releaseImageViewResouce(iv_blur);
                dismissPopWindow();
                break;
            case R.id.ll_zan:
                // `isPraised` stays null until `setPraiseState` runs, so taps before the post
                // loads do nothing.
                if (infoId != null && isPraised != null) {
                    makePraise();
                }
                break;
            case R.id.ll_share://分享
                Intent mIntent = new Intent(this, ShareChoiceActivity.class);
                // `onActivityResult` only forwards to the superclass, so no share result is
                // handled here.
                startActivityForResult(mIntent, REQUEST_SHARE_CODE);
                break;
            case R.id.ll_comment://评论
                Intent intent = new Intent(this, NerghborCommentActivity.class);
                // Empty parent name and id start a top-level comment; popup type 2 fills them to
                // reply to a comment instead.
                intent.putExtra("mParentName", "");
                intent.putExtra("mParentUserId", "");
                intent.putExtra("infoId", infoId);
                startActivity(intent);
                break;
            case R.id.tv_sign_up://报名
                switch (code) {
                    case Constants.Apply_SignUp:
                        checkHaveSex();
                        break;
                    case Constants.Apply_Canle:
                        dialogForCancle.getTv_dialog_content().setText("确定取消报名？");
                        dialogForCancle.setButtonOnClick(dialogForCancle.getLeftTv(), dialogForCancle.getRightTv(), new DetailDialog.CallBack() {
                            @Override
                            public void finish(final TextView tv_cancle, final TextView tv_sure) {
                                // In this dialog the sure button only closes; the cancel-labelled
                                // button is the one that withdraws the sign-up.
                                tv_sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogForCancle.dismiss();
                                        releaseImageViewResouce(iv_blur);
                                    }
                                });
                                tv_cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        nerghborEngine.queryInfoMainList(infoId, userId, new NerghborEngine.CallBackForT<BaseInfo>() {
                                            @Override
                                            public void finish(BaseInfo s) {
                                                if (s.getBody().getResultCode().equals("1000")) {
                                                    ToastUtil.show(NerghborMessageDetailActivity.this, "取消成功");
                                                    initSignUpTestData();
                                                    initData();
                                                    String num = tv_registered_number.getText().toString();
                                                    if (!TextUtils.isEmpty(num)) {
                                                        // `substring(3)` skips the three-character prefix
                                                        // "报名:". Example: "报名:5" becomes "报名:4", and `code`
                                                        // returns to sign up.
                                                        int a = Integer.parseInt(num.substring(3, tv_registered_number.getText().toString().length()));
                                                        tv_registered_number.setText("报名:" + (a - 1));
                                                    }
                                                    code = Constants.Apply_SignUp;
                                                } else {
                                                    ToastUtil.show(NerghborMessageDetailActivity.this, s.getBody().getResultDesc());
                                                }
                                            }
                                        });
                                        dialogForCancle.dismiss();
                                        releaseImageViewResouce(iv_blur);
                                    }
                                });
                            }
                        });
                        dialogForCancle.show();

                        break;
                    case Constants.Publish_Pay://确认付款
                        // Picks the last sign-up whose status is "1" or "2" as the user to pay. If
                        // none matches, the previous `reportOtherId` is sent.
                        for (int i = 0; i < mSignList.size(); i++) {
                            if (mSignList.get(i).getStatus().equals("1") || mSignList.get(i).getStatus().equals("2")) {
                                reportOtherId = mSignList.get(i).getUserId();
                            }
                        }
                        final CustomDialog customDialog4 = new CustomDialog(this, "是否确认付款？", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
                        customDialog4.show();
                        customDialog4.setClicklistener(new CustomDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                doConfirmPayment("1", reportOtherId);
                                customDialog4.dismiss();
                            }

                            @Override
                            public void doCancel() {
                                customDialog4.dismiss();
                            }
                        });
                        break;
                    case Constants.Apply_Pay:
                        final CustomDialog customDialog6 = new CustomDialog(this, "是否确认付款？", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
                        customDialog6.show();
                        customDialog6.setClicklistener(new CustomDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                doConfirmPayment("2", userId);
                                customDialog6.dismiss();
                            }

                            @Override
                            public void doCancel() {
                                customDialog6.dismiss();
                            }
                        });
                        break;
                    case Constants.Apply_complete_service:
                        final CustomDialog customDialog3 = new CustomDialog(this, "是否已完成服务？", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
                        customDialog3.show();
                        customDialog3.setClicklistener(new CustomDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                doCompleteService("1", userId);
                                customDialog3.dismiss();
                            }

                            @Override
                            public void doCancel() {
                                customDialog3.dismiss();
                            }
                        });
                        break;
                }
                break;
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_function: //顶部的关闭订单
                showColseOrder();
                break;
            case R.id.iv_title_more: //顶部的举报订单
                // Dims the whole window to 60%; the popup's dismiss listener restores full
                // opacity.
                backgroundAlpha(0.6f);
                initPopWindow(1, 0);
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * 点赞
     */
    private void makePraise() {
        Map<String, Object> bodyParmas = new HashMap<String, Object>();
        bodyParmas.put("infoId", infoId);
        // The request type is the opposite of the current state: "1" to praise when `isPraised` is
        // "0", and "0" otherwise.
        bodyParmas.put("type", isPraised.equals("0") ? "1" : "0");//（赞 1--赞 0--取消赞）
        bodyParmas.put("userId", UserUtil.getInstance(this).getUserId());
        new ApiUtils(this).httpRequestPost("praise", "http://api.example/mutual/praise", bodyParmas, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                Log.e("Http", "==========================result=" + result.toString());
                String resultDesc = result.getBody().getResultDesc();
                if (!result.getBody().getResultCode().equals("1000")) {
                    Toast.makeText(NerghborMessageDetailActivity.this, resultDesc, Toast.LENGTH_SHORT).show();
                } else {
                    // On success the state and count change locally without a reload. Example:
                    // count 5 unpraised becomes 6 praised, and a second tap returns it to 5.
                    switch (isPraised) {
                        case "0":
                            tv_zan.setText(String.valueOf(++count));
                            iv_zan.setImageResource(R.drawable.icon_zan_press);
                            isPraised = "1";
                            break;
                        case "1":
                            tv_zan.setText(String.valueOf(--count));
                            iv_zan.setImageResource(R.drawable.icon_zan_normal);
                            isPraised = "0";
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Toast.makeText(NerghborMessageDetailActivity.this, getResources().getString(R.string.str_network_trouble), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showColseOrder() {
        dialog2.getTv_dialog_content().setText("确认关闭订单吗");
        // As in the cancel dialog, the sure button only closes, and the cancel-labelled button
        // performs the close request.
        dialog2.setButtonOnClick(dialog2.getLeftTv(), dialog2.getRightTv(), new DetailDialog.CallBack() {
            @Override
            public void finish(final TextView tv_cancle, final TextView tv_sure) {
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        releaseImageViewResouce(iv_blur);
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nerghborEngine.closeOrder(infoId, userId, new NerghborEngine.CallBackForT<String>() {
                            @Override
                            public void finish(String s) {
                                // The engine passes back a bare result code here, and only "1000"
                                // updates the screen. The "colsed" event also reaches this
                                // activity's `onEventMainThread`, which ignores anything but
                                // "comment".
                                if (s.equals("1000")) {
                                    initData();
                                    ll_sign_up.setVisibility(View.VISIBLE);
                                    tvSignUp.setVisibility(View.VISIBLE);
                                    tvSignUp.setText("已关闭");
                                    tvSignUp.setBackgroundResource(R.color.text_color_cc);
                                    EventBus.getDefault().post("colsed");
                                    ToastUtil.show(NerghborMessageDetailActivity.this, "关闭成功");
                                    tvFunction.setVisibility(View.GONE);

                                }
                            }
                        });
                        dialog2.dismiss();
                        releaseImageViewResouce(iv_blur);
                    }
                });
            }
        });
        dialog2.show();
    }

    /**
     * Shared cleanup for every popup. Popups call it again from their own dismiss listeners, and
     * the `isShowing` checks keep a popup from being dismissed twice.
     */
    private void dismissPopWindow() {
        iv_blur.setVisibility(View.GONE);
        releaseImageViewResouce(iv_blur);
        if (paymentPopupWindow != null && paymentPopupWindow.isShowing()) {
            paymentPopupWindow.dismiss();
        }
        if (ensurePopWindow != null && ensurePopWindow.isShowing()) {
            ensurePopWindow.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * dp 转成 px
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 20 dp at density 3.0 gives 60.5,
        // which truncates to 60, and at density 1.5 it gives 30.5, which becomes 30.
        return (int) (dpValue * scale + 0.5f);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changes the alpha of the whole activity window, not just one view.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * @param numType 1--举报订单/举报  2--回复/举报评论  3--举报  4--与报名者聊天
     */
    private void initPopWindow(final int numType, final int position) {
        View popView = getLayoutInflater().inflate(R.layout.pop_select_photo, null);
        // A new full-screen popup is created on each call and replaces the field, so
        // `dismissPopWindow` always closes the most recent one.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        top = (TextView) popView.findViewById(R.id.apply_for_photo_camera);
        complaint = (TextView) popView.findViewById(R.id.apply_for_photo_album);
        TextView cancle = (TextView) popView.findViewById(R.id.apply_for_photo_cancel);
        if (numType == 1) {
            top.setText(R.string.report_order);
            complaint.setText(R.string.report);
            complaint.setVisibility(View.VISIBLE);
            top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ReportActivity.getIntent(NerghborMessageDetailActivity.this, infoId, orderId, infoUserId));
                    dismissPopWindow();
                }
            });
            complaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ComplaintActivity.getIntent(NerghborMessageDetailActivity.this, infoId, evaluateId, infoUserId));
                    dismissPopWindow();
                }
            });
        } else if (numType == 2) {
            top.setText("回复");
            complaint.setVisibility(View.VISIBLE);
            complaint.setText(R.string.report);
            // Whether the report entry shows depends on `code` through `controlComp`.
            controlComp(complaint);
            top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `position` is the list position including the header, so the comment index
                    // is `position` minus the header count. With one header, position 2 replies to
                    // comment 1.
                    if (listType == TYPE_LIST_COMMENT_CODE && commentAdapter.getCount() != 0 && ((lvComments.getHeaderViewsCount() != 0 && position == 0) == false)) {
                        mParentUserId = ((CommentList) commentAdapter.getItem(position - lvComments.getHeaderViewsCount())).getUserId();
                        mParentName = ((CommentList) commentAdapter.getItem(position - lvComments.getHeaderViewsCount())).getUserNickName();
                        Intent intent = new Intent(NerghborMessageDetailActivity.this, NerghborCommentActivity.class);
                        intent.putExtra("mParentName", mParentName);
                        intent.putExtra("mParentUserId", mParentUserId);
                        intent.putExtra("infoId", infoId);
                        startActivity(intent);
                    }
                    dismissPopWindow();
                }
            });
            complaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaluateId = ((CommentList) commentAdapter.getItem(position - lvComments.getHeaderViewsCount())).getEvaluateId();
                    startActivity(ComplaintActivity.getIntent(NerghborMessageDetailActivity.this, infoId, evaluateId,
                            ((CommentList) commentAdapter.getItem(position - lvComments.getHeaderViewsCount())).getUserId()));
                    dismissPopWindow();
                }
            });
        } else if (numType == 3) {
            top.setVisibility(View.VISIBLE);
            complaint.setVisibility(View.GONE);
            top.setText(R.string.report);
            top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ComplaintActivity.getIntent(NerghborMessageDetailActivity.this, infoId, evaluateId, userId));
                    dismissPopWindow();
                }
            });
        } else if (numType == 4) {
            top.setVisibility(View.GONE);
            complaint.setText("聊天");
            complaint.setVisibility(View.VISIBLE);
            complaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chat targets the tapped sign-up row, using the same header offset as the
                    // comment branch.
                    ApplyUserInfo item = (ApplyUserInfo) signUpAdapter.getItem(position - lvComments.getHeaderViewsCount());
                    Intent intent = SingleChatActivity.getIntent(NerghborMessageDetailActivity.this, item.getUserId(), item.getSex(), item.getNickName(), item.getHeadIcon());
                    startActivity(intent);
                    dismissPopWindow();
                }
            });
        }
        // Dismissing by any route restores window opacity and runs the shared cleanup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                dismissPopWindow();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Touches that no child button handles reach this listener and close every popup;
        // returning false does not consume the event.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopWindow();
                return false;
            }
        });
    }

    private void controlComp(TextView complaint) {
        // The report entry is hidden only when `code` equals 3, and shown for every other value.
        if (code == 3) {
            complaint.setVisibility(View.GONE);
        } else {
            complaint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVoicePlayFinished() {
        // Called through `PlayerUtil.OnVoicePlayerListener` when playback ends, to put the play
        // icon back.
        tv_audio.setBackgroundResource(R.drawable.icon_play);
    }

    //评论成功之后显示评论数量增加一
    public void onEventMainThread(String msg) {
        if ("comment".equals(msg)) {
            int num = Integer.parseInt(tv_evaluate_number.getText().toString().substring(3, tv_evaluate_number.getText().toString().length())) + 1;
            tv_evaluate_number.setText("评论:" + num);
            initCommentTestData();
        }
    }

    @Override
    public void onSendComment(String edContent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is paused and the event registration from `onCreate` is removed as the activity
        // goes away.
        mPlayer.onPausePlayer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps post types "1" to "9" to their badge icons; any other type leaves the image as it was.
     */
    private void setTypeData(ImageView tv) {
        String strType = base.getInfoType();
        switch (strType) {
            case "1":
                tv.setImageResource(R.drawable.icon_help_home);
                break;
            case "2":
                tv.setImageResource(R.drawable.icon_help_home);
                break;
            case "3":

                tv.setImageResource(R.drawable.icon_dynamic_home);
                break;
            case "4":
                tv.setImageResource(R.drawable.icon_help_home);
                break;
            case "5":
                tv.setImageResource(R.drawable.icon_book_home);
                break;
            case "6":
                tv.setImageResource(R.drawable.icon_skill_home);
                break;
            case "7":
                tv.setImageResource(R.drawable.icon_activity_home);
                break;
            case "8":
                tv.setImageResource(R.drawable.icon_sell_home);
                break;
            case "9":
                tv.setImageResource(R.drawable.icon_resources_home);
                break;
        }
    }

    /**
     * Skill-service icon in the header, found in `initHeaderView` and shown only for type "6"
     * posts.
     */
    private ImageView iv_note_type;

    private void showNumPopwindow() {
        // Builds a phone-entry popup whose field accepts at most 11 characters. The second
        // `setSoftInputMode` call replaces the first mode, and only the cancel button is wired.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_active_apply, null);
        et_phone = (EditText) contentView.findViewById(R.id.et_phone);
        tv_cancle = (TextView) contentView.findViewById(R.id.publish_cancel_dialog_left);
        tv_sure = (TextView) contentView.findViewById(R.id.publish_cancel_dialog_right);
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        popForNum = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popForNum.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popForNum.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popForNum.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopWindow();
            }
        });
        popForNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));

        popForNum.setAnimationStyle(R.style.mypopwindow_anim_style);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
    }

    private void activeView(){
        rl_active.setVisibility(View.VISIBLE);
        // Fills the activity block from the post: time range, place, people range with sex limit,
        // and contact number.
        tv_act_detail_time.setText(base.getActivityStartTime() + " 至 " + base.getActivityEndTime());
        tv_act_detail_addrcontent.setText(base.getActivityAddr());
        // A sex limit of "0" shows no limit, "1" shows men only, and any other value shows women
        // only.
        if (base.getRewardSex().equals("0")){
            tv_act_detail_countnum.setText(base.getActivityLowNum() + "-" + base.getActivityTopNum() + "人,男女不限");
        }else {
            tv_act_detail_countnum.setText(base.getActivityLowNum() + "-" + base.getActivityTopNum() + "人，"+ (base.getRewardSex().equals("1") ? "限男生" : "限女生"));
        }

        tv_act_detail_callnum.setText(base.getActivityTelPhone());
        tv_act_detail_callnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `ACTION_CALL` dials the contact number directly rather than opening the dialer,
                // which Android allows only with the call-phone permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+base.getActivityTelPhone()));
                startActivity(intent);
            }
        });
    }
}
