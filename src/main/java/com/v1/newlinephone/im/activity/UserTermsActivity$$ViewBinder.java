/*
 * Binds the terms screen's WebView to the activity's wvUserTerms field by id and sets that field
 * back to null on unbind; a missing view makes bind fail.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class UserTermsActivity$$ViewBinder<T extends UserTermsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_user_terms, "field 'wvUserTerms'");
    target.wvUserTerms = finder.castView(view, R.id.wv_user_terms, "field 'wvUserTerms'");
  }

  @Override public void unbind(T target) {
    target.wvUserTerms = null;
  }
}
