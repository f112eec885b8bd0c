/*
 * Looks up the photo-list screen's views in the given root view, stores them in the activity's
 * fields, and routes clicks on three of them to the activity's onViewClicked through debouncing
 * listeners. The constructor must run before those fields are read; unbind then clears the fields,
 * detaches the listeners, and may be called only once.
 */
package com.vr9.cv62.tvl.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class AllPhotoActivity_ViewBinding implements Unbinder {
  public AllPhotoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * own fields are nulled; the close view has no activity field, so this is its only reference.
   */
  public View viewTvSure;

  public View viewTvGetTitle;

  public View viewTvClose;

  @UiThread
  public AllPhotoActivity_ViewBinding(final AllPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClicked'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rc_all_photo = Utils.findRequiredViewAsType(source, R.id.rc_all_photo, "field 'rc_all_photo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_title, "field 'tv_get_title' and method 'onViewClicked'");
    target.tv_get_title = Utils.castView(view, R.id.tv_get_title, "field 'tv_get_title'", TextView.class);
    viewTvGetTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_loading_tips = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips, "field 'tv_loading_tips'", TextView.class);
    // The close view is looked up only to attach the click handler; no field on the activity
    // receives it.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPhotoActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.tv_sure = null;
    target.rc_all_photo = null;
    target.tv_get_title = null;
    target.tv_loading_tips = null;

    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvGetTitle.setOnClickListener(null);
    viewTvGetTitle = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
