/* Plain stand-in for Baidu Push's PushManager: the push service is not started; no message will arrive. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private PushManager() {
    }

    /**
     * Empty here; Baidu Push starts its service.
     */
    public static void startWork(Context context, int loginType, String apiKey) { }
}
