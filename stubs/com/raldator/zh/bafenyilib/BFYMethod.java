// Stand-in for the maker's SDK (com.raldator.zh.bafenyilib, not served by any registry): its entry
// point (init) and the app states decided by the remote params.
package com.raldator.zh.bafenyilib;

import android.content.Context;

import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * States read from the params fetched by BFYRequest.getParams:
 * "isReviewState" (the app is under store review; default on) and
 * "isShowAdState" (ads may be shown; default off).
 * A param counts as on when it is true or "true" or 1 / "1".
 */
public class BFYMethod {
    private static Context appContext;

    /**
     * The SDK's only entry point: the Application calls it once in onCreate, before anything
     * reads or writes a setting (PreferenceUtil) or a param (BFYConfig).
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The application context handed to init.
     */
    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("BFYMethod.init(context) has not been called");
        }
        return appContext;
    }

    public static boolean isReviewState() {
        return isOn(BFYConfig.getOtherParamsForKey("isReviewState", "true"));
    }

    public static boolean isShowAdState() {
        return isOn(BFYConfig.getOtherParamsForKey("isShowAdState", "false"));
    }

    private static boolean isOn(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
