// Stand-in for the outside dialog library per.goweii.anylayer (not served by any registry):
// a small dialog layer built on android.app.Dialog.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A full-screen dialog: the background colour fills the screen behind the content layout, which is
 * placed by the gravity (centre by default). Tapping the background dismisses the layer when
 * cancelableOnTouchOutside is on; the back key does when cancelableOnClickKeyBack is on (both on
 * by default). With an out animation, dismiss() removes the dialog when the animation ends, while
 * isShow() turns false at once.
 */
public class AnyLayer {
    private final Context context;
    private int layoutId;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private final Map<Integer, LayerManager.OnLayerClickListener> clickListeners = new LinkedHashMap<>();

    private Dialog dialog;
    private FrameLayout background;
    private View content;
    private boolean bound;
    private boolean dismissing;

    private AnyLayer(Context context) {
        this.context = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.dataBinder = binder;
        return this;
    }

    /**
     * A later listener for the same id replaces the earlier one.
     */
    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        for (int id : viewIds) {
            clickListeners.put(id, (layer, v) -> layer.dismiss());
        }
        return this;
    }

    /**
     * Finds a view of the content (inflating it first if needed); null when absent.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        ensureDialog();
        return (V) content.findViewById(viewId);
    }

    public void show() {
        ensureDialog();
        if (isShow()) {
            return;
        }
        if (!bound) {
            bound = true;
            if (dataBinder != null) {
                dataBinder.bind(this);
            }
        }
        for (Map.Entry<Integer, LayerManager.OnLayerClickListener> entry : clickListeners.entrySet()) {
            View view = content.findViewById(entry.getKey());
            if (view != null) {
                final LayerManager.OnLayerClickListener listener = entry.getValue();
                view.setOnClickListener(v -> listener.onClick(AnyLayer.this, v));
            }
        }
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.setCancelable(cancelableOnClickKeyBack);
        dismissing = false;
        content.setTranslationY(0);
        dialog.show();
        if (contentAnim != null) {
            // Started just before the first frame, when the content has its size.
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    Animator in = contentAnim.inAnim(content);
                    if (in != null) {
                        in.start();
                    }
                    return true;
                }
            });
        }
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        dismissing = true;
        Animator out = contentAnim == null ? null : contentAnim.outAnim(content);
        if (out == null) {
            closeDialog();
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeDialog();
            }
        });
        out.start();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing() && !dismissing;
    }

    private void closeDialog() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone.
            e.printStackTrace();
        }
    }

    private void ensureDialog() {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        background = new FrameLayout(context);
        background.setBackgroundColor(backgroundColor);
        background.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        content = LayoutInflater.from(context).inflate(layoutId, background, false);
        // Taps on the content itself must not reach the background.
        content.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.gravity = gravity;
        background.addView(content, params);
        dialog.setContentView(background, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
        }
        dialog.setOnDismissListener(d -> dismissing = false);
    }
}
