/*
 * Binds the share menu's five platform rows and its close button from the layout source onto the
 * matching fields of a ShareChoiceActivity. It routes close-button clicks to the target's back()
 * through a debouncing listener. unbind clears the same six fields.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class ShareChoiceActivity$$ViewBinder<T extends ShareChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so a renamed id surfaces at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.share_wechat_ll, "field 'shareWechatLl'");
    target.shareWechatLl = finder.castView(view, R.id.share_wechat_ll, "field 'shareWechatLl'");
    view = finder.findRequiredView(source, R.id.share_friends_ll, "field 'shareFriendsLl'");
    target.shareFriendsLl = finder.castView(view, R.id.share_friends_ll, "field 'shareFriendsLl'");
    view = finder.findRequiredView(source, R.id.share_qq_friends_ll, "field 'shareQqFriendsLl'");
    target.shareQqFriendsLl = finder.castView(view, R.id.share_qq_friends_ll, "field 'shareQqFriendsLl'");
    view = finder.findRequiredView(source, R.id.share_qq_space_ll, "field 'shareQqSpaceLl'");
    target.shareQqSpaceLl = finder.castView(view, R.id.share_qq_space_ll, "field 'shareQqSpaceLl'");
    view = finder.findRequiredView(source, R.id.share_webo_ll, "field 'shareWeboLl'");
    target.shareWeboLl = finder.castView(view, R.id.share_webo_ll, "field 'shareWeboLl'");
    // One view lookup serves two purposes here: it fills closeIvbtn and receives the click
    // listener that implements the @OnClick on back().
    view = finder.findRequiredView(source, R.id.close_ivbtn, "field 'closeIvbtn' and method 'back'");
    target.closeIvbtn = finder.castView(view, R.id.close_ivbtn, "field 'closeIvbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the close
   * button's view.
   */
  @Override public void unbind(T target) {
    target.shareWechatLl = null;
    target.shareFriendsLl = null;
    target.shareQqFriendsLl = null;
    target.shareQqSpaceLl = null;
    target.shareWeboLl = null;
    target.closeIvbtn = null;
  }
}
