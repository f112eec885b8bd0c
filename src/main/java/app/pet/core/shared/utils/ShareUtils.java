/*
 * Both public methods pass through shareImage, which turns a file path into a content URI under
 * the authority packageName + ".fileprovider". It then sends an ACTION_SEND intent aimed at one
 * named activity of the WECHAT package, and the two public methods differ only in that activity
 * name. Failures end in a short toast, not an exception: a path the provider does not cover, or no
 * matching activity installed.
 */
package app.pet.core.shared.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a picture to WeChat's share screens through the app's FileProvider.
 */
public abstract class ShareUtils {
    private static final String WECHAT = "com.tencent.mm";

    /** 分享给微信好友 */
    public static void shareToFriend(Activity activity, String path) {
        shareImage(activity, path, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /** 分享到微信朋友圈 */
    public static void shareToFriendCircle(Activity activity, String path) {
        shareImage(activity, path, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    private static void shareImage(Activity activity, String path, String screen) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        } catch (IllegalArgumentException e) {
            // The file is outside every root of res/xml/file_paths.xml.
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WECHAT, screen));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI, because the
        // provider's files are not otherwise readable to it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
