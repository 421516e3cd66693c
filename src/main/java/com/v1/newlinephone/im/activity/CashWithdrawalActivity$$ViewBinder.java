/*
 * Copies views from a layout into the fields of a CashWithdrawalActivity and clears them again.
 * bind looks up each of the eight ids through the ButterKnife Finder, casts the found view to the
 * field's type and stores it on the target. unbind sets the same eight fields back to null.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class CashWithdrawalActivity$$ViewBinder<T extends CashWithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure. castView then checks the view against the field's declared type, so a
    // different widget under tv_back is rejected here.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    view = finder.findRequiredView(source, R.id.ll_card_default, "field 'mLlCardDefault'");
    target.mLlCardDefault = finder.castView(view, R.id.ll_card_default, "field 'mLlCardDefault'");
    // The layout id et_take_cash_num lands in the field spelled etTakeCcashNum, so a rename on
    // either side must be mirrored in both quoted texts and the assignment.
    view = finder.findRequiredView(source, R.id.et_take_cash_num, "field 'etTakeCcashNum'");
    target.etTakeCcashNum = finder.castView(view, R.id.et_take_cash_num, "field 'etTakeCcashNum'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the view references, and any later access to them in the activity
    // sees null.
    target.tvBack = null;
    target.tvTitleName = null;
    target.btnNextStep = null;
    target.mLlCardDefault = null;
    target.etTakeCcashNum = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvNum = null;
  }
}
