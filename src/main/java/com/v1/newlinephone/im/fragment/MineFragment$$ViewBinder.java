/*
 * Connects each view field of MineFragment to the view with the matching id in the fragment's
 * layout, and later clears those fields again. MineFragment calls ButterKnife.bind in
 * onCreateView, which runs bind with the inflated view as source. ButterKnife.unbind in
 * onDestroyView and onDestroy runs unbind. The null checks that MineFragment makes on
 * tvFrMineMoney and tvIfTrueName inside network callbacks depend on unbind having set those fields
 * back to null.
 */
package com.v1.newlinephone.im.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * The type bound lets the same binder fill a MineFragment or any subclass of it. Every assignment
 * writes a field that MineFragment declares without private access, so those fields must stay
 * non-private for this class to reach them.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls first finds the view by id and fails with the quoted field
        // description when the layout lacks it. It then casts the view to the field's declared
        // type. A missing id stops binding, so no later field gets set.
        view = finder.findRequiredView(source, R.id.fr_mine_code, "field 'frMineCode'");
        target.frMineCode = finder.castView(view, R.id.fr_mine_code, "field 'frMineCode'");
        view = finder.findRequiredView(source, R.id.fr_mine_setting, "field 'frMineSetting'");
        target.frMineSetting = finder.castView(view, R.id.fr_mine_setting, "field 'frMineSetting'");
        view = finder.findRequiredView(source, R.id.iv_fr_mine_icon, "field 'ivFrMineIcon'");
        target.ivFrMineIcon = finder.castView(view, R.id.iv_fr_mine_icon, "field 'ivFrMineIcon'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_name, "field 'tvFrMineName'");
        target.tvFrMineName = finder.castView(view, R.id.tv_fr_mine_name, "field 'tvFrMineName'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_money, "field 'tvFrMineMoney'");
        target.tvFrMineMoney = finder.castView(view, R.id.tv_fr_mine_money, "field 'tvFrMineMoney'");
        // The recharge and withdraw entries are bound to the tv_mine ids, and castView returns
        // them as the TextView type that MineFragment declares for them.
        view = finder.findRequiredView(source, R.id.tv_mine_recharge, "field 'llMineRecharge'");
        target.llMineRecharge = finder.castView(view, R.id.tv_mine_recharge, "field 'llMineRecharge'");
        view = finder.findRequiredView(source, R.id.tv_mine_withdraw, "field 'llMineWithdraw'");
        target.llMineWithdraw = finder.castView(view, R.id.tv_mine_withdraw, "field 'llMineWithdraw'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_info, "field 'tvFrMineInfo'");
        target.tvFrMineInfo = finder.castView(view, R.id.tv_fr_mine_info, "field 'tvFrMineInfo'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_scan_qr_code, "field 'tvScanQRCode'");
        target.tvScanQRCode = finder.castView(view, R.id.tv_fr_mine_scan_qr_code, "field 'tvScanQRCode'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_order, "field 'tvFrMineOrder'");
        target.tvFrMineOrder = finder.castView(view, R.id.tv_fr_mine_order, "field 'tvFrMineOrder'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_source, "field 'tvFrMineSource'");
        target.tvFrMineSource = finder.castView(view, R.id.tv_fr_mine_source, "field 'tvFrMineSource'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_cost, "field 'tvFrMineCost'");
        target.tvFrMineCost = finder.castView(view, R.id.tv_fr_mine_cost, "field 'tvFrMineCost'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_real_name, "field 'tvFrMineRealName'");
        target.tvFrMineRealName = finder.castView(view, R.id.tv_fr_mine_real_name, "field 'tvFrMineRealName'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_merchant, "field 'tvFrMineMerchant'");
        target.tvFrMineMerchant = finder.castView(view, R.id.tv_fr_mine_merchant, "field 'tvFrMineMerchant'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_change, "field 'tvFrMineChange'");
        target.tvFrMineChange = finder.castView(view, R.id.tv_fr_mine_change, "field 'tvFrMineChange'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_about, "field 'tvFrMineAbout'");
        target.tvFrMineAbout = finder.castView(view, R.id.tv_fr_mine_about, "field 'tvFrMineAbout'");
        // rl_fr_mine_top is the header layout. MineFragment opens the profile screen when it is
        // tapped, but only while user info is loaded.
        view = finder.findRequiredView(source, R.id.rl_fr_mine_top, "field 'rl_fr_mine_top'");
        target.rl_fr_mine_top = finder.castView(view, R.id.rl_fr_mine_top, "field 'rl_fr_mine_top'");
        view = finder.findRequiredView(source, R.id.tv_if_true_name, "field 'tvIfTrueName'");
        target.tvIfTrueName = finder.castView(view, R.id.tv_if_true_name, "field 'tvIfTrueName'");
        view = finder.findRequiredView(source, R.id.tv_fr_mine_company, "field 'mTvFrMineCompany'");
        target.mTvFrMineCompany = finder.castView(view, R.id.tv_fr_mine_company, "field 'mTvFrMineCompany'");
    }

    /**
     * Sets all 19 bound fields back to null, so the fragment holds no views once its view is
     * destroyed. Code that runs later must check a field for null before using it, as
     * refreshWallet and justIsAuth do.
     */
    @Override
    public void unbind(T target) {
        target.frMineCode = null;
        target.frMineSetting = null;
        target.ivFrMineIcon = null;
        target.tvFrMineName = null;
        target.tvFrMineMoney = null;
        target.llMineRecharge = null;
        target.llMineWithdraw = null;
        target.tvFrMineInfo = null;
        target.tvScanQRCode = null;
        target.tvFrMineOrder = null;
        target.tvFrMineSource = null;
        target.tvFrMineCost = null;
        target.tvFrMineRealName = null;
        target.tvFrMineMerchant = null;
        target.tvFrMineChange = null;
        target.tvFrMineAbout = null;
        target.rl_fr_mine_top = null;
        target.tvIfTrueName = null;
        target.mTvFrMineCompany = null;
    }
}
