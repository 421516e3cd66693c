/*
 * Connects the merchant-authentication layout's views to the matching fields of a
 * MerChantCActivity and routes three of them to its click handler. bind finds each view by
 * resource ID in the given source, casts it to the field's type and stores it on the target. The
 * back text, the add-merchant image and the submit button also get a debouncing listener that
 * calls target.onClick. unbind sets the same eighteen fields back to null, so the target stops
 * holding the views. Every lookup is required, so bind needs a source whose hierarchy already
 * contains all these IDs.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class MerChantCActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.MerChantCActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a listener must be attached before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // ButterKnife's debouncing listener drops repeat taps that arrive before the first one has
    // been handled.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // All three listeners forward to the same onClick, which tells the views apart by
            // getId.
            target.onClick(p0);
          }
        });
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
    view = finder.findRequiredView(source, R.id.et_input_shop_name, "field 'etInputShopName'");
    target.etInputShopName = finder.castView(view, R.id.et_input_shop_name, "field 'etInputShopName'");
    view = finder.findRequiredView(source, R.id.ll_shop_name_title, "field 'llShopNameTitle'");
    target.llShopNameTitle = finder.castView(view, R.id.ll_shop_name_title, "field 'llShopNameTitle'");
    // line1 is declared as a plain View, so the found view is stored directly without castView.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.et_content_introduction, "field 'etContentIntroduction'");
    target.etContentIntroduction = finder.castView(view, R.id.et_content_introduction, "field 'etContentIntroduction'");
    // The layout ID shop_image_gridView fills the field named gridView; the names differ, so
    // search for the ID when renaming either one.
    view = finder.findRequiredView(source, R.id.shop_image_gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.shop_image_gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.et_input_detail_addr, "field 'etInputDetailAddr'");
    target.etInputDetailAddr = finder.castView(view, R.id.et_input_detail_addr, "field 'etInputDetailAddr'");
    view = finder.findRequiredView(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'");
    target.etInputPhoneNumber = finder.castView(view, R.id.et_input_phone_number, "field 'etInputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.iv_add_enterprise, "field 'ivAddEnterprise'");
    target.ivAddEnterprise = finder.castView(view, R.id.iv_add_enterprise, "field 'ivAddEnterprise'");
    // The description names both the field and onClick because this view gets a field and a
    // listener, which makes a missing view easier to trace.
    view = finder.findRequiredView(source, R.id.iv_add_merchant, "field 'ivAddMerchant' and method 'onClick'");
    target.ivAddMerchant = finder.castView(view, R.id.iv_add_merchant, "field 'ivAddMerchant'");
    // view still refers to the add-merchant image here, so the listener goes on that view and not
    // on the button found next.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The submit button gets the shared onClick listener like the other two clickable views.
    view = finder.findRequiredView(source, R.id.btn_submit_auth, "field 'btnSubmitAuth' and method 'onClick'");
    target.btnSubmitAuth = finder.castView(view, R.id.btn_submit_auth, "field 'btnSubmitAuth'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_show_photo, "field 'llShowPhoto'");
    target.llShowPhoto = finder.castView(view, R.id.ll_show_photo, "field 'llShowPhoto'");
    view = finder.findRequiredView(source, R.id.ll_chose_photo, "field 'llChosePhoto'");
    target.llChosePhoto = finder.castView(view, R.id.ll_chose_photo, "field 'llChosePhoto'");
  }

  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.etInputShopName = null;
    target.llShopNameTitle = null;
    target.line1 = null;
    target.etContentIntroduction = null;
    target.gridView = null;
    target.etInputDetailAddr = null;
    target.etInputPhoneNumber = null;
    target.ivAddEnterprise = null;
    target.ivAddMerchant = null;
    target.btnSubmitAuth = null;
    target.llShowPhoto = null;
    target.llChosePhoto = null;
  }
}
