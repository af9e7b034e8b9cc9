// Stand-in for Umeng analytics (com.umeng.analytics), which no registry here serves: it records
// the page mode and counts events on this device only, and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    static PageMode pageMode = PageMode.AUTO;
    static final Map<String, Integer> events = new HashMap<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /**
     * Umeng's onEvent queues the event for upload; here it is only counted.
     */
    public static synchronized void onEvent(Context context, String eventId) {
        events.merge(eventId, 1, Integer::sum);
    }
}
