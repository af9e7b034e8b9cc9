/*
 * Prepares notifications at application start by caching the system notification manager
 * statically, registering a low-importance channel where supported, then constructing the poster's
 * notifier.
 */
package app.notify;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.umzid.R;

import notification.util.poster.NotificationPoster;

public class NotificationHelper {

    /**
     * Stays null until init runs.
     */
    public static NotificationManager notificationManager;

    public static void init(Application application) {
        notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older devices get a notifier built
        // without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("Notifa", application.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            new NotificationPoster.Notifier(application, "Notifa");
        } else {
            new NotificationPoster.Notifier(application);
        }
    }
}
