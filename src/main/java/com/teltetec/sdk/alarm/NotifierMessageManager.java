/*
 * Posts the reminder notification on API 16 and above with Notification.Builder.build(). The title
 * is the app name, and tapping opens MA and clears the notification. A null message posts nothing.
 */
package com.teltetec.sdk.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teltetec.sdk.MA;
import com.teltetec.sdk.util.AppUtil;
import com.teltetec.sdk.util.LogUtil;

public class NotifierMessageManager {

    /**
     * Shared with NotificationLevel11, so a reminder from either class replaces the last one.
     */
    private static final int NOTIFICATION_ID = 999;

    public static void showNotification(Context context, String message) {
        if (message != null) {
            int applogo = 0;
            try {
                // If the icon lookup fails, the method continues with applogo 0, and no icon is
                // set.
                try {
                    final PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                    applogo = applicationInfo.icon;
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


                Intent contentIntent = new Intent(context, MA.class);
                String title = AppUtil.getAppName(context).toString();
                // Request code 999 and FLAG_UPDATE_CURRENT keep one PendingIntent, which is
                // updated on each post.
                final PendingIntent contentPendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder noti = new Notification.Builder(context);
                noti.setContentTitle(title);
                noti.setContentText(message);
                if (applogo != 0) {
                    noti.setSmallIcon(applogo);
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), applogo);
                    noti.setLargeIcon(bmp);
                }
                noti.setContentIntent(contentPendingIntent);
                // build() exists only from API 16, which is why GameService sends only those
                // versions here.
                Notification notification = noti.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                // Exceptions from building or posting, including a failed app-name lookup, are
                // logged, and nothing is shown.
                LogUtil.i(e.getMessage());
            }
        }
    }
}
