/*
 * Single callback that SplashAdHelper calls when the splash ad flow asks to move on.
 */
package app.common;

public interface SkipListener {
    void skipNextPager();
}
