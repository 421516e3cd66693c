/*
 * Binds the views of the about-us layout into the matching fields of an AboutUsActivity, and
 * clears them again. bind looks up each view by its resource id in source and casts it to the
 * field's declared type. unbind sets the same fifteen fields back to null. The two methods must
 * stay in step with the activity's @Bind fields: a field added there needs a find-and-cast pair in
 * bind and a null reset in unbind.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * The type bound T lets one binder serve AboutUsActivity or any subclass, since it only touches
 * fields declared on AboutUsActivity.
 */
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when source has no view with that
   * id, so the layout must hold every id listed here. castView then converts the found View to the
   * field's type, so a layout element of a different class also fails here and not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_qr_white, "field 'mRelativeLayoutWhite'");
    target.mRelativeLayoutWhite = finder.castView(view, R.id.rl_qr_white, "field 'mRelativeLayoutWhite'");
    view = finder.findRequiredView(source, R.id.rl_qr_con, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.rl_qr_con, "field 'mRelativeLayout'");
    view = finder.findRequiredView(source, R.id.iv_aboutus_Qrcode, "field 'mImageViewQR'");
    target.mImageViewQR = finder.castView(view, R.id.iv_aboutus_Qrcode, "field 'mImageViewQR'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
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
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_version_old, "field 'tvVersionOld'");
    target.tvVersionOld = finder.castView(view, R.id.tv_version_old, "field 'tvVersionOld'");
    view = finder.findRequiredView(source, R.id.tv_mind_send, "field 'tvMindSend'");
    target.tvMindSend = finder.castView(view, R.id.tv_mind_send, "field 'tvMindSend'");
    view = finder.findRequiredView(source, R.id.tv_version_new, "field 'tvVersionNew'");
    target.tvVersionNew = finder.castView(view, R.id.tv_version_new, "field 'tvVersionNew'");
    view = finder.findRequiredView(source, R.id.ll_version, "field 'llVersion'");
    target.llVersion = finder.castView(view, R.id.ll_version, "field 'llVersion'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  /**
   * After this call every bound field is null, so code that runs later must not touch them. The
   * activity then holds no references to the views.
   */
  @Override public void unbind(T target) {
    target.mRelativeLayoutWhite = null;
    target.mRelativeLayout = null;
    target.mImageViewQR = null;
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.icon = null;
    target.tvVersionOld = null;
    target.tvMindSend = null;
    target.tvVersionNew = null;
    target.llVersion = null;
    target.tv_content = null;
  }
}
