/*
 * Connects NerghborMessageDetailActivity's view fields to its inflated layout and releases them
 * again. bind looks up each of sixteen ids in source through the ButterKnife Finder, casts each
 * view to the declared field type and stores it on target. unbind clears the same sixteen fields.
 * bind must run after the layout exists, and the fields are null again once unbind has run.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import com.v1.newlinephone.im.R;

public class NerghborMessageDetailActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.NerghborMessageDetailActivity>
		implements butterknife.ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final butterknife.ButterKnife.Finder finder,
			T target,
			Object source) {
		// One reused variable holds each looked-up view just long enough to cast it. No view here
		// gets a click listener, so target does not need to be final.
		View view;
		// Every lookup is required: ButterKnife throws if the id is absent from source, and the
		// quoted text names the field in that error.
		view = finder.findRequiredView(source, R.id.tv_zan, "field 'tv_zan'");
		// castView converts the view to the field's declared type. If the layout has a different
		// class at this id, binding fails here rather than later where the field is used.
		target.tv_zan = finder.castView(view, R.id.tv_zan, "field 'tv_zan'");
		view = finder.findRequiredView(source, R.id.iv_zan, "field 'iv_zan'");
		target.iv_zan = finder.castView(view, R.id.iv_zan, "field 'iv_zan'");
		view = finder.findRequiredView(source, R.id.ll_zan, "field 'll_zan'");
		target.ll_zan = finder.castView(view, R.id.ll_zan, "field 'll_zan'");
		view = finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
		target.lvComments = finder.castView(view, R.id.lv_comments, "field 'lvComments'");
		view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
		target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
		view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
		target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
		view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
		target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
		view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
		target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
		view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp'");
		target.tvSignUp = finder.castView(view, R.id.tv_sign_up, "field 'tvSignUp'");
		view = finder.findRequiredView(source, R.id.iv_blur, "field 'iv_blur'");
		target.iv_blur = finder.castView(view, R.id.iv_blur, "field 'iv_blur'");
		view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
		target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
		view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
		target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
		view = finder.findRequiredView(source, R.id.iv_title_more, "field 'iv_title_more'");
		target.iv_title_more = finder.castView(view, R.id.iv_title_more, "field 'iv_title_more'");
		view = finder.findRequiredView(source, R.id.ll_sign_up, "field 'll_sign_up'");
		target.ll_sign_up = finder.castView(view, R.id.ll_sign_up, "field 'll_sign_up'");
		view = finder.findRequiredView(source, R.id.pulltoscroll, "field 'pulltoscroll'");
		target.pulltoscroll = finder.castView(view, R.id.pulltoscroll, "field 'pulltoscroll'");
		view = finder.findRequiredView(source, R.id.iv_line_three, "field 'iv_line_three'");
		target.iv_line_three = finder.castView(view, R.id.iv_line_three, "field 'iv_line_three'");
		
	}

	@Override
	public void unbind(T target) {
		// Setting each field to null drops the activity's references to its views so they are not
		// used after unbinding. It touches exactly the fields that bind set.
		target.tv_zan = null;
		target.iv_zan = null;
		target.ll_zan = null;
		target.lvComments = null;
		target.tvBack = null;
		target.tvTitleName = null;
		target.tvFunction = null;
		target.llRoot = null;
		target.tvSignUp = null;
		target.iv_blur = null;
		target.ll_comment = null;
		target.ll_share = null;
		target.iv_title_more = null;
		target.ll_sign_up = null;
		target.pulltoscroll = null;
		target.iv_line_three = null;
	}
}
