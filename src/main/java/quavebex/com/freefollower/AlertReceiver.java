/*
 * Builds and posts a reminder notification each time this receiver gets a broadcast. On Android O
 * and later it first registers the "reminder" channel, which the builder must name. Tapping the
 * notification launches MoreInfoNotification, and auto-cancel removes the notification on that
 * tap.
 */
package quavebex.com.freefollower;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the reminder that MainActivity schedules; tapping it opens MoreInfoNotification.
 */
public class AlertReceiver extends BroadcastReceiver {
    /**
     * Every post uses this same id, so a new reminder replaces one that is still showing instead
     * of adding a second.
     */
    int notifID = 69;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist only from API 26. Registering the same channel id on every
        // broadcast does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("reminder", "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "reminder");
        } else {
            builder = new Notification.Builder(context);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one matching pending intent and refreshes
        // its extras, rather than making a new one per reminder.
        PendingIntent moreInfo = PendingIntent.getActivity(context, 0, new Intent(context, MoreInfoNotification.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder))
                .setContentIntent(moreInfo)
                .setAutoCancel(true);
        notificationManager.notify(notifID, builder.build());
    }
}
