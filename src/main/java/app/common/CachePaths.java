/*
 * Holds the image cache folder under the internal files directory, fixed when the class first
 * loads; App.getInstance() must already be set by then.
 */
package app.common;

import android.os.Environment;

import com.vr9.cv62.tvl.application.App;

/**
 * 存储路径
 */
public abstract class CachePaths {

    public static String imageCachePath;

    static {
        imageCachePath = App.getInstance().getFilesDir().getAbsolutePath() + "/img_cache2";
        String zybPath = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/zyb_cache";
    }

}
