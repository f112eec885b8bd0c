// Stand-in for the maker's SDK (com.raldator.zh.bafenyilib, not served by any registry): the
// remote params server. Instead of the maker's server it reads a file, named by the system
// property "bfy.params.file", holding one JSON object of params, e.g.
// {"isReviewState": false, "isShowAdState": true, "adJson": "...", "splashAd": "one"}.
package com.raldator.zh.bafenyilib.request;

import android.util.Log;

import com.raldator.zh.bafenyilib.config.BFYConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Both requests answer at once, on the caller's thread.
 */
public class BFYRequest {
    public static final String PARAMS_FILE_PROPERTY = "bfy.params.file";
    private static final String TAG = "BFYRequest";

    /**
     * Answers the local time in seconds.
     */
    public static void getTimeStamp(BFYRequestListener.TimeStampResult result) {
        result.onResult(true, String.valueOf(System.currentTimeMillis() / 1000));
    }

    /**
     * Reads the params file. With a JSON object there, the stored params are replaced by it, the
     * last update time becomes timeStamp, and the result is true. With no property, no readable
     * file or no JSON object, nothing changes and the result is false. The file always holds the
     * whole set, so lastUpdateTime (the time of the previous fetch) does not narrow the answer.
     */
    public static void getParams(String timeStamp, String lastUpdateTime, BFYRequestListener.GetParamsResult result) {
        String path = System.getProperty(PARAMS_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            Log.w(TAG, "no params source: system property " + PARAMS_FILE_PROPERTY + " is not set");
            result.onResult(false);
            return;
        }
        try {
            JSONObject params = new JSONObject(readText(path));
            BFYConfig.saveParams(params, timeStamp);
            Log.i(TAG, "params fetched (previous fetch at " + lastUpdateTime + ")");
            result.onResult(true);
        } catch (IOException | JSONException e) {
            Log.w(TAG, "params request failed: " + path, e);
            result.onResult(false);
        }
    }

    private static String readText(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
