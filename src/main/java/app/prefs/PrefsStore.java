/*
 * A process-wide singleton over the SharedPreferences file "prefs_store" in private mode, looked
 * up through App.getInstance() on every call, so it only works after App.onCreate has set that
 * instance. Writes use apply(), which updates memory at once and saves to disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

/**
 * The app's own counters (push counts and times), kept in SharedPreferences.
 */
public class PrefsStore {
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("prefs_store", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
