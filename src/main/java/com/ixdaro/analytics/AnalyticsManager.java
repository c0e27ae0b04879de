package com.ixdaro.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Reports the game's events. No analytics service is named by the code, so events go to the log.
 */
public class AnalyticsManager {

    private static final String TAG = "Analytics";

    private static AnalyticsManager sInstance;

    /**
     * Created on first use under the class lock.
     */
    public static synchronized AnalyticsManager ins() {
        if (sInstance == null) {
            sInstance = new AnalyticsManager();
        }
        return sInstance;
    }

    public void reportEvent(String event, Map params) {
        // A null params map is logged as "null".
        Log.i(TAG, "event:" + event + " params:" + params);
    }
}
