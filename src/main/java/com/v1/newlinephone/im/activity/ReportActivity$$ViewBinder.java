/*
 * Binds ReportActivity's top bar and five reason checkboxes into its fields by resource id. Each
 * lookup is required and throws, naming the field, if the id is absent from the layout. Only the
 * back text view gets a listener here, a debouncing one that drops rapid repeat clicks before
 * calling goback. The checkboxes and the function label receive their listeners from the
 * activity's setListener, not from this binder. unbind nulls all nine fields so the activity stops
 * holding the views, while any listeners stay on the views.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'goback'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // Dispatches to the target captured at bind time.
      @Override public void doClick(View v) {
        target.goback();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    // The five checkbox bindings must match the five reason cases in ReportActivity.onClick, or a
    // reason would never be recorded.
    view = finder.findRequiredView(source, R.id.cb_harassment_msg, "field 'cbHarassmentMsg'");
    target.cbHarassmentMsg = finder.castView(view, R.id.cb_harassment_msg, "field 'cbHarassmentMsg'");
    view = finder.findRequiredView(source, R.id.cb_porn_related, "field 'cbPornRelated'");
    target.cbPornRelated = finder.castView(view, R.id.cb_porn_related, "field 'cbPornRelated'");
    view = finder.findRequiredView(source, R.id.cb_political_sensitivity, "field 'cbPoliticalSensitivity'");
    target.cbPoliticalSensitivity = finder.castView(view, R.id.cb_political_sensitivity, "field 'cbPoliticalSensitivity'");
    view = finder.findRequiredView(source, R.id.cb_rubbish_ads, "field 'cbRubbishAds'");
    target.cbRubbishAds = finder.castView(view, R.id.cb_rubbish_ads, "field 'cbRubbishAds'");
    view = finder.findRequiredView(source, R.id.cb_illegal, "field 'cbIllegal'");
    target.cbIllegal = finder.castView(view, R.id.cb_illegal, "field 'cbIllegal'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.includeTopLayout = null;
    target.cbHarassmentMsg = null;
    target.cbPornRelated = null;
    target.cbPoliticalSensitivity = null;
    target.cbRubbishAds = null;
    target.cbIllegal = null;
  }
}
