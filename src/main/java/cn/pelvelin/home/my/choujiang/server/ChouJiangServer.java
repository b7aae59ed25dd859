/*
 * A started, unbound service that, about one second after each start, broadcasts an Intent with
 * action ChouJiangServer carrying a running count. Each start cancels the pending post first, so
 * starts within that second produce a single broadcast, and onDestroy cancels any post still
 * waiting.
 */
package cn.pelvelin.home.my.choujiang.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.com.draberex.tools.Lg;

public class ChouJiangServer extends Service {
    private static final String TAG = "ChouJiangServer";
    public static final String BROADCAST_ACTION = "ChouJiangServer";
    private final Handler handler = new Handler();
    Intent intent;
    /**
     * Counts broadcasts over this instance's life; it is pre-incremented, so the first broadcast
     * carries "1".
     */
    int counter = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        intent = new Intent(BROADCAST_ACTION);
        Lg.print(TAG, "onCreate");
    }


    @Override
    public void onStart(Intent intent, int startid) {
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, 1000); // 1 second
    }


    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            DisplayLoggingInfo();
        }
    };


    private void DisplayLoggingInfo() {
        Lg.print(TAG, "开始抽奖");
        intent.putExtra("counter", String.valueOf(++counter));

        sendBroadcast(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        Lg.print(TAG, "onBind");
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Lg.print(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Lg.print(TAG, "onStartCommand");
        // Service's default onStartCommand forwards to onStart, which is where the delayed
        // broadcast is scheduled.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        handler.removeCallbacks(sendUpdatesToUI);
        super.onDestroy();
        Lg.print(TAG, "onDestroy");
    }


}
