/*
 * Keeps two process-wide statics: the application context, set when the process starts, and the
 * stack of open activities that finishAllActivity empties.
 */
package cn.com.draberex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Stack;

/**
 * 功能描述：应用程序基础类，保存全局Context和已打开的Activity栈
 */
public class BasicApplication extends Application {

    /**
     * Every BasicActivity pushes itself here in onCreate and removes itself in finish.
     */
    public static Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * The application context, for code that has no activity at hand (set in onCreate).
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 关闭所有已打开的Activity
     */
    public static void finishAllActivity() {
        // Pops until the stack is empty; null or already finishing entries are only removed, not
        // finished again.
        while (activityStack.size() > 0) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
