/* Plain stand-in for Sensors Data's SensorsDataAPI (analytics): tracked events are dropped; nothing is sent. */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    /**
     * Records nothing, unlike the real SDK, which queues the event for upload.
     */
    public void track(String eventName, JSONObject properties) {
    }
}
