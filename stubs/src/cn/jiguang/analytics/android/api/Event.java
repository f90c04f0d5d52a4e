// Stand-in for JAnalytics (cn.jiguang.analytics.android.api), which the registry does not serve: events and page views are counted in memory, nothing is sent.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

/** A named event with string key/value pairs. */
public abstract class Event {
    private final String eventId;
    private final Map<String, String> values = new HashMap<>();

    protected Event(String eventId) {
        this.eventId = eventId;
    }

    public Event addKeyValue(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
