/*
 * Shows one resource, fetched by its id, and drives a single action button through pay, download,
 * copy-password and view-file states. initData requests the resource. The success callback copies
 * its fields, fills the views and sets btnflag. onClick then dispatches on btnflag, and the
 * purchase callbacks and payFor move btnflag to its later states (20 or 30). EventBus string
 * events feed back into this cycle: goPay calls payFor again, and downloadEnded fetches the
 * resource info again. For the owner of a paid resource that has been bought at least once, a
 * buyer list is fetched. Complaint popups open over a blurred snapshot held in iv_blur.
 */
package com.v1.newlinephone.im.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.ResourceBuyListAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.combined.DownLoad;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.customview.PickerUI.PickerUIBlurHelper;
import com.v1.newlinephone.im.customview.PickerUI.PickerUIBlurTask;
import com.v1.newlinephone.im.customview.ProgressButton;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;
import com.v1.newlinephone.im.dialog.RechargeOrCancleDialog;
import com.v1.newlinephone.im.modeldata.ResourceBuyListItemData;
import com.v1.newlinephone.im.modeldata.ResourceDetailData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * ResourceDetailsActivity
 * 功能：资源详情
 */
public class ResourceDetailsActivity extends BaseActivity implements View.OnClickListener  {

    @Bind(R.id.resource_details_title)
    TitleView resourceDetailsTitle;
    @Bind(R.id.iv_source_owner_avatar)
    ImageView ivSourceOwnerAvatar;
    @Bind(R.id.tv_source_desc)
    TextView tvSourceDesc;
    @Bind(R.id.tv_source_owner_name)
    TextView tvSourceOwnerName;
    @Bind(R.id.tv_time_of_source)
    TextView tvTimeOfSource;
    @Bind(R.id.iv_source_type)
    ImageView tvSourceType;
    @Bind(R.id.tv_source_download_url)
    TextView tvSourceDownloadUrl;
    @Bind(R.id.tv_source_of_password)
    TextView tvSourceOfPassword;
    /**
     * This single button performs every action. Its text and btnflag are always changed together
     * so that the label matches what onClick will do.
     */
    @Bind(R.id.btn_source_pay)
    ProgressButton btnSourcePay;
    @Bind(R.id.tv_resource_detail_note)
    TextView tvResourceNote;
    @Bind(R.id.tv_buy_count)
    TextView tvBuyCount;
    /**
     * Rows come from datas through adapter. Tapping a row opens the complaint popup for that
     * purchase.
     */
    @Bind(R.id.lv_buy_counter)
    ListView lvButCounter;
    @Bind(R.id.tv_local_source_type)
    TextView tvLocalSourceType;
    @Bind(R.id.tv_local_source_name)
    TextView tvLocalSourceName;
    @Bind(R.id.tv_local_source_size)
    TextView tvLocalSourceSize;
    @Bind(R.id.rl_source_local_info)
    RelativeLayout rlSourceLocalInfo;
    @Bind(R.id.ll_local_source_layout)
    LinearLayout llLocalSourceLayout;
    @Bind(R.id.ll_cloud_source_layout)
    LinearLayout llCloudSourceLayout;
    @Bind(R.id.ll_buy_count_list)
    LinearLayout llBuyCountList;
    /**
     * Shows the blurred snapshot while a popup is open. dismissPopWindow hides it and recycles its
     * bitmap.
     */
    @Bind(R.id.iv_blur)
    ImageView iv_blur;
    /**
     * Shown in place of llBuyCountList whenever the buyer list is hidden, and hidden when the list
     * is shown.
     */
    @Bind(R.id.view_buy_count_list_space)
    View viewWhiteSpace;
    @Bind(R.id.iv_resource_cover)
    ImageView ivResourceCover;
    @Bind(R.id.tv_source_title)
    TextView tvSourceTitle;
    @Bind(R.id.iv_local_file_type)
    ImageView ivLocalFileType;
    @Bind(R.id.ll_title_type)
    LinearLayout llTitleType;
    @Bind(R.id.tv_count_buy_number)
    TextView tvCountBuyNumber;


    /**
     * A new popup is built on every initPopWindow call. dismissPopWindow only dismisses the one
     * built most recently.
     */
    private PopupWindow popupWindow;
    private TextView top;
    private RechargeOrCancleDialog rechargeOrCancleDialog;
    private TextView complaint;
    private ResourceBuyListAdapter adapter;
    /**
     * These strings are copied from mResourceBean in getResourcesInfo and stay null until that
     * request first succeeds. onClick checks resourcePrice and isBuy before using any of them.
     */
    private String resourceStatus;
    private String resourceUrl;
    private String resourceUserId;
    private String resourceContent;
    private String resourceBuyNumber;
    private String publishTime;
    private String resourceId;
    private String resourceType;
    /**
     * resourceBuyId and orderId are taken from the tapped buyer row. They are read only by the
     * type 2 complaint popup.
     */
    private String resourceBuyId;
    /**
     * The adapter is built on this exact list. getBuyList clears and refills it in place so that
     * adapter keeps seeing the current rows.
     */
    private ArrayList<ResourceBuyListItemData> datas;
    private String othersSex;
    private String othersName;
    private String othersHead;
    private String resourcePrice;
    private String isBuy;
    private String fileType;
    private String resourceLocalName;
    private String resourcePassword;
    /**
     * Read once in initData as a trimmed string. payFor parses it as a double.
     */
    private String userBalance;
    private String orderId;
    private ResourceDetailData mResourceBean;
    /**
     * Starts empty and is replaced by the server's file list. Every download path uses element 0,
     * so the list must not be empty by then.
     */
    private List<ResourceDetailData.PublishFileData> publishFileDataList = new ArrayList<>();
    // Button state: 1 pay, 2 record purchase then download, 3 copy cloud password,
    // 4 view local file, 20 download, 30 copy password
    private int btnflag;
    /**
     * Refers to the same TitleView as resourceDetailsTitle, looked up again with findViewById.
     */
    private TitleView title;

    /**
     * Puts resourceId into the intent under the key that initData reads back. This static method
     * takes a Context, so it is an overload and does not replace the Activity's own getIntent().
     */
    public static Intent getIntent(Context context, String resourceId) {
        Intent i = new Intent(context, ResourceDetailsActivity.class);
        i.putExtra("resourceId",resourceId);
        return i;
    }

    protected int setContentView() {
        return R.layout.activity_resource_details;
    }

    /**
     * Registers with EventBus, which onDestroy undoes, then builds the title buttons, the recharge
     * dialog and an adapter over an empty datas list. lvButCounter must already be bound when this
     * runs.
     */
    protected void initView() {
        EventBus.getDefault().register(this);
        title = (TitleView) findViewById(R.id.resource_details_title);
        title.setTitleName("资源详情");
        rechargeOrCancleDialog = new RechargeOrCancleDialog(this);
        addTitleButton();
        datas = new ArrayList<>();
        adapter = new ResourceBuyListAdapter(mContext, datas);
        lvButCounter.setAdapter(adapter);
    }

    // 设置标题按钮
    private void addTitleButton() {
        // The back button simply finishes the activity.
        title.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_back), R.drawable.icon_return_contact, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        }), TitleView.Title_Gravity.LEFT);

        // The right-hand "more" button. getResourcesInfo hides it when the viewer owns the
        // resource.
        title.addRightButton(

                new TitleTextViewInfo("", "", R.drawable.icon_more,
                        new View.OnClickListener() {
                            public void onClick(final View v) {
                                // The blur runs as a task. Only in its finish callback is the
                                // blurred bitmap shown and the type 1 (report resource) popup
                                // built and shown at the bottom of the title's window.
                                PickerUIBlurTask pickerUIBlurTask = new PickerUIBlurTask(ResourceDetailsActivity.this, 15, new PickerUIBlurHelper.BlurFinishedListener() {
                                    @Override
                                    public void onBlurFinished(Bitmap bitmapWithBlur) {
                                        iv_blur.setVisibility(View.VISIBLE);
                                        iv_blur.setImageBitmap(bitmapWithBlur);
                                        initPopWindow(1, 0);
                                        popupWindow.showAtLocation(title, Gravity.BOTTOM, 0, 0);
                                    }
                                }, false);
                                pickerUIBlurTask.execute();

                            }
                        }), TitleView.Title_Gravity.RIGHT);

    }

    @Override
    protected void initData() {
        // getResourcesInfo returns at once and fills the fields later in its callback, so the
        // button stays unusable until then. getWalletAmount must not return null because trim is
        // called on it.
        resourceId = getIntent().getStringExtra("resourceId");
        getResourcesInfo();
        userBalance = UserUtil.getInstance(mContext).getUserInfo().getWalletAmount().trim();
    }

    /**
     * Receives String events on the main thread. "goPay" runs payFor again, balance check
     * included. "goRecharge" opens the recharge screen. "downloadEnded" re-enables the button and
     * refetches the resource, whose callback scans DOWNLOAD_PATH again and can switch the button
     * to view mode (4).
     */
    public void onEventMainThread(String sendStatus) {
        if ("goPay".equals(sendStatus)) {
            payFor();
        }else if("goRecharge".equals(sendStatus)){
            startActivity(new Intent(this, ReChargeActivity.class));
        } else if ("downloadEnded".equals(sendStatus)) {
            // The button is set again from the files now in DOWNLOAD_PATH.
            dismissLoading();
            btnSourcePay.setEnabled(true);
            getResourcesInfo();
        }
    }

    @Override
    protected void setListener() {
        btnSourcePay.setOnClickListener(this);
        lvButCounter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                // Records the buyer and order of the tapped row before the popup is built. The
                // type 2 complaint click reads these values.
                resourceBuyId = datas.get(position).getBuyUserId();
                orderId = datas.get(position).getOrderId();
                if (adapter.getCount() != 0)
                {
                // The popup appears only after the blur finishes and is shown over the tapped
                // row's window.
                PickerUIBlurTask pickerUIBlurTask = new PickerUIBlurTask(ResourceDetailsActivity.this, 15, new PickerUIBlurHelper.BlurFinishedListener() {
                    @Override
                    public void onBlurFinished(Bitmap bitmapWithBlur) {
                        iv_blur.setVisibility(View.VISIBLE);
                        iv_blur.setImageBitmap(bitmapWithBlur);
                        initPopWindow(2, position);
                        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                }, false);
                pickerUIBlurTask.execute();
            }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_source_pay:
                Log.e("btnFlag","========================="+"btnFlag="+btnflag);
                    // resourcePrice and isBuy are set only by a successful getResourcesInfo. This
                    // check keeps every branch from acting on unloaded data.
                    if (!TextUtils.isEmpty(resourcePrice)&&!TextUtils.isEmpty(isBuy)) {
                        // State 2 (local file, free or already paid): records the purchase on the
                        // server, then downloads the first file. The button stays disabled until a
                        // "downloadEnded" event.
                        if (btnflag == 2) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
                            params.put("resourceId", resourceId);
                            new ApiUtils(mContext).httpRequestPost("buyResource", "http://api.example/resource/buyResource", params, null, new OnRequestTCallBack<BaseInfo>() {
                                @Override
                                public void onSuccess(BaseInfo baseInfo) {
                                    new DownLoad().downLoadStart(mContext,publishFileDataList.get(0));
                                    btnSourcePay.setText("下载中...");
                                    btnSourcePay.setEnabled(false);
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    ToastUtil.show(mContext, "请求失败，请稍后重试");
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        } else if (btnflag == 1) {
                            payFor();
                        } else if (btnflag == 3) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
                            params.put("resourceId", resourceId);
                            new ApiUtils(mContext).httpRequestPost("buyResource", "http://api.example/resource/buyResource", params, null, new OnRequestTCallBack<BaseInfo>()
                            {
                                @Override
                                public void onSuccess(BaseInfo baseInfo) {
                                    new DownLoad().downLoadStart(mContext,publishFileDataList.get(0));

                                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText(resourcePassword);
                                    ToastUtil.show(mContext,"已复制");
                                    btnflag = 30;
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    ToastUtil.show(mContext, "请求失败，请稍后重试");
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        } else if (btnflag == 4) {
                            startActivity(ResourceDownLoadSeeActivity.getIntent(mContext, resourceLocalName, fileType, downLoadFilePath));
                        } else if (btnflag == 20) {
                            new DownLoad().downLoadStart(mContext,publishFileDataList.get(0));
                            btnSourcePay.setText("下载中...");
                            showLoading();
                            btnSourcePay.setEnabled(false);
                        } else if (btnflag == 30) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(resourcePassword);
                            ToastUtil.show(mContext, "已复制");
                        } else {
                            v.postInvalidate();
                        }
                    } else {
                        ToastUtil.show(mContext,"未加载完，请稍后。。。");
                    }

                break;
            default:
                break;
        }
    }

    /**
     * Compares balance with price as doubles. For example, a balance of "5.00" and a price of "8"
     * gives 5.0 < 8.0, so the recharge dialog opens and nothing is posted. Both strings must parse
     * as numbers or parseDouble throws.
     */
    public void payFor() {
        double balance = Double.parseDouble(userBalance.trim());
        double price = Double.parseDouble(resourcePrice.trim());
        if (balance < price) {
            rechargeOrCancleDialog.show();
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
            params.put("resourceId", resourceId);
            new ApiUtils(mContext).httpRequestPost("buyResource", "http://api.example/resource/buyResource", params, null, new OnRequestTCallBack<BaseInfo>() {
                @Override
                public void onSuccess(BaseInfo baseInfo) {
                    // Result code "1000" means success. A cloud resource (type "1") reveals its
                    // password and moves to state 30. Any other type moves to state 20 for a
                    // direct download.
                    if (baseInfo.getBody().getResultCode().equals("1000")) {
                        ToastUtil.show(mContext, "支付成功");
                        if (resourceType.equals("1")) {
                            tvSourceOfPassword.setText(resourcePassword);
                            btnSourcePay.setText("复制密码");
                            btnflag = 30;
                        } else {
                            btnSourcePay.setText("下载");
                            btnflag = 20;
                        }
                    } else {
                        ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.show(mContext, "支付请求失败，请稍后重试");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


    public void downLoad() {

    }

    private String downLoadFilePath;

    /**
     * Fetches the resource for the logged-in user and, on result "1000", rebuilds all derived
     * state: views, btnflag and the buyer list. It runs at start and again after every
     * "downloadEnded" event.
     */
    public void getResourcesInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        params.put("resourceId", resourceId);
        new ApiUtils(mContext).httpRequestPost("getResourcesInfo", "http://api.example/resource/getResourcesInfo", params, null, new OnRequestTCallBack<BaseInfo<ResourceDetailData>>() {
            @Override
            public void onSuccess(BaseInfo<ResourceDetailData> info) {
                if (info.getBody().getResultCode().equals("1000")) {
                    mResourceBean = info.getBody().getData();
                    // Replaces the list object outright, so the download paths use this response's
                    // files.
                    publishFileDataList = info.getBody().getData().getPublishFileList();

                    resourceType = mResourceBean.getSourceType();
                    resourceContent = mResourceBean.getContent();
                    publishTime = mResourceBean.getCreateTime();
                    resourceStatus = mResourceBean.getStatus();
                    othersHead = mResourceBean.getUserHeadIcon();
                    othersName = mResourceBean.getUserNickName();
                    othersSex = mResourceBean.getUserSex();
                    fileType = mResourceBean.getFileType();
                    resourcePassword = mResourceBean.getPassword();
                    resourcePrice = mResourceBean.getPrice();
                    isBuy = mResourceBean.getIsBuy();
                    resourceUserId = mResourceBean.getUserId();
                    resourceBuyNumber = mResourceBean.getBuyNum();
                    // URL, name and size all come from the first published file, so
                    // getPublishFileList must hold at least one entry.
                    resourceUrl = mResourceBean.getPublishFileList().get(0).getFileUrl();
                    resourceLocalName = mResourceBean.getPublishFileList().get(0).getFileName();
                    String resourceSize = mResourceBean.getPublishFileList().get(0).getSize();

                    // Status "3" greys out and disables the button. Status "4" only shows a
                    // message, and the code below still sets the button state.
                    if (resourceStatus.equals("3")) {
                        //已失效
                        ToastUtil.show(mContext, "资源已失效");
                         btnSourcePay.setBackgroundResource(R.drawable.bg_btn_gray_normal);
                        btnSourcePay.setEnabled(false);
                    } else if (resourceStatus.equals("4")) {
                        //已删除
                        ToastUtil.show(mContext, "资源已失删除");
                    }


                    // An empty head icon falls back to a drawable chosen by sex: "1" gives the
                    // male drawable, "2" the female one, and anything else (including empty) the
                    // default head.
                    Glide.with(mContext)
                            .load(TextUtils.isEmpty(othersHead) ? (TextUtils.isEmpty(othersSex) ? R.drawable.icon_head_default :
                                    "1".equals(othersSex) ? R.drawable.gender_men_selected : ("2".equals(othersSex) ? R.drawable.gender_woman_selected : R.drawable.icon_head_default)) : othersHead)
                            .transform(new GlideCircleTransform(mContext))
                            .crossFade()
                            .placeholder(R.drawable.icon_head_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivSourceOwnerAvatar);
                    Glide.with(mContext)
                            .load(mResourceBean.getImgPath())
                            .crossFade()
                            .placeholder(R.drawable.icon_skill_default)
                            .into(ivResourceCover);

                    // The profile opens with TYPE_ME_REQ only when the owner is the logged-in
                    // user. Otherwise it opens the other user's profile.
                    ivSourceOwnerAvatar.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            if(!UserUtil.getInstance(mContext).getUserId().equals(mResourceBean.getUserId())){
                                startActivity(PersonInformationActivity.getIntent(ResourceDetailsActivity.this,mResourceBean.getUserId()));
                            }else {
                                startActivity(PersonInformationActivity.getIntent(ResourceDetailsActivity.this,mResourceBean.getUserId(),PersonInformationActivity.TYPE_ME_REQ));
                            }
                        }
                    });

                    // Type "1" shows the cloud layout with the URL. Any other type shows the local
                    // layout, whose icon follows fileType "1" to "5", with unknown values using
                    // the "other" icon. fileType must not be null here.
                    if (resourceType.equals("1")) {
                        tvSourceType.setBackgroundResource(R.drawable.icon_resource_cloud);
                        llLocalSourceLayout.setVisibility(View.GONE);
                        llCloudSourceLayout.setVisibility(View.VISIBLE);
                        tvSourceDownloadUrl.setText(resourceUrl);
                    } else {
                        tvSourceType.setBackgroundResource(R.drawable.icon_resource_local);
                        llLocalSourceLayout.setVisibility(View.VISIBLE);
                        llCloudSourceLayout.setVisibility(View.GONE);
                        tvLocalSourceName.setText(resourceLocalName);
                        if(fileType.equals("1"))
                            ivLocalFileType.setImageResource(R.drawable.source_file_type_picture);
                        else if(fileType.equals("2"))
                            ivLocalFileType.setImageResource(R.drawable.source_file_type_video);
                        else if(fileType.equals("3"))
                            ivLocalFileType.setImageResource(R.drawable.source_file_type_music);
                        else if(fileType.equals("4"))
                            ivLocalFileType.setImageResource(R.drawable.source_file_type_other);
                        else if(fileType.equals("5"))
                            ivLocalFileType.setImageResource(R.drawable.source_file_type_txt);
                        else
                            ivLocalFileType.setImageResource(R.drawable.source_file_type_other);
                    }
                    tvSourceOwnerName.setText(TextUtils.isEmpty(othersName) ? "某某" : othersName);
                        tvSourceTitle.setText(mResourceBean.getSourceName());
                    // Remaining purchases out of 10. For example, a buy count of "3" gives 7, and
                    // "12" gives -2, which is shown as "0". resourceBuyNumber must be an integer
                    // string or parseInt throws.
                    int remainNumber = 10 - Integer.parseInt(resourceBuyNumber);
                    tvSourceDesc.setText(resourceContent);
                    tvTimeOfSource.setText(publishTime);
                    tvCountBuyNumber.setText(remainNumber > 0 ? (remainNumber + "") :"0");
                    String loginUserId = UserUtil.getInstance(mContext).getUserId();

                    // Owners cannot report their own resource, so the more button is hidden for
                    // them.
                    if (resourceUserId.equals(loginUserId))
                        title.setRightVisibility(View.GONE);
                    else
                        title.setRightVisibility(View.VISIBLE);



                    // Takes the text after the last '/'. For example, "a/b/c.pdf" gives "c.pdf". A
                    // URL without '/' gives lastIndexOf -1, so the whole string is used.
                    String sourceUrlName = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1);
                    // The pay state (1) is chosen only when the resource is not free, not yet
                    // bought and not the viewer's own. For example, price "5" with isBuy "0" for
                    // another user's resource shows the pay text. Price "0" skips straight to the
                    // download or password states.
                    if (!resourcePrice.equals("0") && !isBuy.equals("1") && !resourceUserId.equals(loginUserId)) {

                        tvResourceNote.setText(R.string.str_source_download_notice);
                        btnSourcePay.setText(String.format(res.getString(R.string.str_source_of_pay), TextUtils.isEmpty(mResourceBean.getPrice()) ? "0" : mResourceBean.getPrice()));
                        btnflag = 1;
                    } else {
                        if (resourceType.equals("1")) {
                            tvSourceOfPassword.setText(mResourceBean.getPassword());
                            btnSourcePay.setText("复制密码");
                            btnflag = 3;
                        } else {

                            // listFiles returns null when the folder is missing. That case, like
                            // an empty folder, leads to state 2.
                            File downLoadFile = new File(DOWNLOAD_PATH);
                            File[] files = downLoadFile.listFiles();
                            if (files == null || files.length == 0) {
                                btnSourcePay.setText("下载");
                                btnflag = 2;
                            } else {
                                // Every non-matching file sets state 2, and a match sets state 4
                                // and stops the loop. The result is therefore 4 if any file
                                // matches and 2 otherwise, whatever the file order.
                                for (File file : files) {
                                    String fileName = file.getName();
                                    if (fileName.equals(sourceUrlName)) {
                                        downLoadFilePath = file.getPath();
                                        btnSourcePay.setText("点击查看");
                                        btnflag = 4;
                                        break;
                                    } else {
                                        btnSourcePay.setText("下载");
                                        btnflag = 2;
                                    }
                                }
                            }
                        }
                    }

                    // The buyer list shows only when the viewer owns the resource, it is not free,
                    // and its buy count is not "0". The single & is non-short-circuit, so both
                    // sides are always evaluated.
                    boolean b = mResourceBean.getUserId().equals(UserUtil.getInstance(mContext).getUserId()) & !resourcePrice.equals("0");
                    if (!(resourceBuyNumber.equals("0")) & b) {
                        llBuyCountList.setVisibility(View.VISIBLE);
                        viewWhiteSpace.setVisibility(View.GONE);
                        tvBuyCount.setText(String.format(res.getString(R.string.str_resource_buy_count), resourceBuyNumber));
                        getBuyList();
                    } else {
                        viewWhiteSpace.setVisibility(View.VISIBLE);
                        llBuyCountList.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(mContext, info.getBody().getResultDesc());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(mContext, "加载失败，请稍后重试");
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
     * Fetches only the first page, at most 15 buyers. A later call replaces these rows rather than
     * appending to them.
     */
    public void getBuyList() {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("currPage", "1");
        params.put("pageSize", "15");
        new ApiUtils(mContext).httpRequestPost("getBuyListByResourceId", "http://api.example/resource/getBuyListByResourceId", params, null, new OnRequestTCallBack<BaseInfo<ArrayList<ResourceBuyListItemData>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<ResourceBuyListItemData>> baseInfo) {
                Log.e("http", "============1111======getBuyListByResourceId=============result" + baseInfo.toString());
                if (baseInfo.getBody().getResultCode().equals("1000")) {
                    if (baseInfo.getBody().getData() != null) {
                        // Clearing and refilling the shared list, followed by
                        // notifyDataSetChanged, keeps the adapter in step. A null body clears the
                        // rows.
                        datas.clear();
                        datas.addAll(baseInfo.getBody().getData());
                        adapter.notifyDataSetChanged();
                        Log.e("http", "===========22222=======getBuyListByResourceId=============datas" + datas.toString());
                    } else {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("http", "=================getBuyList==============error" + ex.toString());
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
     * PopupWinndows定义
     */
    private void initPopWindow(int numType, int position) {
        // Builds a full-window, focusable popup from the photo-selection layout, reusing its first
        // entry as the "投诉" item and hiding the second. Type 1 reports the resource against its
        // owner. Type 2 reports the purchase selected in the list, using orderId and
        // resourceBuyId. Any other type leaves that entry's default text and no click handler.
        View popView = getLayoutInflater().inflate(R.layout.pop_select_photo, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        top = (TextView) popView.findViewById(R.id.apply_for_photo_camera);
        complaint = (TextView) popView.findViewById(R.id.apply_for_photo_album);
        LinearLayout ll_pop_two = (LinearLayout) popView.findViewById(R.id.apply_for_photo_pop);
        ll_pop_two.setBackgroundResource(R.drawable.pop_item_shape);
        TextView cancle = (TextView) popView.findViewById(R.id.apply_for_photo_cancel);
        cancle.setBackgroundResource(R.drawable.pop_item_shape);
        if (numType == 1) {
            top.setText("投诉");
            top.setVisibility(View.VISIBLE);
            complaint.setVisibility(View.GONE);
            top.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(ComplaintActivity.getIntent(ResourceDetailsActivity.this, resourceId, "fromResourceReport",resourceUserId));
                    dismissPopWindow();
                }
            });
        } else if (numType == 2) {
            top.setVisibility(View.VISIBLE);
            complaint.setVisibility(View.GONE);
            top.setText("投诉");
            top.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(ComplaintActivity.getIntent(ResourceDetailsActivity.this, resourceId, orderId, resourceBuyId, "resourceComplain"));
                    dismissPopWindow();
                }
            });
        }

        // Closing the popup in any way runs dismissPopWindow. Calling it again from here is
        // harmless because isShowing is already false and the bitmap is not recycled twice.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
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
        // Any touch on the popup's view closes it. Returning false lets the touch continue to the
        // views beneath.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopWindow();
                return false;
            }
        });
    }

    /**
     * iv_blur is hidden before its bitmap is recycled, so a recycled bitmap is never drawn.
     */
    private void dismissPopWindow() {
        iv_blur.setVisibility(View.GONE);
        releaseImageViewResouce(iv_blur);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only a BitmapDrawable holding a live bitmap is recycled. A null view, another drawable type
     * or an already recycled bitmap is left alone.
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
    /**
     * Folder on external storage that getResourcesInfo scans for an already downloaded file. It is
     * computed once, when the class loads.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/new_vic/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, because the views are found in the content view.
        ButterKnife.bind(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so that EventBus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
