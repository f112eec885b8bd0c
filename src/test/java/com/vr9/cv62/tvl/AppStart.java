package com.vr9.cv62.tvl;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: launches SplashActivity as the launcher would and prints the screen it reached.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Intent next = nextStarted(splash);
        assertNotNull(next);
        System.out.println("SplashActivity -> " + next.getComponent().getShortClassName());
    }
}
