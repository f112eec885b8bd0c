// Stand-in for the quote view's maker library official.doc.lib (not served by any registry): the
// holder of the activity and app id that the library's checks work on.
package official.doc.lib.security;

import android.app.Activity;

public class SecurityHelper {
    public final Activity activity;
    public final String appId;

    public SecurityHelper(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }
}
