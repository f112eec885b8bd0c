/*
 * Checks that fetchRemoteParams reads the file set by params(), reports success or failure to its
 * callback and exposes the values through BFYConfig. It also checks that SplashActivity caches the
 * notifyContent param as the notification list and logs one count event for a new user when ads
 * are on. After each test, reset drops the cached bean and the recorded events.
 */
package app.common;

import static org.junit.Assert.*;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;

import java.util.Collections;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start's remote params, the notification texts it caches and the splash events it logs.
 */
public class RemoteParamsTest extends AppTestCase {
    boolean fetched;

    @After
    public void reset() {
        ReflectionHelpers.setStaticField(NotifyContentDataBean.class, "instance", null);
        JAnalyticsInterface.events.clear();
    }

    @Test
    public void fetchReadsParamsFileAndSplashCachesNotifyContent() throws Exception {
        params("{\"wakeupPushMaxNum\":3,\"notifyContent\":{\"item\":[{\"url\":\"\",\"title\":\"喂食\",\"go\":\"\",\"content\":\"c\",\"type\":\"2\"}]}}");
        // fetched is read right after the call, so the callback has already run by the time
        // fetchRemoteParams returns.
        AppUtils.fetchRemoteParams(ok -> fetched = ok);
        assertTrue(fetched);
        // The fetched "3" wins over the default "5".
        assertEquals("3", BFYConfig.getOtherParamsForKey("wakeupPushMaxNum", "5"));
        // Starting the splash is what turns the notifyContent param into the cached list.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("喂食", NotifyContentDataBean.getInstance().getNotifyContentDataList().get(0).getTitle());
        // null deletes the file, so the next fetch reports false.
        params(null);
        AppUtils.fetchRemoteParams(ok -> fetched = ok);
        assertFalse(fetched);
    }

    @Test
    public void splashAdEventsOnlyForNewUser() throws Exception {
        params("{\"isReviewState\":false,\"isShowAdState\":true}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, JAnalyticsInterface.events.size());
        CountEvent event = (CountEvent) JAnalyticsInterface.events.get(0);
        assertEquals("004-1.30600.0-new4", event.getEventId());
        // The event carries its own id as both key and value.
        assertEquals(Collections.singletonMap(event.getEventId(), event.getEventId()), event.getKeyValues());
        // A returning user starts the splash without adding an event, so the count stays 1.
        PreferenceUtil.put("firstIntoPet", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, JAnalyticsInterface.events.size());
    }
}
