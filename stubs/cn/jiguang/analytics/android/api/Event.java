// Stand-in for the outside analytics service cn.jiguang.analytics (not served by any registry):
// an analytics event.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Event {
    private final Map<String, String> keyValues = new LinkedHashMap<>();

    public Event addKeyValue(String key, String value) {
        keyValues.put(key, value);
        return this;
    }

    public Map<String, String> getKeyValues() {
        return keyValues;
    }
}
