/*
 * Wires each of the 33 view fields of a MyInfoActivity to the view with the matching resource id,
 * and clears them again. bind looks up every id in source through the ButterKnife Finder, casts
 * the view to the field's declared type and stores it on target. unbind sets the same fields back
 * to null. bind must run before the activity touches any of these fields, and after unbind they
 * stay null until bind runs again.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * The type parameter lets one binder fill a MyInfoActivity or any subclass of it, because it only
 * touches fields declared in MyInfoActivity.
 */
public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is missing from
   * source. castView does the same when the found view is not of the field's type. So a layout
   * change that drops or retypes one of these ids fails at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view only carries each found view into the cast that follows; it is reused for every lookup.
    View view;
    // Lookups run in this fixed order and stop at the first failure, so every field after a
    // failing id stays unassigned.
    view = finder.findRequiredView(source, R.id.rl_act_myinfo_position, "field 'mPosition'");
    target.mPosition = finder.castView(view, R.id.rl_act_myinfo_position, "field 'mPosition'");
    view = finder.findRequiredView(source, R.id.rl_act_myinfo_company, "field 'mCompany'");
    target.mCompany = finder.castView(view, R.id.rl_act_myinfo_company, "field 'mCompany'");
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
    view = finder.findRequiredView(source, R.id.iv_act_info_icon, "field 'ivActInfoIcon'");
    target.ivActInfoIcon = finder.castView(view, R.id.iv_act_info_icon, "field 'ivActInfoIcon'");
    view = finder.findRequiredView(source, R.id.rl_act_myinfo_icon, "field 'rlActMyinfoIcon'");
    target.rlActMyinfoIcon = finder.castView(view, R.id.rl_act_myinfo_icon, "field 'rlActMyinfoIcon'");
    view = finder.findRequiredView(source, R.id.tv_act_info_name, "field 'tvActInfoName'");
    target.tvActInfoName = finder.castView(view, R.id.tv_act_info_name, "field 'tvActInfoName'");
    view = finder.findRequiredView(source, R.id.rl_act_myinfo_name, "field 'rlActMyinfoName'");
    target.rlActMyinfoName = finder.castView(view, R.id.rl_act_myinfo_name, "field 'rlActMyinfoName'");
    view = finder.findRequiredView(source, R.id.tv_act_info_describe, "field 'tvActInfoDescribe'");
    target.tvActInfoDescribe = finder.castView(view, R.id.tv_act_info_describe, "field 'tvActInfoDescribe'");
    // rlActMyinfoDescribe is declared as LinearLayout in the activity, unlike the RelativeLayout
    // rows. The view at this id must therefore be a LinearLayout for the cast to pass.
    view = finder.findRequiredView(source, R.id.rl_act_myinfo_describe, "field 'rlActMyinfoDescribe'");
    target.rlActMyinfoDescribe = finder.castView(view, R.id.rl_act_myinfo_describe, "field 'rlActMyinfoDescribe'");
    view = finder.findRequiredView(source, R.id.tv_act_info_age, "field 'tvActInfoAge'");
    target.tvActInfoAge = finder.castView(view, R.id.tv_act_info_age, "field 'tvActInfoAge'");
    view = finder.findRequiredView(source, R.id.rl_act_myinfo_age, "field 'rlActMyinfoAge'");
    target.rlActMyinfoAge = finder.castView(view, R.id.rl_act_myinfo_age, "field 'rlActMyinfoAge'");
    view = finder.findRequiredView(source, R.id.tv_act_info_sex, "field 'tvActInfoSex'");
    target.tvActInfoSex = finder.castView(view, R.id.tv_act_info_sex, "field 'tvActInfoSex'");
    view = finder.findRequiredView(source, R.id.rl_act_myinfo_sex, "field 'rlActMyinfoSex'");
    target.rlActMyinfoSex = finder.castView(view, R.id.rl_act_myinfo_sex, "field 'rlActMyinfoSex'");
    view = finder.findRequiredView(source, R.id.age_set_rl, "field 'age_set_rl'");
    target.age_set_rl = finder.castView(view, R.id.age_set_rl, "field 'age_set_rl'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish'");
    target.tv_finish = finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
    // mPickerUI and include make up the age picker panel, which the activity shows and hides
    // around an age edit.
    view = finder.findRequiredView(source, R.id.picker_ui_view, "field 'mPickerUI'");
    target.mPickerUI = finder.castView(view, R.id.picker_ui_view, "field 'mPickerUI'");
    view = finder.findRequiredView(source, R.id.include, "field 'include'");
    target.include = finder.castView(view, R.id.include, "field 'include'");
    view = finder.findRequiredView(source, R.id.tv_signname, "field 'tvSignname'");
    target.tvSignname = finder.castView(view, R.id.tv_signname, "field 'tvSignname'");
    view = finder.findRequiredView(source, R.id.tv_mine_tag, "field 'tvMineTag'");
    target.tvMineTag = finder.castView(view, R.id.tv_mine_tag, "field 'tvMineTag'");
    view = finder.findRequiredView(source, R.id.rl_mine_tag, "field 'rlMineTag'");
    target.rlMineTag = finder.castView(view, R.id.rl_mine_tag, "field 'rlMineTag'");
    view = finder.findRequiredView(source, R.id.tv_mine_skill, "field 'tvMineSkill'");
    target.tvMineSkill = finder.castView(view, R.id.tv_mine_skill, "field 'tvMineSkill'");
    view = finder.findRequiredView(source, R.id.rl_mine_skill, "field 'rlMineSkill'");
    target.rlMineSkill = finder.castView(view, R.id.rl_mine_skill, "field 'rlMineSkill'");
    view = finder.findRequiredView(source, R.id.tv_mine_position, "field 'tvMinePosition'");
    target.tvMinePosition = finder.castView(view, R.id.tv_mine_position, "field 'tvMinePosition'");
    view = finder.findRequiredView(source, R.id.tv_act_info_position, "field 'tvActInfoPosition'");
    target.tvActInfoPosition = finder.castView(view, R.id.tv_act_info_position, "field 'tvActInfoPosition'");
    view = finder.findRequiredView(source, R.id.tv_mine_company, "field 'tvMineCompany'");
    target.tvMineCompany = finder.castView(view, R.id.tv_mine_company, "field 'tvMineCompany'");
    view = finder.findRequiredView(source, R.id.tv_act_info_company, "field 'tvActInfoCompany'");
    target.tvActInfoCompany = finder.castView(view, R.id.tv_act_info_company, "field 'tvActInfoCompany'");
    view = finder.findRequiredView(source, R.id.tv_my_tag, "field 'tvMyTag'");
    target.tvMyTag = finder.castView(view, R.id.tv_my_tag, "field 'tvMyTag'");
    view = finder.findRequiredView(source, R.id.tv_skill_type, "field 'tvSkillType'");
    target.tvSkillType = finder.castView(view, R.id.tv_skill_type, "field 'tvSkillType'");
  }

  /**
   * Dropping every reference lets the views be collected once the activity is finished with them,
   * and any later use of these fields meets null. It assigns without reading the views, so it also
   * clears the fields a partial bind did reach.
   */
  @Override public void unbind(T target) {
    target.mPosition = null;
    target.mCompany = null;
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.ivActInfoIcon = null;
    target.rlActMyinfoIcon = null;
    target.tvActInfoName = null;
    target.rlActMyinfoName = null;
    target.tvActInfoDescribe = null;
    target.rlActMyinfoDescribe = null;
    target.tvActInfoAge = null;
    target.rlActMyinfoAge = null;
    target.tvActInfoSex = null;
    target.rlActMyinfoSex = null;
    target.age_set_rl = null;
    target.tv_cancel = null;
    target.tv_finish = null;
    target.mPickerUI = null;
    target.include = null;
    target.tvSignname = null;
    target.tvMineTag = null;
    target.rlMineTag = null;
    target.tvMineSkill = null;
    target.rlMineSkill = null;
    target.tvMinePosition = null;
    target.tvActInfoPosition = null;
    target.tvMineCompany = null;
    target.tvActInfoCompany = null;
    target.tvMyTag = null;
    target.tvSkillType = null;
  }
}
