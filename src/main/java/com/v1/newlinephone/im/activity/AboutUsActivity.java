/*
 * Shows the about-us screen: the app name with the installed version, the newest version reported
 * by a server, a QR code for getting the app, and an upgrade dialog. initData fills the header and
 * calls getVersion. getVersion posts the installed versionCode and, when the response carries the
 * success code, stores the server's version data in fields that onClick, showQrCode and isUpdate
 * read later. The response handler posts showQrCode to the main-thread Handler whatever the result
 * code. Until a response arrives the version strings are null, so tapping the version row only
 * shows the already-latest toast.
 */
package com.v1.newlinephone.im.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.BraveNia.LinxunUtil;
import com.google.zxing.WriterException;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.DetailDialog;
import com.v1.newlinephone.im.modeldata.AppVersionBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UpdateManager;
import com.v1.newlinephone.im.zxing.EncodingHandler;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.tv_version_old)
    TextView tvVersionOld;
    @Bind(R.id.tv_mind_send)
    TextView tvMindSend;
    @Bind(R.id.tv_version_new)
    TextView tvVersionNew;
    @Bind(R.id.ll_version)
    LinearLayout llVersion;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.rl_qr_white)
    RelativeLayout mRelativeLayoutWhite;
    @Bind(R.id.rl_qr_con)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.iv_aboutus_Qrcode)
    ImageView mImageViewQR;//二维码
    /**
     * Stays empty until a successful response. showQrCode treats null or empty as absent and then
     * falls back to downloadUrl.
     */
    private String qrCodeUrl = "";
    /**
     * Code strings from the server's last and now version entries. They are null until a
     * successful response, so onClick and isUpdate test them before use.
     */
    private String lastVersionCode, currVersionCode;
    private Bitmap qrCodeBitmap;
    private AppVersionBean versionBean;
    //版本更新相关的数据
    private String downloadUrl;
    /**
     * Guards the forced-upgrade download button so repeated taps start at most one download each
     * time the dialog is shown. isUpdate clears it before each show.
     */
    private boolean hadClick = false;
    private String isForce = "";
    /**
     * Integer forms of the two code strings, parsed only when both are non-empty. Otherwise they
     * stay 0, so lastCode <= curCode holds and onClick reports the latest version.
     */
    private int lastCode, curCode;
    private DetailDialog dialog;//自定义dialog
    protected boolean latestVersion;

    @Override
    protected int setContentView() {
        return R.layout.layout_about_us_activity;
    }

    @Override
    protected void initView() {

        // One dialog instance is reused by every isUpdate call, which sets its text and listeners
        // again each time.
        dialog = new DetailDialog(this);
    }

    /**
     * Created while the activity is being constructed on the main thread, so posted work runs on
     * the main looper, where views may be updated.
     */
    private Handler handler = new Handler();

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.str_act_about_us_title);   //设置标题
        tvVersionOld.setText(res.getString(R.string.app_name) + VphoneApp.getInstance().getVersionName());
        getVersion();
    }

    @Override
    protected void setListener() {
        tvMindSend.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mind_send:
                break;
            case R.id.ll_version://版本检测更新
                // The dialog is offered only when both codes have arrived and the latest is
                // strictly higher, for example 6 against 5. Equal codes, 5 against 6, or no
                // response yet all give the toast saying this is already the latest version.
                if (TextUtils.isEmpty(lastVersionCode) || TextUtils.isEmpty(currVersionCode) || lastCode <= curCode) {
                    ToastUtil.show(mContext, "当前已是最新版本");
                } else {
                    isUpdate();
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Installed versionCode; it stays 1 if the package lookup throws.
     */
    int version = 1;

    //获取版本
    private void getVersion() {
        PackageManager pm = this.getPackageManager();
        try {
            version = pm.getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //从服务器获取最新版本信息
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("os", "0");
        bodyParams.put("lang", "zh-CN");
        bodyParams.put("versionCode", String.valueOf(version));
        new ApiUtils(mContext).httpRequestPost("getAppVersionInfo", "http://appportal.example/common/getAppVersionInfo", bodyParams, null, new OnRequestTCallBack<BaseInfo<AppVersionBean>>() {

            @Override
            public void onSuccess(BaseInfo<AppVersionBean> result) {
                // Only result code "1000" counts as success. Any other code shows the server's
                // description as a toast and leaves the version fields as they were.
                if (result.getBody().getResultCode().equals("1000")) {
                    versionBean = result.getBody().getData();
                    //版本更新的相关数据
                    downloadUrl = versionBean.getLastVersion().getDownloadUrl();//获取新版本的下载路径
                    //获取二维码的url路径
                    qrCodeUrl = versionBean.getLastVersion().getQrCodeUrl();
                    Log.d("anqisx",qrCodeUrl);
                    lastVersionCode = result.getBody().getData().getLastVersion().getVersionCode();
                    currVersionCode = result.getBody().getData().getNowVersion().getVersionCode();
                    //比较最新版本和当前版本然后给相应的提示
                    if (!TextUtils.isEmpty(lastVersionCode) && !TextUtils.isEmpty(currVersionCode)) {
                        // parseInt needs both codes to be plain decimal integers. Example: last
                        // "6" and current "5" give 6 > 5, so the new version name, prefixed with
                        // V, is shown in the highlight colour. Otherwise the installed version
                        // name is shown.
                        lastCode = Integer.parseInt(lastVersionCode);
                        curCode = Integer.parseInt(currVersionCode);
                        if (lastCode > curCode) {
                            tvVersionNew.setText("V" + result.getBody().getData().getLastVersion().getVersion());
                            tvVersionNew.setTextColor(res.getColor(R.color.color_tv_new_version));
                        } else {
                            tvVersionNew.setText(VphoneApp.getInstance().getVersionName());
                        }
                    }
                    Log.e("http", "=============================result=" + versionBean.toString());
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }
                // Runs after both branches, so a failed result still redraws the QR area. With no
                // stored URLs, that shows the white placeholder.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showQrCode();
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the fields stay as they were and showQrCode is not run
                // on this path.
                Log.e("http", "===============onError==============" + ex.toString());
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
     * Picks the QR content: qrCodeUrl first, then downloadUrl. With neither, the QR container is
     * hidden and the white layout is shown instead.
     */
    private void showQrCode() {
        if (!"".equals(qrCodeUrl) && !TextUtils.isEmpty(qrCodeUrl)) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mRelativeLayoutWhite.setVisibility(View.GONE);
            qrCodeBitmap = null;
            try {
                // The code is sized to a third of the screen width, for example 360 pixels on a
                // 1080-pixel-wide screen. If encoding throws, the bitmap stays null and the image
                // view is cleared.
                qrCodeBitmap = EncodingHandler.createQRCode(qrCodeUrl, LinxunUtil.getScreenResolutionWidth(this) / 3);
            } catch (WriterException e1) {
                e1.printStackTrace();
            }
            mImageViewQR.setImageBitmap(qrCodeBitmap);
        } else if (!"".equals(downloadUrl) && !TextUtils.isEmpty(downloadUrl)) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mRelativeLayoutWhite.setVisibility(View.GONE);
            qrCodeBitmap = null;
            try {
                qrCodeBitmap = EncodingHandler.createQRCode(downloadUrl, LinxunUtil.getScreenResolutionWidth(this) / 3);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            mImageViewQR.setImageBitmap(qrCodeBitmap);
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            mRelativeLayoutWhite.setVisibility(View.VISIBLE);
        }
    }

    //版本更新升级的提示
    private void isUpdate() {
        final UpdateManager updateManager = UpdateManager.getUpdateManager();
        // Compares the raw strings, not the parsed integers. Equal or missing codes set
        // latestVersion and show nothing. Otherwise the buttons are wired according to the latest
        // version's forceUpgrade value, and the dialog is shown.
        if (TextUtils.isEmpty(lastVersionCode) || TextUtils.isEmpty(currVersionCode) || lastVersionCode.equals(currVersionCode)) {
            latestVersion = true;
        } else {
            latestVersion = false;
            dialog.getTv_dialog_content().setText("版本升级");
            isForce = versionBean.getLastVersion().getForceUpgrade();
            // With forceUpgrade "1", the left button starts the download at most once, and the
            // right button only closes the dialog.
            if (isForce.equals("1")) {
                dialog.setButtonOnClick(dialog.getLeftTv(), dialog.getRightTv(), new DetailDialog.CallBack() {

                    @Override
                    public void finish(TextView tv_cancle, TextView tv_sure) {
                        tv_cancle.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The flag stays true until the next isUpdate call, so further
                                // taps on this button do nothing.
                                if (!hadClick) {
                                    hadClick = true;
                                    updateManager.startDownloadDialog(AboutUsActivity.this, versionBean.getLastVersion().getDownloadUrl());// 下载apk
                                    dialog.dismiss();
                                }
                            }
                        });
                        tv_sure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                    }
                });

            } else if ("0".equals(versionBean.getLastVersion().getForceUpgrade())) {
                // With "0", the right button and the divider are hidden, leaving one button. Both
                // listeners still start the download and close the dialog.
                dialog.getRightTv().setVisibility(View.GONE);
                dialog.getLine_center_view().setVisibility(View.GONE);
                dialog.setButtonOnClick(dialog.getLeftTv(), dialog.getRightTv(), new DetailDialog.CallBack() {

                    @Override
                    public void finish(TextView tv_cancle, TextView tv_sure) {
                        tv_cancle.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                updateManager.startDownloadDialog(AboutUsActivity.this, versionBean.getLastVersion().getDownloadUrl());// 下载apk
                                dialog.dismiss();

                            }
                        });
                        tv_sure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                updateManager.startDownloadDialog(AboutUsActivity.this, versionBean.getLastVersion().getDownloadUrl());// 下载apk
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
            // Cleared before showing, so the first download tap in this showing of the dialog is
            // honoured.
            hadClick = false;
            dialog.show();

        }

    }

}
