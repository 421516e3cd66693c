/*
 * Binds the views of a MyQrCodeActivity layout to the activity's package-visible fields, and later
 * clears them. bind looks up each id in the source through the ButterKnife finder and casts the
 * result into the field of the same name. unbind nulls the same nine fields, so the activity stops
 * holding references to those views. bind has to run after the layout exists and before any of
 * these fields are read.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class MyQrCodeActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.MyQrCodeActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each required lookup throws if the id is missing from source. The quoted description names the
   * field, so that error says which binding failed.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup. castView relies on generic inference to
    // match each field's declared type, so no explicit cast is written.
    View view;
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
    view = finder.findRequiredView(source, R.id.iv_my_qr_code, "field 'ivMyQrCode'");
    target.ivMyQrCode = finder.castView(view, R.id.iv_my_qr_code, "field 'ivMyQrCode'");
    view = finder.findRequiredView(source, R.id.iv_my_head, "field 'ivMyHead'");
    target.ivMyHead = finder.castView(view, R.id.iv_my_head, "field 'ivMyHead'");
    view = finder.findRequiredView(source, R.id.tv_my_nick_name, "field 'tvMyNickName'");
    target.tvMyNickName = finder.castView(view, R.id.tv_my_nick_name, "field 'tvMyNickName'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order, so the views can be released
   * while the activity object lives on.
   */
  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.ivMyQrCode = null;
    target.ivMyHead = null;
    target.tvMyNickName = null;
  }
}
