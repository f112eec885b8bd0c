// Stand-in for the maker's SDK (com.raldator.zh.bafenyilib, not served by any registry): the
// remote parameters last fetched by BFYRequest.getParams.
package com.raldator.zh.bafenyilib.config;

import android.util.Log;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last fetched params are kept in the SDK's preferences (see PreferenceUtil), so they outlive
 * the process. Params used by the SDK itself: "adServer" (the ad server address),
 * "isReviewState" and "isShowAdState" (see BFYMethod).
 */
public class BFYConfig {
    private static final String KEY_PARAMS = "bfy_params";
    private static final String KEY_LAST_UPDATE_TIME = "bfy_last_update_time";

    /**
     * The param's value as text (numbers and booleans too), or defValue when absent or null.
     */
    public static String getOtherParamsForKey(String key, String defValue) {
        String json = PreferenceUtil.getString(KEY_PARAMS, "");
        if (json.isEmpty()) {
            return defValue;
        }
        try {
            Object value = new JSONObject(json).opt(key);
            return value == null || value == JSONObject.NULL ? defValue : String.valueOf(value);
        } catch (JSONException e) {
            Log.w("BFYConfig", "stored params are not a JSON object", e);
            return defValue;
        }
    }

    /**
     * The ad server address from the "adServer" param, "" when none.
     */
    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    /**
     * The time stamp (seconds, as text) of the last successful fetch, "0" before the first.
     */
    public static String getLastUpdateTime() {
        return PreferenceUtil.getString(KEY_LAST_UPDATE_TIME, "0");
    }

    /**
     * Replaces the stored params with a freshly fetched set.
     */
    public static void saveParams(JSONObject params, String updateTime) {
        PreferenceUtil.put(KEY_PARAMS, params.toString());
        PreferenceUtil.put(KEY_LAST_UPDATE_TIME, updateTime);
    }
}
