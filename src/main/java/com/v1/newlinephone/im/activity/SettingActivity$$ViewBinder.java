/*
 * Copies views out of a layout into the view fields of a SettingActivity, and later clears them.
 * bind looks up each id in source through the Finder, casts the view to the field's declared type
 * and stores it on target. unbind nulls the same fields. The two methods must list the same
 * fields, so a new bound field needs a lookup pair in bind and a null assignment in unbind.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.zcw.togglebutton.ToggleButton;

/**
 * The type parameter lets one binder serve any subclass, because it only writes fields declared on
 * SettingActivity.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One View variable is reused for every lookup, and each result goes straight to castView
        // before the next lookup overwrites it.
        View view;
        // findRequiredView throws when the id is absent from source, so binding stops at the first
        // missing id. The quoted field name is used only in that error message.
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
        // The id btn_toggle_news fills the field btnToggle. The id and field names differ, so
        // renaming either one must keep this pairing.
        view = finder.findRequiredView(source, R.id.btn_toggle_news, "field 'btnToggle'");
        target.btnToggle = finder.castView(view, R.id.btn_toggle_news, "field 'btnToggle'");
        view = finder.findRequiredView(source, R.id.btn_toggle_push, "field 'btnTogglePush'");
        target.btnTogglePush = finder.castView(view, R.id.btn_toggle_push, "field 'btnTogglePush'");
        view = finder.findRequiredView(source, R.id.tv_clean_date, "field 'tvCleanDate'");
        target.tvCleanDate = finder.castView(view, R.id.tv_clean_date, "field 'tvCleanDate'");
        view = finder.findRequiredView(source, R.id.tv_clean_chche, "field 'tvCleanChche'");
        target.tvCleanChche = finder.castView(view, R.id.tv_clean_chche, "field 'tvCleanChche'");
        view = finder.findRequiredView(source, R.id.tv_loginout, "field 'tvLoginout'");
        target.tvLoginout = finder.castView(view, R.id.tv_loginout, "field 'tvLoginout'");
        view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tv_cache_size'");
        target.tv_cache_size = finder.castView(view, R.id.tv_cache_size, "field 'tv_cache_size'");
        view = finder.findRequiredView(source, R.id.ll_clean_cache, "field 'll_clean_cache'");
        target.ll_clean_cache = finder.castView(view, R.id.ll_clean_cache, "field 'll_clean_cache'");
        view = finder.findRequiredView(source, R.id.ll_change_pwd, "field 'llChangePwd'");
        target.llChangePwd = finder.castView(view, R.id.ll_change_pwd, "field 'llChangePwd'");
        view = finder.findRequiredView(source, R.id.btn_toggle_business, "field 'btnToggleBusiness'");
        target.btnToggleBusiness = finder.castView(view, R.id.btn_toggle_business, "field 'btnToggleBusiness'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every bound field is null, so any handler that runs later and reads them
        // gets null.
        target.tvBack = null;
        target.tvTitleName = null;
        target.tvFunction = null;
        target.ivTitleMore = null;
        target.ivLine = null;
        target.includeTopLayout = null;
        target.btnToggle = null;
        target.btnTogglePush = null;
        target.tvCleanDate = null;
        target.tvCleanChche = null;
        target.tvLoginout = null;
        target.tv_cache_size = null;
        target.ll_clean_cache = null;
        target.llChangePwd = null;
        target.btnToggleBusiness = null;
    }
}
