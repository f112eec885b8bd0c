package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raldator.zh.bafenyilib.BFYMethod;

import org.litepal.LitePal;

import app.common.NotificationHelper;

/**
 * The application: hands the SDK and the database their context, and sends the wake-up push
 * when the app goes to the background.
 */
public class App extends Application {
    private static App instance;
    /**
     * Activities between onStart and onStop; 0 means the app is in the background.
     */
    private int startedActivities;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BFYMethod.init(this);
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // A rotation stops the activity too, but the app stays in front.
                if (startedActivities == 0 && !activity.isChangingConfigurations()) {
                    NotificationHelper.sendWakeupPush(App.this);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
