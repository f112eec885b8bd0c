// Stand-in for the outside ad library com.bfy.adlibrary (not served by any registry): the splash
// ad's callbacks.
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnShow(boolean isShow);

    /**
     * The ad is over (or there is none): go on to the next page.
     */
    void skipNextPager();

    void OnClick();

    void OnError(boolean isError, String message, int code);
}
