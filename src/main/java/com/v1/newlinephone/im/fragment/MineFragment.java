/*
 * Shows the signed-in user's profile page: avatar, nickname, wallet balance and real-name
 * verification status, with entries that open related screens. onCreateView binds the views,
 * registers with EventBus and fills the name, balance and avatar from user info stored through
 * UserUtil. Each onResume, and each time the fragment is shown again, asks the server for the
 * verification state and the wallet balance. Replies and EventBus strings update the labels and
 * the isAuthen and authSuccess fields, which onClick reads when the verification entry is tapped.
 */
package com.v1.newlinephone.im.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.AboutUsActivity;
import com.v1.newlinephone.im.activity.BankCardAddActivity;
import com.v1.newlinephone.im.activity.CashWithdrawalActivity;
import com.v1.newlinephone.im.activity.ChangePassWordActivity;
import com.v1.newlinephone.im.activity.MyAccountDetail;
import com.v1.newlinephone.im.activity.LoginActivity;
import com.v1.newlinephone.im.activity.MerChantCActivity;
import com.v1.newlinephone.im.activity.MyCompanyActivity;
import com.v1.newlinephone.im.activity.MyInfoActivity;
import com.v1.newlinephone.im.activity.MyOrderActivity;
import com.v1.newlinephone.im.activity.MyQrCodeActivity;
import com.v1.newlinephone.im.activity.MyResourceActivity;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.activity.PropertyCostActivity;
import com.v1.newlinephone.im.activity.RealNameAuthenticationActivity;
import com.v1.newlinephone.im.activity.SettingActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.AuthInfoData;
import com.v1.newlinephone.im.modeldata.BankCardListInfo;
import com.v1.newlinephone.im.modeldata.MineDetailBean;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * @des 我的
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * The binder assigns these fields directly. They are null before onCreateView and again after
     * unbind.
     */
    @Bind(R.id.fr_mine_code)
    ImageView frMineCode;//二维码
    @Bind(R.id.fr_mine_setting)
    ImageView frMineSetting;//设置
    @Bind(R.id.iv_fr_mine_icon)
    ImageView ivFrMineIcon;//头像
    @Bind(R.id.tv_mine_recharge)
    TextView llMineRecharge;//充值
    @Bind(R.id.tv_mine_withdraw)
    TextView llMineWithdraw;//提现
    @Bind(R.id.tv_fr_mine_info)
    TextView tvFrMineInfo;//我的资料
    @Bind(R.id.tv_fr_mine_order)
    TextView tvFrMineOrder;//我的订单
    @Bind(R.id.tv_fr_mine_source)
    TextView tvFrMineSource;//我的资源
    @Bind(R.id.tv_fr_mine_cost)
    TextView tvFrMineCost;//我的缴费
    @Bind(R.id.tv_fr_mine_real_name)
    TextView tvFrMineRealName;//实名认证
    @Bind(R.id.tv_fr_mine_merchant)
    TextView tvFrMineMerchant;//商家入驻
    @Bind(R.id.tv_fr_mine_change)
    TextView tvFrMineChange;//修改密码
    @Bind(R.id.tv_fr_mine_about)
    TextView tvFrMineAbout;//关于我们
    @Bind(R.id.rl_fr_mine_top)
    RelativeLayout rl_fr_mine_top;
    @Bind(R.id.tv_fr_mine_money)
    TextView tvFrMineMoney;
    @Bind(R.id.tv_fr_mine_name)
    TextView tvFrMineName;
    @Bind(R.id.tv_if_true_name)
    TextView tvIfTrueName;
    @Bind(R.id.tv_fr_mine_company)
    TextView mTvFrMineCompany;
    @Bind(R.id.tv_fr_mine_scan_qr_code)
    TextView tvScanQRCode;

    /**
     * Reused by most onClick branches to hold the Intent for the next screen; it carries nothing
     * over from one click to the next.
     */
    private Intent intent;
    /**
     * Cached user info, refreshed by initData and setHeadIcon. While it is null, tapping the
     * header in onClick does nothing.
     */
    private UserInfoData userInfoData;
    /**
     * Only the bank-list reply in getBankList writes these. resultDesc is shown as a toast when
     * resultCode is not "1000".
     */
    private String resultDesc;
    private String resultCode;
    /**
     * Replaced by the server's list on each successful bank-list reply, so it can become null;
     * getBankList checks for that.
     */
    private ArrayList<BankCardListInfo> bankCardList = new ArrayList<BankCardListInfo>();

    /**
     * Both stay null until the first justIsAuth reply. onClick passes isAuthen as the "isAuth"
     * extra and compares authSuccess with "00".
     */
    private String isAuthen;//是否认证过
    private String authSuccess;//认证状态


    /**
     * Request code used to start SettingActivity. onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE = 1;

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Hiding or showing the fragment reaches this method. Calling onResume when it is shown
        // again reruns justIsAuth and refreshWallet, so the status and balance are fetched afresh.
        if (hidden) {

            onPause();

        } else {

            onResume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View inflate = inflater.inflate(R.layout.fragment_mine, null);
        // Binding must come before initView and initData, because both use the bound fields;
        // running them first would throw a NullPointerException.
        ButterKnife.bind(this, inflate);
        // Registered here and unregistered in onDestroyView. onEventMainThread receives the String
        // events on the UI thread.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return inflate;
    }

    /**
     * Loads the avatar URL into a circle with Glide and caches both the source and the result on
     * disk. The placeholder follows getSex: "0" keeps the default head icon, "1" uses
     * gender_men_selected, and any other value uses gender_woman_selected. A failed load shows the
     * default head icon. With no stored user info the image view is left as it was.
     */
    private void setHeadIcon() {
        int errorIcon = R.drawable.icon_head_default;
        int placeHolder = R.drawable.icon_head_default;
        userInfoData = UserUtil.getInstance(getActivity()).getUserInfo();

        if (userInfoData != null) {
            Glide.with(getActivity())
                    .load(userInfoData.getHeadIcon())
                    .error(errorIcon)
                    .crossFade()
                    .placeholder(!userInfoData.getSex().equals("0") ? (userInfoData.getSex().equals("1") ? R.drawable.gender_men_selected : R.drawable.gender_woman_selected) : placeHolder)
                    .transform(new GlideCircleTransform(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivFrMineIcon);
        }
    }

    /**
     * 设置数据
     */
    private void initData() {
        userInfoData = UserUtil.getInstance(getActivity()).getUserInfo();
        setHeadIcon();
        // With no stored user info both labels become empty. Otherwise, for a wallet amount of
        // 12.5, the balance label reads "余额: 12.5元".
        tvFrMineName.setText(userInfoData == null ? "" : userInfoData.getNickName());
        tvFrMineMoney.setText(userInfoData == null ? "" : "余额: " + userInfoData.getWalletAmount() + "元");
    }


    /**
     * Every clickable view is routed to onClick, which tells them apart by view id. A view added
     * here needs a matching case there, or its click falls to default and does nothing.
     */
    private void initView() {
        rl_fr_mine_top.setOnClickListener(this);
        frMineCode.setOnClickListener(this);
        frMineSetting.setOnClickListener(this);
        llMineRecharge.setOnClickListener(this);
        llMineWithdraw.setOnClickListener(this);
        tvFrMineInfo.setOnClickListener(this);
        tvFrMineOrder.setOnClickListener(this);
        tvFrMineMoney.setOnClickListener(this);
        tvFrMineSource.setOnClickListener(this);
        tvFrMineCost.setOnClickListener(this);
        tvFrMineMerchant.setOnClickListener(this);
        tvFrMineChange.setOnClickListener(this);
        tvFrMineAbout.setOnClickListener(this);
        tvFrMineRealName.setOnClickListener(this);
        mTvFrMineCompany.setOnClickListener(this);
        tvScanQRCode.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted Strings here on the main thread. Avatar and gender events redraw
     * the avatar from fresh user info. A nickname event reloads only the name, and "goAuth" asks
     * the server for the verification state again. Any other string is ignored.
     */
    public void onEventMainThread(String from) {
        if (from.equals("headicon") || from.equals("changeSex") || from.equals("sex")) {//修改头像
            setHeadIcon();
        } else if (from.equals("changedNickname")) {//修改昵称
            tvFrMineName.setText(UserUtil.getInstance(getActivity()).getUserInfo().getNickName());
        } else if (from.equals("goAuth")) {
            justIsAuth();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The QR icon and the scan entry both open MyQrCodeActivity. Settings is the only screen
        // started for a result, so only a RESULT_OK from it reaches onActivityResult.
        switch (v.getId()) {
            case R.id.fr_mine_code:
                intent = new Intent(getActivity(), MyQrCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.fr_mine_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.rl_fr_mine_top:
                if (userInfoData != null) {
                    intent = new Intent(getActivity(), MyInfoActivity.class);
                    startActivity(intent);
                }
                break;
            // Tapping the balance label opens the account detail screen.
            case R.id.tv_fr_mine_money:
                startActivity(new Intent(getActivity(), MyAccountDetail.class));
                break;
            case R.id.tv_mine_recharge:
                // The recharge and my-info entries only show a toast and open nothing.
                ToastUtil.show(getActivity(), "敬请期待");
                break;
            case R.id.tv_mine_withdraw:
                // The screen that opens next depends on the server's bank-card list, so nothing
                // happens until that reply arrives.
                getBankList();
                break;
            case R.id.tv_fr_mine_info://我的资料

                ToastUtil.show(getActivity(), "敬请期待");

                break;

            case R.id.tv_fr_mine_scan_qr_code:
                intent = new Intent(getActivity(), MyQrCodeActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_fr_mine_order:
                startActivity(MyOrderActivity.getIntent(getActivity(), UserUtil.getInstance(getActivity()).getUserId(), "1"));
                break;

            case R.id.tv_fr_mine_company:
                intent = new Intent(getActivity(), MyCompanyActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_fr_mine_source:
                startActivity(MyResourceActivity.getIntent(getActivity(), UserUtil.getInstance(getActivity()).getUserId()));
                break;

            case R.id.tv_fr_mine_cost:
                intent = new Intent(getActivity(), PropertyCostActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_fr_mine_real_name://实名认证
                // After a reply with state 1, authSuccess is "00", so a tap shows the
                // str_auth_in_note toast instead of opening verification. With null, "01" or "02",
                // the verification screen opens and receives isAuthen, which is still null before
                // the first reply.
                if (!TextUtils.isEmpty(authSuccess) && authSuccess.equals("00")) {
                    ToastUtil.show(getActivity(), R.string.str_auth_in_note);
                } else {
                    intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                    intent.putExtra("isAuth", isAuthen);
                    startActivity(intent);
                }
                break;
            case R.id.tv_fr_mine_merchant:
                intent = new Intent(getActivity(), MerChantCActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fr_mine_change:
                intent = new Intent(getActivity(), ChangePassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fr_mine_about:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    //获取银行卡列表
    private void getBankList() {

        // The request sends only the signed-in user id, under the key loginUserId.
        Map<String, Object> parmas = new HashMap<String, Object>();
        String userId = UserUtil.getInstance(getActivity()).getUserId();
        parmas.put("loginUserId", userId);

        new ApiUtils(getActivity()).httpRequestPost("list",
                "https://portal.example/bank/list", parmas,
                null, new OnRequestTCallBack<BaseInfo<ArrayList<BankCardListInfo>>>() {

                    @Override
                    public void onSuccess(BaseInfo<ArrayList<BankCardListInfo>> result) {
                        resultDesc = result.getBody().getResultDesc();
                        resultCode = result.getBody().getResultCode();
                        // Only "1000" counts as success; any other code shows the server's
                        // resultDesc.
                        if (resultCode.equals("1000")) {

                            bankCardList = result.getBody().getData();
                            // The card count is saved through UserUtil, with a null list counted
                            // as 0, before the next screen is chosen. No cards opens
                            // BankCardAddActivity. Otherwise CashWithdrawalActivity receives the
                            // whole list as the "list" extra.
                            UserUtil.getInstance(getActivity()).setBankCardList(bankCardList == null ? 0 : bankCardList.size());
                            if (bankCardList == null || bankCardList.size() == 0) {
                                Intent intent = new Intent(getActivity(), BankCardAddActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), CashWithdrawalActivity.class);
                                intent.putExtra("list", bankCardList);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.show(getActivity(), resultDesc);

                        }
                    }

                    // onError, onCancelled and onFinished are empty, so a failed or cancelled
                    // request leaves the page as it was and shows no message.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from SettingActivity sends the user to LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes the hosting activity.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();

        }
    }

    /**
     * Fetches the current wallet amount through NerghborEngine.getMySeleDetail and applies it in
     * the finish callback.
     */
    private void refreshWallet() {
        new NerghborEngine(getActivity()).getMySeleDetail(new NerghborEngine.CallBackForT<MineDetailBean>() {
            @Override
            public void finish(MineDetailBean mineDetailBean) {
                UserInfoData userInfo = UserUtil.getInstance(getActivity()).getUserInfo();
                // The new amount is saved into the stored user info first, so initData and later
                // reads see the same balance that is displayed here. Without stored user info
                // nothing is saved and the label is cleared.
                if (userInfo != null) {
                    userInfo.setWalletAmount(mineDetailBean.getWalletAmount());
                    UserUtil.getInstance(getActivity()).saveUserInfo(userInfo);
                }
                // The view is gone when the reply comes after onDestroyView.
                if (tvFrMineMoney == null) {
                    return;
                }
                tvFrMineMoney.setText(userInfo == null ? "" : "余额: " + UserUtil.getInstance(getActivity()).getUserInfo().getWalletAmount() + "元");
            }
        });
    }

    /**
     * 判断是否实名认证是否成功
     */
    public void justIsAuth() {
        // Asks the server for the user's verification record. It is called from onResume and on
        // the "goAuth" event, sending the user id under loginUserId.
        Map<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("loginUserId", UserUtil.getInstance(getActivity()).getUserId());
        new ApiUtils(getActivity()).httpRequestPost("isAuth",
                "https://portal.example/user/isAuth", parmas,
                null, new OnRequestTCallBack<BaseInfo<AuthInfoData>>() {
                    @Override
                    public void onSuccess(BaseInfo<AuthInfoData> result) {

                                // The view is gone when the reply comes after onDestroyView.
                                if (tvIfTrueName == null) {
                                    return;
                                }
                                String resultCode = result.getBody().getResultCode();
                                // Any code other than "1000" shows the server's resultDesc and
                                // leaves the label, isAuthen and authSuccess unchanged.
                                if (resultCode.equals("1000")) {

                                    AuthInfoData data = result.getBody().getData();
                                    // No record means verification was never submitted: isAuthen
                                    // becomes "0", the label shows 未认证 and the stored state is set
                                    // to 0.
                                    if (result.getBody().getData() == null) {

                                        tvIfTrueName.setText("未认证");
                                        isAuthen = "0";
                                        UserUtil.getInstance(getActivity()).setAuthState(0);
                                    } else {

                                        // A record exists, so isAuthen is "1" whatever its state.
                                        // State 1 sets authSuccess to "00" and still shows 未认证.
                                        // State 2 sets "01", shows 已认证 and stores state 1. State 3
                                        // sets "02" and shows 认证失败. Any other state leaves
                                        // authSuccess and the label as they were.
                                        isAuthen = "1";

                                        int state = data.getState();
                                        if (state == 1) {

                                            authSuccess = "00";
                                            tvIfTrueName.setText("未认证");
                                            UserUtil.getInstance(getActivity()).setAuthState(0);
                                        } else if (state == 2) {

                                            authSuccess = "01";
                                            tvIfTrueName.setText("已认证");
                                            UserUtil.getInstance(getActivity()).setAuthState(1);
                                        } else if (state == 3) {

                                            authSuccess = "02";
                                            tvIfTrueName.setText("认证失败");
                                            UserUtil.getInstance(getActivity()).setAuthState(0);
                                        }
                                    }
                                } else {

                                    ToastUtil.show(getActivity(), result.getBody().getResultDesc());
                                }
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
    public void onResume() {
        // Each resume sends both requests again. onHiddenChanged also calls this method, so
        // showing the page refreshes the verification status and the balance too.
        super.onResume();
        justIsAuth();
        refreshWallet();
    }
}
