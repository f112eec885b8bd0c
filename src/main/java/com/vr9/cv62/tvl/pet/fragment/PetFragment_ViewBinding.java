/*
 * Binds the pet fragment's views to its fields and sends clicks on three views to
 * PetFragment.onViewClicked, which tells them apart by view id. Every lookup is required, so a
 * missing or wrongly typed view throws during construction. unbind reverses the binding: it clears
 * the fragment's view fields and removes the three listeners, and after that the fragment's
 * loadHeadPhoto sees a null view and returns.
 */
package com.vr9.cv62.tvl.pet.fragment;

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

public class PetFragment_ViewBinding implements Unbinder {
    public PetFragment target;

    /**
     * Kept so unbind can remove the listeners; the cl_info_edit and iv_back views exist only here
     * and are never given to the fragment.
     */
    public View ivAddEventView;
    public View clInfoEditView;
    public View ivBackView;

    @UiThread
    public PetFragment_ViewBinding(PetFragment target, View source) {
        this.target = target;

        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.iv_head_photo = Utils.findRequiredViewAsType(source, R.id.iv_head_photo, "field 'iv_head_photo'", ImageView.class);
        target.tv_pet_name = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tv_pet_name'", TextView.class);
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_home_date = Utils.findRequiredViewAsType(source, R.id.tv_home_date, "field 'tv_home_date'", TextView.class);
        // iv_add_event is both a field and a click source, so the same looked-up view is cast,
        // stored and given the listener.
        View view = Utils.findRequiredView(source, R.id.iv_add_event, "field 'iv_add_event' and method 'onViewClicked'");
        target.iv_add_event = Utils.castView(view, R.id.iv_add_event, "field 'iv_add_event'", ImageView.class);
        ivAddEventView = view;
        // The debouncing listener filters quick repeat clicks; the fragment's own isFastClick
        // check then filters again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv_pet_info = Utils.findRequiredViewAsType(source, R.id.rv_pet_info, "field 'rv_pet_info'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cl_info_edit, "method 'onViewClicked'");
        clInfoEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        PetFragment target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.iv_head_photo = null;
        target.tv_pet_name = null;
        target.iv_sex = null;
        target.tv_birth = null;
        target.tv_age = null;
        target.tv_home_date = null;
        target.iv_add_event = null;
        target.rv_pet_info = null;

        // Removing the anonymous listeners breaks the references they hold to the fragment.
        ivAddEventView.setOnClickListener(null);
        ivAddEventView = null;
        clInfoEditView.setOnClickListener(null);
        clInfoEditView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
