/*
 * A started service that posts one rotating reminder notification for each push request. It runs
 * only on API 11 and above. The message position and the last push time are kept in shared
 * preferences between calls.
 */
package com.teltetec.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.teltetec.sdk.alarm.NotificationLevel11;
import com.teltetec.sdk.alarm.NotifierMessageManager;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.SharedPreferencesUtil;

public class GameService extends Service {

    /**
     * 推送信息
     */
    private final String[] PUSH_MESSAGE_LIST = {
            "Hero, come on!",
            "The dragon's egg has released",
            "Find the dragon's Treasure"
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String pnString = getPackageName();
        // Below API 11 nothing is posted, and the superclass's result is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action;
        // A null intent, or one with no action, is treated as a push, but only when the last push
        // was at least 8 hours ago. An explicit push action is not throttled.
        if (intent != null && intent.getAction() != null) {
            action = intent.getAction();
        } else {
            LogUtil.e("GameService intent is null");
            action = pnString + ".action.PUSH";

            long lastTime = SharedPreferencesUtil.getLastPushTimeStamp(this);
            long now = System.currentTimeMillis();
            //if lastTime less than 8 hours
            if (now - lastTime < 1000 * 60 * 60 * 8) {
                LogUtil.d("Last push time less than 8 hours");
                return START_STICKY;
            }
        }

        String pushActionStr = pnString + ".action.PUSH";


        if (action != null && action.equals(pushActionStr)) {

            int index = SharedPreferencesUtil.getPushMessageIndex(this);
            String message = "";
            // A stored index outside 0..2 leaves the message empty, and an empty but non-null
            // message still gets posted.
            if (index >= 0 && index < PUSH_MESSAGE_LIST.length) {
                message = PUSH_MESSAGE_LIST[index];
            }

            // API 11–15 use the class that calls getNotification(); API 16 and above use the one
            // that calls build().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                NotificationLevel11.showNotification(this, message);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                NotifierMessageManager.showNotification(this, message);
            }
            // Messages cycle 0, 1, 2, 0. A stored 5 shows "" and then saves 0; a stored -1 shows
            // "" and then saves 0.
            index++;
            if (index >= PUSH_MESSAGE_LIST.length) {
                index = 0;
            }
            SharedPreferencesUtil.savePushMessageIndex(this, index);
            SharedPreferencesUtil.saveLastPushGameTimeStamp(this);
        } else {
            LogUtil.i("Failed" + action);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        return null;
    }
}
