/*
 * Connects the skills screen's layout views to the activity's annotated fields, and clears them
 * again. bind looks up each view by id in source and assigns it to the matching field on target.
 * unbind sets the same ten fields back to null so the activity no longer holds the views.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class SkillsAndNeedsActivity$$ViewBinder<T extends SkillsAndNeedsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field from the description string when the
    // id is not in the bound layout, so every view listed here must exist there.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.ll_top_back, "field 'llTopBack'");
    target.llTopBack = finder.castView(view, R.id.ll_top_back, "field 'llTopBack'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore'");
    target.ivTitleMore = finder.castView(view, R.id.iv_title_more, "field 'ivTitleMore'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = finder.findRequiredView(source, R.id.select_img_gridview, "field 'selectImgGridview'");
    target.selectImgGridview = finder.castView(view, R.id.select_img_gridview, "field 'selectImgGridview'");
    view = finder.findRequiredView(source, R.id.tv_bottom_next_finish, "field 'tvBottomNextFinish'");
    target.tvBottomNextFinish = finder.castView(view, R.id.tv_bottom_next_finish, "field 'tvBottomNextFinish'");
  }

  /**
   * Drops, field for field, the references that bind set, so the views can be released along with
   * the activity; code that reads these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvBack = null;
    target.llTopBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.selectImgGridview = null;
    target.tvBottomNextFinish = null;
  }
}
