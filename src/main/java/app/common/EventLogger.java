/*
 * Sends named count events to JAnalytics and writes each id to the log; the second method sends
 * only for users marked new.
 */
package app.common;

import android.util.Log;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;

public class EventLogger {
    public static void logEvent(String eventId) {
        Event event = new CountEvent(eventId);
        // The id serves as both the key and the value of the event's single attribute.
        event.addKeyValue(eventId, eventId);
        JAnalyticsInterface.onEvent(App.getInstance(), event);
        Log.e("adfwz", eventId);
    }

    public static void logEventIfNewUser(String eventId) {
        // An unset "newUser" preference counts as false, so nothing is sent.
        if (!PreferenceUtil.getBoolean("newUser", false)) return;
        logEvent(eventId);
    }
}
