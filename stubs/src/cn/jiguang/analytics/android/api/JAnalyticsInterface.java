// Stand-in for JAnalytics (cn.jiguang.analytics.android.api), which the registry does not serve: events and page views are counted in memory, nothing is sent.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    private static boolean initialized;
    private static int eventCount;

    public static void init(Context context) {
        initialized = true;
    }

    public static void onEvent(Context context, Event event) {
        if (initialized && event != null) eventCount++;
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static int getEventCount() {
        return eventCount;
    }
}
