// Stand-in for the quote view's maker library official.doc.lib (not served by any registry):
// screen capture protection.
package official.doc.lib.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class ScreenSecurity {

    /**
     * Marks the activity's window secure, so it cannot be captured or shown on unsecure displays.
     * The view (may be null) is the part the maker's library guards; the whole window is covered
     * here, so it needs nothing of its own.
     */
    public static void protect(Activity activity, View view) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
}
