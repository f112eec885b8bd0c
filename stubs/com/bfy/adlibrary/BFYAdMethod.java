// Stand-in for the outside ad library com.bfy.adlibrary (not served by any registry): an ad service
// that never shows an ad. It records each request and tells the caller to go on.
package com.bfy.adlibrary;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.SplashAdCallBack;

/**
 * The last request's arguments and the number of requests are kept in the public fields below
 * (the only trace of a request, for tests).
 */
public class BFYAdMethod {
    public static int requestCount;
    public static String lastAdServer;
    public static String lastAdJson;
    public static boolean lastNeedUserAge;
    public static String lastSplashAd;

    /**
     * Records the request, shows nothing and calls skipNextPager() at once.
     */
    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean isNeedUserAge, String splashAd, SplashAdCallBack callBack) {
        requestCount++;
        lastAdServer = adServer;
        lastAdJson = adJson;
        lastNeedUserAge = isNeedUserAge;
        lastSplashAd = splashAd;
        Log.i("BFYAdMethod", "splash ad requested (" + splashAd + "), none shown");
        callBack.skipNextPager();
    }
}
