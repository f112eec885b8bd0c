/*
 * Binds the pet info screen's views to the fields of a PetInfoActivity and sends clicks on eight
 * of those views to its onViewClicked method, which tells them apart by view id. The constructor
 * must run after the layout has been inflated, because every lookup is required and throws if the
 * id is absent or has the wrong view type. The views that carry listeners are also kept in this
 * object so that unbind can later remove those listeners, clear the activity's view fields and
 * mark the binding as spent.
 */
package com.vr9.cv62.tvl.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class PetInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a second unbind call is detected.
     */
    public PetInfoActivity target;

    /**
     * These raw view references exist only so unbind can remove the click listeners; the four cl_*
     * rows are kept only here and are never given to the activity.
     */
    public View ivBackView;
    public View tvNoSaveView;
    public View tvSaveView;
    public View ivHeadPhotoView;
    public View clSexView;
    public View clPetNameView;
    public View clBirthView;
    public View clHomeDateView;

    @UiThread
    public PetInfoActivity_ViewBinding(PetInfoActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws IllegalStateException when the id is missing or the
        // view is not the requested class, and the quoted description names the field in that
        // message.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        View view;
        // Views that are both a field and a click source are looked up once, cast to the field
        // type, kept in the matching *View field and then given a listener, so the field and the
        // click source are always the same view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // The debouncing listener filters quick repeat clicks before doClick forwards the clicked
        // view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_save, "field 'tv_no_save' and method 'onViewClicked'");
        target.tv_no_save = Utils.castView(view, R.id.tv_no_save, "field 'tv_no_save'", TextView.class);
        tvNoSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head_photo, "field 'iv_head_photo' and method 'onViewClicked'");
        target.iv_head_photo = Utils.castView(view, R.id.iv_head_photo, "field 'iv_head_photo'", ImageView.class);
        ivHeadPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four text views get no listener; taps on their rows arrive through the cl_*
        // containers bound below.
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_pet_name = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tv_pet_name'", TextView.class);
        target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
        target.tv_home_date = Utils.findRequiredViewAsType(source, R.id.tv_home_date, "field 'tv_home_date'", TextView.class);
        // Bound only for its click, so the description mentions the method and no field.
        view = Utils.findRequiredView(source, R.id.cl_sex, "method 'onViewClicked'");
        clSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_pet_name, "method 'onViewClicked'");
        clPetNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_birth, "method 'onViewClicked'");
        clBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_home_date, "method 'onViewClicked'");
        clHomeDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PetInfoActivity target = this.target;
        // Calling unbind twice is rejected here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to views from the layout.
        target.iv_screen = null;
        target.iv_back = null;
        target.tv_no_save = null;
        target.tv_save = null;
        target.iv_head_photo = null;
        target.tv_sex = null;
        target.tv_pet_name = null;
        target.tv_birth = null;
        target.tv_home_date = null;

        // Each listener is an anonymous class that holds the activity, so removing it before
        // dropping the view also breaks that reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvNoSaveView.setOnClickListener(null);
        tvNoSaveView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        ivHeadPhotoView.setOnClickListener(null);
        ivHeadPhotoView = null;
        clSexView.setOnClickListener(null);
        clSexView = null;
        clPetNameView.setOnClickListener(null);
        clPetNameView = null;
        clBirthView.setOnClickListener(null);
        clBirthView = null;
        clHomeDateView.setOnClickListener(null);
        clHomeDateView = null;
    }
}
