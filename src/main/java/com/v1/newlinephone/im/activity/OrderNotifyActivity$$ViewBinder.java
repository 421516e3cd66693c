/*
 * Binds OrderNotifyActivity's four title-bar views. bind looks up each required id in source,
 * casts the view to the field's type and stores it on target. unbind sets the same four fields
 * back to null. No listeners are attached here; the activity sets its back listener itself.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import com.v1.newlinephone.im.R;

public class OrderNotifyActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.OrderNotifyActivity>
		implements butterknife.ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final butterknife.ButterKnife.Finder finder,
			T target,
			Object source) {
		View view;
		// A missing id makes ButterKnife throw, with the quoted text naming the field.
		view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
		target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
		view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
		target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
		view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
		target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
		view = finder.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore'");
		target.ivTitleMore = finder.castView(view, R.id.iv_title_more, "field 'ivTitleMore'");
		
	}

	@Override
	public void unbind(T target) {
		target.tvBack = null;
		target.tvTitleName = null;
		target.tvFunction = null;
		target.ivTitleMore = null;
	}
}
