package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared steps of the app's tests: taps as a user makes them, the latest dialog and started screen,
 * and a fresh event bus for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The event bus, and FileProvider's roots, which it reads once, belong to one test's app. */
    @After
    public void resetEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void clearParams() {
        System.clearProperty("bfy.params.file");
    }

    /** Serves these remote params (a JSON object; null: no file) through the SDK stand-in's params file. */
    public static void params(String json) throws IOException {
        File file = File.createTempFile("params", ".json");
        file.deleteOnExit();
        if (json == null) file.delete(); else Files.writeString(file.toPath(), json);
        System.setProperty("bfy.params.file", file.getPath());
    }

    /** Lets time pass on the main thread, so taps are not taken as double taps. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void tap(View view) {
        idle();
        view.performClick();
        idle();
    }

    public static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
