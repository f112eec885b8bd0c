package com.vr9.cv62.tvl.base;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.event.MessageEvent;
import app.pet.core.shared.utils.PermissionHelper;

/**
 * Base of every screen: sets the layout from getLayout(), binds its views, then calls initView.
 * Also holds the shared touch, click and event bus helpers.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    /**
     * Two taps closer than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent messageEvent);
    }

    public Unbinder unbinder;
    public OnEventBusListener eventBusListener;
    public long lastClickTime;

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Gives the spacer view the height of the status bar.
     */
    public void setStatusHeight(View view) {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        view.setLayoutParams(params);
    }

    /**
     * Shrinks the view a little while it is pressed; the click itself still goes through.
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
            return false;
        });
    }

    /**
     * True when this tap follows the last one too closely.
     */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Hands every posted MessageEvent to the listener until the screen is destroyed.
     */
    public void createEventBus(OnEventBusListener listener) {
        eventBusListener = listener;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void postEventBus(int code, Object data) {
        EventBus.getDefault().post(new MessageEvent(code, data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (eventBusListener != null) {
            eventBusListener.onMessageEvent(messageEvent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
