/*
 * Binds the filter screen's eleven annotated fields to views in the inflated layout, and clears
 * them again later. bind looks up each view by id through the finder and casts it to the field's
 * type. unbind sets the same fields back to null, so the two methods must stay in step whenever a
 * binding is added or removed.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.TitleView;
import com.zcw.togglebutton.ToggleButton;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent from
   * source, so every listed view must exist in the layout. castView then converts the View to the
   * declared field type. The checkbox fields carry an m prefix that their ids do not.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_choose_order, "field 'll_choose_order'");
    target.ll_choose_order = finder.castView(view, R.id.ll_choose_order, "field 'll_choose_order'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex'");
    target.ll_sex = finder.castView(view, R.id.ll_sex, "field 'll_sex'");
    view = finder.findRequiredView(source, R.id.ll_distance, "field 'll_distance'");
    target.ll_distance = finder.castView(view, R.id.ll_distance, "field 'll_distance'");
    view = finder.findRequiredView(source, R.id.tv_sex_right, "field 'tv_sex_right'");
    target.tv_sex_right = finder.castView(view, R.id.tv_sex_right, "field 'tv_sex_right'");
    view = finder.findRequiredView(source, R.id.tv_dis_right, "field 'tv_dis_right'");
    target.tv_dis_right = finder.castView(view, R.id.tv_dis_right, "field 'tv_dis_right'");
    view = finder.findRequiredView(source, R.id.cb_fliter_help, "field 'mCb_fliter_help'");
    target.mCb_fliter_help = finder.castView(view, R.id.cb_fliter_help, "field 'mCb_fliter_help'");
    view = finder.findRequiredView(source, R.id.cb_fliter_dynamic, "field 'mCb_fliter_dynamic'");
    target.mCb_fliter_dynamic = finder.castView(view, R.id.cb_fliter_dynamic, "field 'mCb_fliter_dynamic'");
    view = finder.findRequiredView(source, R.id.cb_fliter_together, "field 'mCb_fliter_together'");
    target.mCb_fliter_together = finder.castView(view, R.id.cb_fliter_together, "field 'mCb_fliter_together'");
    view = finder.findRequiredView(source, R.id.cb_fliter_unused, "field 'mCb_fliter_unused'");
    target.mCb_fliter_unused = finder.castView(view, R.id.cb_fliter_unused, "field 'mCb_fliter_unused'");
    view = finder.findRequiredView(source, R.id.btn_toggle, "field 'btn_toggle'");
    target.btn_toggle = finder.castView(view, R.id.btn_toggle, "field 'btn_toggle'");
  }

  /**
   * Drops the view references set in bind so the activity no longer holds its views;
   * ButterKnife.unbind in FilterActivity.onDestroy reaches this method.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.ll_choose_order = null;
    target.ll_sex = null;
    target.ll_distance = null;
    target.tv_sex_right = null;
    target.tv_dis_right = null;
    target.mCb_fliter_help = null;
    target.mCb_fliter_dynamic = null;
    target.mCb_fliter_together = null;
    target.mCb_fliter_unused = null;
    target.btn_toggle = null;
  }
}
