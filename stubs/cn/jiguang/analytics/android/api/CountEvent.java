// Stand-in for the outside analytics service cn.jiguang.analytics (not served by any registry):
// an event that is counted by its id.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    private final String eventId;

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public String toString() {
        return "CountEvent{" + eventId + ", " + getKeyValues() + "}";
    }
}
