/*
 * Posts the reminder notification on API 11–15 with Notification.Builder.getNotification(). The
 * title is the app name and the icon is the app's launcher icon when it can be found. Tapping the
 * notification opens MA and clears it. A null message posts nothing.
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

public class NotificationLevel11 {

    /**
     * The same ID is used in NotifierMessageManager, so each new reminder replaces the previous
     * one and never adds a second.
     */
    private static final int NOTIFICATION_ID = 999;

    public static void showNotification(Context context, String message) {
        if (message != null) {
            int applogo = 0;
            try {
                // If the icon lookup fails, applogo stays 0, and no small or large icon is set.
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
                // Request code 999 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // it on each post.
                PendingIntent mContentPendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification.Builder noti = new Notification.Builder(context);
                noti.setContentTitle(title);
                noti.setContentText(message);
                if (applogo != 0) {
                    noti.setSmallIcon(applogo);
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), applogo);
                    noti.setLargeIcon(bmp);
                }
                noti.setContentIntent(mContentPendingIntent);
                // getNotification() is the builder method that is available below API 16, which is
                // the range this class serves.
                Notification notification = noti.getNotification();
                // FLAG_AUTO_CANCEL removes the notification from the shade when the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                LogUtil.i(e.getMessage());
            }
        }
    }
}
