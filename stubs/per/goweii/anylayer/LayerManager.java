// Stand-in for the outside dialog library per.goweii.anylayer (not served by any registry):
// the callback types of a layer.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Callback types used by {@link AnyLayer}.
 */
public interface LayerManager {

    /**
     * Animations of the content view; either may return null for none.
     */
    interface IAnim {
        Animator inAnim(View contentView);

        Animator outAnim(View contentView);
    }

    /**
     * Runs once after the content is inflated, before the layer is first shown.
     */
    interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    /**
     * Click on a view of the content, found by id.
     */
    interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View view);
    }
}
