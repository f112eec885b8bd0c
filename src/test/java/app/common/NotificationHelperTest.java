/*
 * Drives NotificationHelper against Robolectric's notification manager and PrefsStore. Before each
 * test, the two ITEMS entries are cached, and pushes take them in turn. Today's push count sits in
 * prefs under formatTimestamp of now, and the last push time sits under "lastPushTime"; setting
 * that to 0 skips the wait. After each test, reset drops the cached bean and the manager the
 * helper holds.
 */
package app.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.bean.NotifyContentData;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import java.util.List;

import app.prefs.PrefsStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The wake-up push: the cached entries, the daily cap, the gap and the screen a tap opens.
 */
public class NotificationHelperTest extends AppTestCase {
    /**
     * Entry one has a URL and type 111, entry two an empty URL and type 1.
     */
    static final String ITEMS = "{\"item\":[{\"url\":\"https://example.com/a\",\"title\":\"喂食提醒\",\"go\":\"weChat\","
            + "\"content\":\"该喂猫了\",\"type\":\"111\"},{\"url\":\"\",\"title\":\"记录\",\"go\":\"weChat\",\"content\":\"今天\",\"type\":\"1\"}]}";
    Context app = RuntimeEnvironment.getApplication();
    PrefsStore prefs = PrefsStore.getInstance();

    @Before
    public void cache() {
        NotificationHelper.cacheNotifyContent(ITEMS);
    }

    @After
    public void reset() {
        // The bean is a static singleton, so clearing it keeps one test's list out of the next.
        ReflectionHelpers.setStaticField(NotifyContentDataBean.class, "instance", null);
        NotificationHelper.notificationManager = null;
    }

    NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Every test that posts twice still finds one, so each push replaces the one before.
     */
    Notification only() {
        List<Notification> all = shadowOf(manager()).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    int today() {
        return prefs.getInt(AppUtils.formatTimestamp(System.currentTimeMillis()), 0);
    }

    void assertShows(int layout, String title, int icon) {
        Notification n = only();
        assertEquals(layout, n.contentView.getLayoutId());
        // Inflates the notification's RemoteViews so its title and icon can be read.
        View v = n.contentView.apply(app, new FrameLayout(app));
        assertEquals(title, ((TextView) v.findViewById(R.id.title)).getText().toString());
        // getCreatedFromResId tells which mipmap the icon drawable came from.
        assertEquals(icon, shadowOf(((ImageView) v.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cacheKeepsListUnlessEmptyOrBroken() {
        List<NotifyContentData> list = NotifyContentDataBean.getInstance().getNotifyContentDataList();
        assertEquals("喂食提醒", list.get(0).getTitle());
        assertEquals("1", list.get(1).getType());
        // An empty string, an empty list, truncated JSON and a missing "item" key each leave the
        // same list object in place.
        for (String bad : new String[]{"", "{\"item\":[]}", "{\"item\":[{", "{\"x\":1}"}) {
            NotificationHelper.cacheNotifyContent(bad);
            assertSame(list, NotifyContentDataBean.getInstance().getNotifyContentDataList());
        }
    }

    @Test
    public void backgroundPostsEntriesInTurn() {
        ActivityController<BrowserUrlActivity> c = Robolectric.buildActivity(BrowserUrlActivity.class,
                new Intent().putExtra("url", "about:blank")).setup();
        Configuration land = new Configuration(app.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A rotation alone posts nothing; only going to the background does.
        c.configurationChange(land);
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
        // Pausing and stopping posts the first entry and makes today's count 1.
        c.pause().stop();
        assertShows(R.layout.customer_notitfication_layout2, "喂食提醒", R.mipmap.icon_notify_111);
        assertEquals(1, today());
        prefs.putLong("lastPushTime", 0);
        NotificationHelper.sendWakeupPush(app);
        // The second entry comes out with the other layout and its own type icon.
        assertShows(R.layout.customer_notitfication_layout, "记录", R.mipmap.icon_notify_1);
        assertEquals(2, today());
    }

    @Test
    public void tapOpensBrowserWithUrlOrSplashWithout() {
        NotificationHelper.pushNextNotification(app);
        // The intent saved in the tap's PendingIntent shows which screen a tap opens.
        Intent tap = shadowOf(only().contentIntent).getSavedIntent();
        assertEquals(BrowserUrlActivity.class.getName(), tap.getComponent().getClassName());
        BrowserUrlActivity browser = Robolectric.buildActivity(BrowserUrlActivity.class, tap).setup().get();
        // The content frame's first child is the activity's vertical root, and the root's second
        // child is the WebView.
        ViewGroup root = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/a", shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
        // The second entry has an empty URL, so its tap goes to the splash screen.
        NotificationHelper.pushNextNotification(app);
        tap = shadowOf(only().contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void capStopsPushesForTheDay() throws Exception {
        // Five pushes already today block the next while no remote cap is set.
        prefs.putInt(AppUtils.formatTimestamp(System.currentTimeMillis()), 5);
        NotificationHelper.sendWakeupPush(app);
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
        // Raising wakeupPushMaxNum to 6 allows exactly one more push.
        params("{\"wakeupPushMaxNum\":6}");
        AppUtils.fetchRemoteParams(ok -> { });
        NotificationHelper.sendWakeupPush(app);
        only();
        assertEquals(6, today());
        // The gap is cleared, but the count of 6 has reached the cap, so nothing more is posted.
        prefs.putLong("lastPushTime", 0);
        NotificationHelper.sendWakeupPush(app);
        assertEquals(6, today());
    }

    @Test
    public void waitsTenMinutesAndNeedsNotificationsOn() {
        NotificationHelper.sendWakeupPush(app);
        // Nine minutes since the last push is too soon, and the count stays 1.
        prefs.putLong("lastPushTime", System.currentTimeMillis() - 9 * 60_000);
        NotificationHelper.sendWakeupPush(app);
        assertEquals(1, today());
        // Exactly ten minutes is enough.
        prefs.putLong("lastPushTime", System.currentTimeMillis() - 10 * 60_000);
        NotificationHelper.sendWakeupPush(app);
        assertEquals(2, today());
        assertEquals("记录", only().extras.getString(Notification.EXTRA_TITLE));
        prefs.putLong("lastPushTime", 0);
        // With notifications switched off, nothing is posted even though the gap is cleared.
        shadowOf(manager()).setNotificationsEnabled(false);
        NotificationHelper.sendWakeupPush(app);
        assertEquals(2, today());
    }
}
