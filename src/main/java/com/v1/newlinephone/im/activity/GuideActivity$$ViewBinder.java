/*
 * Wires the guide screen's guide_tv view so that a click calls registerOrlogin on the target
 * activity. It uses ButterKnife's debouncing listener, which suppresses rapid repeated taps.
 * findRequiredView fails if the layout lacks that view. unbind does nothing because no fields are
 * stored.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_tv, "method 'registerOrlogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.registerOrlogin();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
