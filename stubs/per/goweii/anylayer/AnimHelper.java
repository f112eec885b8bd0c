// Stand-in for the outside dialog library per.goweii.anylayer (not served by any registry):
// ready-made content animations.
package per.goweii.anylayer;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class AnimHelper {
    private static final long DURATION = 250;

    /**
     * Slides the view up from one view height below its place to its place.
     */
    public static ObjectAnimator createBottomInAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getHeight(), 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }

    /**
     * Slides the view from where it is down by one view height.
     */
    public static ObjectAnimator createBottomOutAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), target.getHeight());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }
}
