/*
 * Binds the skill-set prompt's four text views into RegisterSkillSetActivity's fields by resource
 * id. Every view is required, so a missing id throws with the named field in the message. No
 * listeners are set here because the activity attaches its own in setListener. unbind nulls the
 * four fields.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class RegisterSkillSetActivity$$ViewBinder<T extends RegisterSkillSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.tv_jump_to, "field 'tvJumpTo'");
    target.tvJumpTo = finder.castView(view, R.id.tv_jump_to, "field 'tvJumpTo'");
    view = finder.findRequiredView(source, R.id.tv_immediate_tell, "field 'tvImmediateTell'");
    target.tvImmediateTell = finder.castView(view, R.id.tv_immediate_tell, "field 'tvImmediateTell'");
  }

  @Override public void unbind(T target) {
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvJumpTo = null;
    target.tvImmediateTell = null;
  }
}
