// Stand-in for the outside analytics service cn.jiguang.analytics (not served by any registry):
// nothing is sent; each event is logged and kept in memory.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JAnalyticsInterface {
    /** Every event handed in, oldest first (for tests). */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static void onEvent(Context context, Event event) {
        events.add(event);
        Log.i("JAnalytics", "event " + event);
    }
}
