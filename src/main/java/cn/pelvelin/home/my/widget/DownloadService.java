/*
 * Shows a download-progress notification built from a custom RemoteViews layout and updates it in
 * place. Each start command builds a new notification at 0% and posts it under the layout id.
 * Later notify calls with that same id replace it. The static downHandler turns progress messages
 * into updates, using UpdataModule's percent and downlength, or a completion message into 100%.
 * The fields are static and shared, so createNotification must run before any update, or they are
 * still null.
 */
package cn.pelvelin.home.my.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.module.UpdataModule;

public class DownloadService extends Service {

    private static RemoteViews contentView;
    private static Notification notification;
    private static NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        createNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public void createNotification()
    {
        // 自定义Notification显示的view
        notification = new Notification(R.drawable.applogo, "安装包正在下载...",
                System.currentTimeMillis());
        // 属性设置ongoing,即USER点击它后，它也不会因此消失。
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        contentView = new RemoteViews(getPackageName(), R.layout.notification_item);

        contentView.setProgressBar(R.id.progress, 100, 0, false);
        contentView.setTextViewText(R.id.tv_progress, "0%");
        notification.contentView = contentView;

        // 点击通知后自动清除
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 如果这个id相同将不会生成一个新的通知，替代原来的通知，下载后用来更新。
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The layout id doubles as the notification id, so every update replaces this
        // notification.
        notificationManager.notify(R.layout.notification_item, notification);
    }



    public static void notifyNotification(long percent, long downlength)
    {
        // For example, percent 30 and downlength 200 give 100*30/200 = 15%, and a bar at 30 of
        // 200. The division is on longs and truncates; a downlength of 0 throws
        // ArithmeticException.
        contentView.setTextViewText(R.id.tv_progress, 100 * percent / downlength + "%");
        contentView.setProgressBar(R.id.progress, (int) downlength, (int) percent, false);
        notification.contentView = contentView;
        notificationManager.notify(R.layout.notification_item, notification);
    }

    public static Handler downHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            switch (msg.what) {
                // 下载进度更新
                case 64566: {
                    notifyNotification(UpdataModule.getInstance().percent, UpdataModule.getInstance().downlength);
                    break;
                }
                // 下载完成
                case 989546: {
                    // Equal arguments give "100%" and a full bar.
                    notifyNotification(100, 100);
                    break;
                }
            }
        }
    };
}
