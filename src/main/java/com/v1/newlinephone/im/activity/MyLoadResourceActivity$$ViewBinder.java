/*
 * Looks up eight views by resource id in the given source and stores each, cast to its field's
 * type, into the matching fields of a MyLoadResourceActivity. unbind later clears the same eight
 * fields. The string passed with each lookup names the target field, so a missing or mistyped view
 * is reported against that field.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * The type parameter admits the activity or any subclass, so the same lookups also fill fields
 * that a subclass inherits.
 */
public class MyLoadResourceActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.MyLoadResourceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first requires the view to exist in source, then casts it to the declared
   * field type. ButterKnife throws, quoting the field description, if either step fails, so every
   * field is set once bind returns normally.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.main_expandablelistview, "field 'mainExpandablelistview'");
    target.mainExpandablelistview = finder.castView(view, R.id.main_expandablelistview, "field 'mainExpandablelistview'");
    view = finder.findRequiredView(source, R.id.pullto_vic_resouce_scroll, "field 'pulltoVicResouceScroll'");
    target.pulltoVicResouceScroll = finder.castView(view, R.id.pullto_vic_resouce_scroll, "field 'pulltoVicResouceScroll'");
  }

  /**
   * Nulls exactly the fields set in bind, dropping the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.mainExpandablelistview = null;
    target.pulltoVicResouceScroll = null;
  }
}
