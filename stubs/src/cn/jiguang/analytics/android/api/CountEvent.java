// Stand-in for JAnalytics (cn.jiguang.analytics.android.api), which the registry does not serve: events and page views are counted in memory, nothing is sent.
package cn.jiguang.analytics.android.api;

/** An event that is only counted. */
public class CountEvent extends Event {
    public CountEvent(String eventId) {
        super(eventId);
    }
}
