/*
 * Wires the views and click handling of AddEventActivity to a layout through ButterKnife. The
 * constructor looks up each required view, casts it into the activity's public fields, and
 * attaches debouncing click listeners that all forward to onViewClicked; one clickable view gets a
 * listener but no field. unbind reverses this by clearing the fields and detaching the listeners,
 * and a second call throws.
 */
package com.vr9.cv62.tvl.pet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class AddEventActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null on unbind, which marks the bindings as cleared.
   */
  public AddEventActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  public View tvCancelView;

  public View tvSaveView;

  public View ivAddPhotoView;

  public View cslDetailTimeView;

  @UiThread
  public AddEventActivity_ViewBinding(final AddEventActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception raised when the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    // Every listener forwards to the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_detail_remake = Utils.findRequiredViewAsType(source, R.id.et_detail_remake, "field 'et_detail_remake'", EditText.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    target.cl_add_main = Utils.findRequiredViewAsType(source, R.id.cl_add_main, "field 'cl_add_main'", ConstraintLayout.class);
    target.tv_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_detail_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'iv_add_photo' and method 'onViewClicked'");
    target.iv_add_photo = Utils.castView(view, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
    ivAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view only needs a click handler, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.csl_detail_time, "method 'onViewClicked'");
    cslDetailTimeView = view;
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
    AddEventActivity target = this.target;
    // Clearing twice throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_save = null;
    target.et_detail_remake = null;
    target.et_detail_address = null;
    target.cl_add_main = null;
    target.tv_detail_time = null;
    target.iv_add_photo = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivAddPhotoView.setOnClickListener(null);
    ivAddPhotoView = null;
    cslDetailTimeView.setOnClickListener(null);
    cslDetailTimeView = null;
  }
}
