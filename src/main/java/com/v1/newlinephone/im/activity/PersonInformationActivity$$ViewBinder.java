/*
 * Binds the views of PersonInformationActivity's profile layout into the activity's fields and
 * clears them again. bind looks up each of 24 view ids in the given source with findRequiredView,
 * casts the result to the target field's declared type with castView, and stores it on the target.
 * unbind sets those same 24 fields back to null. The bind-then-unbind pairing means the activity's
 * bound view fields are usable only between the two calls. The activity also looks up tvBack
 * itself in initView, which overwrites the value stored here with a view of the same id.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * The type parameter is bounded by PersonInformationActivity, so every field written below must
 * stay non-private in that activity for these direct assignments to compile.
 */
public class PersonInformationActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.PersonInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is resolved in two steps: findRequiredView fails, rather than returning null, when
   * the id is absent from source, and castView converts the plain View to the field's type. The
   * quoted text names the Java field, so a failure reports which field could not be bound. The
   * view local is reused for every lookup, and the order of the pairs carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Adding a bound view means adding a findRequiredView and castView pair here and a matching
    // null assignment in unbind, with the same id and description.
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
    view = finder.findRequiredView(source, R.id.person_header_layout, "field 'personHeaderLayout'");
    target.personHeaderLayout = finder.castView(view, R.id.person_header_layout, "field 'personHeaderLayout'");
    view = finder.findRequiredView(source, R.id.personal_signature_ll, "field 'personalSignatureLl'");
    target.personalSignatureLl = finder.castView(view, R.id.personal_signature_ll, "field 'personalSignatureLl'");
    view = finder.findRequiredView(source, R.id.personal_order_rl, "field 'personalOrderRl'");
    target.personalOrderRl = finder.castView(view, R.id.personal_order_rl, "field 'personalOrderRl'");
    view = finder.findRequiredView(source, R.id.personal_source_rl, "field 'personalSourceRl'");
    target.personalSourceRl = finder.castView(view, R.id.personal_source_rl, "field 'personalSourceRl'");
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg'");
    target.btnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'");
    view = finder.findRequiredView(source, R.id.btn_take_phone, "field 'btnTakePhone'");
    target.btnTakePhone = finder.castView(view, R.id.btn_take_phone, "field 'btnTakePhone'");
    view = finder.findRequiredView(source, R.id.btn_send_phone_ll, "field 'btnSendPhoneLl'");
    target.btnSendPhoneLl = finder.castView(view, R.id.btn_send_phone_ll, "field 'btnSendPhoneLl'");
    view = finder.findRequiredView(source, R.id.btn_remove_shield, "field 'btnRemoveShield'");
    target.btnRemoveShield = finder.castView(view, R.id.btn_remove_shield, "field 'btnRemoveShield'");
    view = finder.findRequiredView(source, R.id.blur_iv, "field 'blurIv'");
    target.blurIv = finder.castView(view, R.id.blur_iv, "field 'blurIv'");
    view = finder.findRequiredView(source, R.id.iv_mengban, "field 'ivMengban'");
    target.ivMengban = finder.castView(view, R.id.iv_mengban, "field 'ivMengban'");
    view = finder.findRequiredView(source, R.id.avatar_personal, "field 'avatarPersonal'");
    target.avatarPersonal = finder.castView(view, R.id.avatar_personal, "field 'avatarPersonal'");
    view = finder.findRequiredView(source, R.id.iv_avatar_shiled, "field 'ivAvatarShiled'");
    target.ivAvatarShiled = finder.castView(view, R.id.iv_avatar_shiled, "field 'ivAvatarShiled'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.btn_accept_req, "field 'btn_accept_req'");
    target.btn_accept_req = finder.castView(view, R.id.btn_accept_req, "field 'btn_accept_req'");
    view = finder.findRequiredView(source, R.id.iv_person_gender, "field 'ivPersonGender'");
    target.ivPersonGender = finder.castView(view, R.id.iv_person_gender, "field 'ivPersonGender'");
    view = finder.findRequiredView(source, R.id.tv_person_age, "field 'tvPersonAge'");
    target.tvPersonAge = finder.castView(view, R.id.tv_person_age, "field 'tvPersonAge'");
    view = finder.findRequiredView(source, R.id.tv_personal_desc, "field 'tvPersonalDesc'");
    target.tvPersonalDesc = finder.castView(view, R.id.tv_personal_desc, "field 'tvPersonalDesc'");
    // The id and the field name differ here, since all_btn_rl is stored in allBtnLayout, so the
    // description names the field and not the id.
    view = finder.findRequiredView(source, R.id.all_btn_rl, "field 'allBtnLayout'");
    target.allBtnLayout = finder.castView(view, R.id.all_btn_rl, "field 'allBtnLayout'");
    view = finder.findRequiredView(source, R.id.personal_order_tv, "field 'personalOrderTv'");
    target.personalOrderTv = finder.castView(view, R.id.personal_order_tv, "field 'personalOrderTv'");
  }

  /**
   * Releases the references to views in the same order bind set them; any field added to bind must
   * also be cleared here, or the activity would keep that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.personHeaderLayout = null;
    target.personalSignatureLl = null;
    target.personalOrderRl = null;
    target.personalSourceRl = null;
    target.btnSendMsg = null;
    target.btnTakePhone = null;
    target.btnSendPhoneLl = null;
    target.btnRemoveShield = null;
    target.blurIv = null;
    target.ivMengban = null;
    target.avatarPersonal = null;
    target.ivAvatarShiled = null;
    target.tvBack = null;
    target.btn_accept_req = null;
    target.ivPersonGender = null;
    target.tvPersonAge = null;
    target.tvPersonalDesc = null;
    target.allBtnLayout = null;
    target.personalOrderTv = null;
  }
}
