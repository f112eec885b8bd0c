/*
 * Wires AddEventSuccessActivity to its layout. The constructor looks up every bound view, throws
 * if a required one is missing or of the wrong type, and routes clicks on the four buttons to
 * onViewClicked through debounced listeners. Those four views are also kept here so that unbind
 * can detach their listeners. unbind nulls every view field of the activity, which is how
 * ImageGenCallback and generateImage tell that the screen was torn down.
 */
package com.vr9.cv62.tvl.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class AddEventSuccessActivity_ViewBinding implements Unbinder {
  private AddEventSuccessActivity target;

  /**
   * Held only so that unbind can clear the click listeners; the activity's own fields are nulled
   * separately.
   */
  private View viewShareFriend;
  private View viewShareFriendCircle;
  private View viewBack;
  private View viewDelete;

  @UiThread
  public AddEventSuccessActivity_ViewBinding(AddEventSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the view is absent or not of
    // the given class.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.cl_bg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'cl_bg'", ConstraintLayout.class);
    // Found as a plain View first, so one reference serves both the typed field and the listener
    // registration.
    view = Utils.findRequiredView(source, R.id.tv_share_friend, "field 'tv_share_friend' and method 'onViewClicked'");
    target.tv_share_friend = Utils.castView(view, R.id.tv_share_friend, "field 'tv_share_friend'", TextView.class);
    viewShareFriend = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable post runs on
    // the main thread; this comes on top of the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_friend_circle, "field 'tv_share_friend_circle' and method 'onViewClicked'");
    target.tv_share_friend_circle = Utils.castView(view, R.id.tv_share_friend_circle, "field 'tv_share_friend_circle'", TextView.class);
    viewShareFriendCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_pet_photo = Utils.findRequiredViewAsType(source, R.id.iv_pet_photo, "field 'iv_pet_photo'", ImageView.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_remake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'tv_remake'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEventSuccessActivity target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fields such as cl_bg read as null in the activity, so late callbacks check them
    // before use.
    target.iv_screen = null;
    target.cl_bg = null;
    target.tv_share_friend = null;
    target.tv_share_friend_circle = null;
    target.iv_pet_photo = null;
    target.cl_main = null;
    target.tv_time = null;
    target.tv_address = null;
    target.tv_remake = null;
    target.tv_title = null;
    target.tv_back = null;
    target.tv_delete = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    viewShareFriend.setOnClickListener(null);
    viewShareFriend = null;
    viewShareFriendCircle.setOnClickListener(null);
    viewShareFriendCircle = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
