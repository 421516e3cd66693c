/*
 * Fills the view fields of a RadarFriendsListActivity from a layout. bind looks up each of nine
 * required ids in the source, casts each view to its field's type and assigns it, and unbind
 * resets the same nine fields to null. The title bar views come first, then the three bottom radio
 * buttons and their group. A field added to bind needs a matching null assignment in unbind.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * Writes the target's fields directly, so those fields must be non-private and in this package.
 */
public class RadarFriendsListActivity$$ViewBinder<T extends RadarFriendsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.maintab_rbtn_home, "field 'maintabRbtnHome'");
    target.maintabRbtnHome = finder.castView(view, R.id.maintab_rbtn_home, "field 'maintabRbtnHome'");
    view = finder.findRequiredView(source, R.id.maintab_rbtn_show, "field 'maintabRbtnShow'");
    target.maintabRbtnShow = finder.castView(view, R.id.maintab_rbtn_show, "field 'maintabRbtnShow'");
    view = finder.findRequiredView(source, R.id.maintab_rbtn_mine, "field 'maintabRbtnMine'");
    target.maintabRbtnMine = finder.castView(view, R.id.maintab_rbtn_mine, "field 'maintabRbtnMine'");
    // The group is stored under the field name radioGroup rather than a name derived from its id,
    // and the error text uses that field name.
    view = finder.findRequiredView(source, R.id.maintab_rgroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.maintab_rgroup, "field 'radioGroup'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.maintabRbtnHome = null;
    target.maintabRbtnShow = null;
    target.maintabRbtnMine = null;
    target.radioGroup = null;
  }
}
