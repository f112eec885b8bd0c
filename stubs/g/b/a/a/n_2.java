// Stand-in for an obfuscated outside class g.b.a.a.n_2 (a size helper, not served by any registry).
package g.b.a.a;

import android.content.res.Resources;

public class n_2 {

    /**
     * dp to pixels with the system display density, rounded.
     */
    public static int a(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
