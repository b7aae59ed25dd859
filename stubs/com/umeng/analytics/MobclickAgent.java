/* Plain stand-in for Umeng's MobclickAgent (analytics): events are dropped; nothing is sent. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    private MobclickAgent() {
    }

    /**
     * Drops the event, unlike Umeng's SDK, which stores and reports it.
     */
    public static void onEvent(Context context, String eventId) { }
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) { }
}
