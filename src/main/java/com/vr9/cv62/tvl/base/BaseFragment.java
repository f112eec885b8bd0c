/*
 * Gives each fragment a fixed lifecycle: onCreateView inflates getLayoutId() without attaching it
 * and binds views through ButterKnife, onViewCreated then calls finishCreateView, and
 * onDestroyView unregisters from EventBus and unbinds. createEventBus registers the fragment once
 * and keeps one listener, which onMessageEvent calls on the main thread for every posted
 * MessageEvent. The touch, click and status-height helpers cast the host to BaseActivity, so the
 * fragment must live inside one; isFastClick shares the activity's last-click time with it and its
 * other fragments.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.event.MessageEvent;

/**
 * Base of the fragments: inflates getLayoutId(), binds its views, then calls finishCreateView.
 * The touch and click helpers are the hosting BaseActivity's.
 */
public abstract class BaseFragment extends Fragment {

    public interface OnEventBusListener extends BaseActivity.OnEventBusListener {
    }

    public Unbinder unbinder;
    public BaseActivity.OnEventBusListener eventBusListener;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The unbinder has to be set here, because onDestroyView unbinds it without a null check.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering goes with the view, not the fragment, so a fragment whose view is rebuilt
        // must call createEventBus again to keep receiving events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    public void setStatusHeight(View view) {
        ((BaseActivity) requireActivity()).setStatusHeight(view);
    }

    public void addScaleTouch(View view) {
        ((BaseActivity) requireActivity()).addScaleTouch(view);
    }

    public boolean isFastClick() {
        return ((BaseActivity) requireActivity()).isFastClick();
    }

    public void createEventBus(BaseActivity.OnEventBusListener listener) {
        eventBusListener = listener;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (eventBusListener != null) {
            eventBusListener.onMessageEvent(messageEvent);
        }
    }
}
