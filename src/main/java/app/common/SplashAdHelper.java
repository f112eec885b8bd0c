/*
 * Shows the splash ad through BFYAdMethod with settings read from BFYConfig. It logs new-user
 * events when the ad starts and when it shows, and passes the move-on signal to a SkipListener.
 */
package app.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class SplashAdHelper {
    public static void showSplashAd(final Activity activity, ViewGroup adContainer,
                                    boolean isNeedUserAge, final SkipListener listener) {
        // A finishing activity gets no ad, and no event is logged.
        if (activity.isFinishing()) return;

        EventLogger.logEventIfNewUser("004-1.30600.0-new4");

        BFYAdMethod.showSplashAd(
                activity,
                adContainer,
                BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""),
                isNeedUserAge,
                BFYConfig.getOtherParamsForKey("splashAd", "one"),
                new SplashAdCallBack() {
                    @Override
                    public void OnShow(boolean b) {
                        EventLogger.logEventIfNewUser("005-1.30600.0-new5");
                    }

                    @Override
                    public void skipNextPager() {
                        listener.skipNextPager();
                    }

                    // Clicks and errors do nothing here; moving to the next page happens only
                    // through skipNextPager.
                    @Override
                    public void OnClick() {
                    }

                    @Override
                    public void OnError(boolean b, String s, int i) {
                    }
                }
        );
    }
}
