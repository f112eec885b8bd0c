package app.pet.core.shared.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and reports the answer once, through the caller's callback.
 * The activity hands its permission results to onRequestPermissionsResult.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onResult(boolean isAllPermissionsGranted);
    }

    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();

    /**
     * Answers at once when every permission is already granted; otherwise shows the reason and
     * asks the system, and the answer comes back under requestCode.
     */
    public static void requestPermission(Activity activity, String tag, int requestCode, String reason,
                                         String[] permissions, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onResult(true);
            return;
        }
        pending.put(requestCode, callback);
        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) return;
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callback.onResult(granted);
    }
}
