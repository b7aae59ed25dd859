/*
 * Keeps a process-wide list of registered activities in one lazily created shared instance.
 */
package cn.com.draberex.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试用：登记调试模式下打开的窗口（BasicActivity在Lg.DEBUG时登记与注销）
 */
public class ViewServer {

    private static ViewServer server;

    /**
     * Holds strong references to the activities until removeWindow is called.
     */
    private final List<Activity> windows = new ArrayList<Activity>();

    /**
     * The activity argument is not used; every caller gets the same instance.
     */
    public static synchronized ViewServer get(Activity activity) {
        if (server == null) {
            server = new ViewServer();
        }
        return server;
    }

    public synchronized void addWindow(Activity activity) {
        // Duplicates are ignored, so an activity registered twice needs only one removal.
        if (!windows.contains(activity)) {
            windows.add(activity);
        }
    }

    public synchronized void removeWindow(Activity activity) {
        windows.remove(activity);
    }
}
