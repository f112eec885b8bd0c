/*
 * Checks the prompt that PetActivity opens at start when the notification manager reports
 * notifications off. Each start builds a fresh activity, and dialog() returns the latest dialog.
 * Closing the prompt starts nothing. The prompt's button starts the app notification settings
 * screen for this package and sets the banAd preference.
 */
package com.vr9.cv62.tvl.pet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The prompt PetActivity shows while notifications are off.
 */
public class NotifyPromptTest extends AppTestCase {

    PetActivity start() {
        return Robolectric.buildActivity(PetActivity.class).setup().get();
    }

    @Test
    public void promptOpensSettingsOrCloses() {
        start();
        // With notifications on, starting shows no dialog.
        assertNull(dialog());
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        PetActivity pet = start();
        Dialog prompt = dialog();
        assertNotNull(prompt.findViewById(R.id.tv_push_title));
        tap(prompt, R.id.iv_data_error_close);
        assertFalse(prompt.isShowing());
        assertNull(nextStarted(pet));
        // A third start shows the prompt again, so closing it once does not suppress it.
        pet = start();
        prompt = dialog();
        tap(prompt, R.id.btn_update);
        assertFalse(prompt.isShowing());
        Intent settings = nextStarted(pet);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(pet.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Besides opening settings, the button stores banAd as true.
        assertTrue(PreferenceUtil.getBoolean("banAd", false));
    }
}
