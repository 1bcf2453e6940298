/*
 * Binds the six views of a follow-friend row into an InterresstAdaper.FriendViewHolder when
 * constructed, and sets them back to null on unbind. The constructor looks up each view by id in
 * the inflated row and fails if any view is absent or has the wrong type. Unbind may run only
 * once, because the first call drops the held target.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class InterresstAdaper$FriendViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; nulling it is what makes a second unbind throw.
   */
  private InterresstAdaper.FriendViewHolder target;

  @UiThread
  public InterresstAdaper$FriendViewHolder_ViewBinding(InterresstAdaper.FriendViewHolder target,
      View source) {
    this.target = target;

    target.headerIv = Utils.findRequiredViewAsType(source, R.id.iv_headimg_mine, "field 'headerIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    target.userDescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'userDescriptionTv'", TextView.class);
    target.followFriendLl = Utils.findRequiredViewAsType(source, R.id.ll_follow_fiend, "field 'followFriendLl'", LinearLayout.class);
    target.followFriendIcon = Utils.findRequiredViewAsType(source, R.id.iv_follow_friend_icon, "field 'followFriendIcon'", ImageView.class);
    target.followFriendTv = Utils.findRequiredViewAsType(source, R.id.tv_follow_fiend, "field 'followFriendTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterresstAdaper.FriendViewHolder target = this.target;
    // A repeated call lands here because the first call already cleared this reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerIv = null;
    target.userNameTv = null;
    target.userDescriptionTv = null;
    target.followFriendLl = null;
    target.followFriendIcon = null;
    target.followFriendTv = null;
  }
}
