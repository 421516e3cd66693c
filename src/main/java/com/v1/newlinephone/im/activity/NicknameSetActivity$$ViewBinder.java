/*
 * Binds NicknameSetActivity's views and wires three click handlers. bind stores four fields and
 * attaches debouncing listeners: the function text calls jumpTo, the back text calls back and the
 * next-step button calls jumptoNext. unbind clears only the four fields.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import com.v1.newlinephone.im.R;

public class NicknameSetActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.NicknameSetActivity>
		implements butterknife.ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final butterknife.ButterKnife.Finder finder,
			final T target,
			Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_nickname_set, "field 'etNicknameSet'");
		target.etNicknameSet = finder.castView(view, R.id.et_nickname_set, "field 'etNicknameSet'");
		view = finder.findRequiredView(source, R.id.tv_function, "field 'TvFunction' and method 'jumpTo'");
		target.TvFunction = finder.castView(view, R.id.tv_function, "field 'TvFunction'");
		// DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
		// the same action twice.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
        public void doClick(
						android.view.View p0
				) {
					target.jumpTo();
				}
			});
		view = finder.findRequiredView(source, R.id.iv_line, "field 'ivTopLine'");
		target.ivTopLine = finder.castView(view, R.id.iv_line, "field 'ivTopLine'");
		view = finder.findRequiredView(source, R.id.tv_back, "field 'TvBack' and method 'back'");
		target.TvBack = finder.castView(view, R.id.tv_back, "field 'TvBack'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
        public void doClick(
						android.view.View p0
				) {
					target.back();
				}
			});
		// The next-step button has a handler but no field. Its view is only used to attach the
		// listener, so unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.btn_next_step, "method 'jumptoNext'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
        public void doClick(
						android.view.View p0
				) {
					target.jumptoNext();
				}
			});
	}

	@Override
	public void unbind(T target) {
		target.etNicknameSet = null;
		target.TvFunction = null;
		target.ivTopLine = null;
		target.TvBack = null;
	}
}
