/*
 * Starts SplashActivity and checks which screen it opens. A first run goes to PetInfoActivity; a
 * run with firstIntoPet false goes to PetActivity. The splash ad is requested only when the params
 * switch ads on and the user is not pro. start() idles the main looper so that navigation posted
 * by the splash runs, and it requires the splash to finish itself.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bfy.adlibrary.BFYAdMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.pet.PetActivity;
import com.vr9.cv62.tvl.pet.PetInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestCase {

    /** Launches the start screen and returns the name of the screen it opens. */
    private String start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // The splash must close itself once it has moved on.
        assertTrue(splash.isFinishing());
        return nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void firstRunEndsOnTheProfileWithItsViewsBound() {
        assertEquals(PetInfoActivity.class.getName(), start());
        PetInfoActivity info = Robolectric.buildActivity(PetInfoActivity.class).setup().get();
        assertEquals("MM", info.tv_sex.getText().toString());
        assertEquals(View.INVISIBLE, info.iv_back.getVisibility());
    }

    @Test
    public void laterRunsEndOnTheHomeWithItsFragmentShowing() {
        // Marks the user as no longer new.
        PreferenceUtil.put("firstIntoPet", false);
        assertEquals(PetActivity.class.getName(), start());
        PetActivity home = Robolectric.buildActivity(PetActivity.class).setup().get();
        idle();
        assertTrue(home.petFragment.isVisible());
        // The home fragment's list is bound with two rows.
        assertEquals(2, home.petFragment.rv_pet_info.getAdapter().getItemCount());
    }

    @Test
    public void adsSwitchedOnAskTheSplashAdUnlessPro() throws Exception {
        // adJson is itself a JSON string, escaped inside the params JSON.
        params("{\"isReviewState\":false,\"isShowAdState\":true,"
                + "\"adJson\":\"{\\\"tt_id\\\":\\\"1\\\"}\",\"splashAd\":\"two\"}");
        // requestCount is static and can carry over between tests, so only the rise from this
        // value is checked.
        int asked = BFYAdMethod.requestCount;
        assertEquals(PetInfoActivity.class.getName(), start());
        assertEquals(asked + 1, BFYAdMethod.requestCount);
        // The ad JSON reaches the request unescaped.
        assertEquals("{\"tt_id\":\"1\"}", BFYAdMethod.lastAdJson);
        assertEquals("two", BFYAdMethod.lastSplashAd);

        // Pro users get no new request even with ads on.
        PreferenceUtil.put("isPro", true);
        PreferenceUtil.put("firstIntoPet", false);
        assertEquals(PetActivity.class.getName(), start());
        assertEquals(asked + 1, BFYAdMethod.requestCount);
    }
}
