/*
 * Static entry points that the host activity calls from its lifecycle and that game code calls.
 * Each of them that queues work sends a message to the one CDH created in onCreate and dropped in
 * onDestroy, and does nothing while that CDH is null. Besides that, it lays a banner view over the
 * content, opens store pages, fetches the next house ad on a background thread, and sets a
 * repeating alarm that starts GameService.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.util.SharedPreferencesUtil;
import com.teltetec.sdk.vo.GameInfoItemVo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Entry point of the SDK: the activities hand their lifecycle on here, and the ad messages go to
 * the activity's CDH.
 */
public class SDKUtil {

    /** Inside CDH's auto-close range of 1..6999 ms. */
    private static final long SPLASH_TIME = 3000;

    /**
     * Shared by every static method that queues work; null before onCreate and after onDestroy.
     */
    private static CDH mCDH = null;

    /**
     * Set by onPause and cleared by onResume, so onResume can tell a return from the background
     * from the first resume after onCreate.
     */
    private static boolean mPaused = false;

    private static final String BANNER_TAG = "sdk_banner";

    public static void onCreate(Activity activity) {
        mCDH = new CDH(activity);
        mPaused = false;
        // The splash delay travels in the message's obj field, boxed as a Long.
        mCDH.sendMessage(mCDH.obtainMessage(CDH.SHOW_SPLASH_AD, SPLASH_TIME));
        setPushAlarm(activity);
    }

    public static void onPause(Activity activity) {
        mPaused = true;
        if (mCDH != null) {
            mCDH.onPause();
        }
    }

    /**
     * Coming back after a pause shows the house full ad.
     */
    public static void onResume(Activity activity) {
        if (mPaused && mCDH != null) {
            mCDH.sendEmptyMessage(CDH.SHOW_FULL_AD);
        }
        mPaused = false;
    }

    public static void onDestroy(Activity activity) {
        if (mCDH != null) {
            // A null token removes every pending callback and message, so a queued splash or full
            // ad cannot fire after the activity is gone.
            mCDH.removeCallbacksAndMessages(null);
        }
        mCDH = null;
    }

    public static void sendShowPromoteDialogMessage() {
        // The exit ad is queued only when CDH reports it prepared; otherwise the call does
        // nothing.
        if (mCDH != null && mCDH.isExitDialogPrepare()) {
            mCDH.sendEmptyMessage(CDH.SHOW_EXIT_AD);
        }
    }

    public static void exitApp() {
        if (mCDH != null) {
            mCDH.sendEmptyMessage(CDH.EXIT_APP);
        }
    }

    /**
     * Lays the activity's one banner over its content; a later call moves the same banner.
     */
    public static void addBanner(Activity activity, FrameLayout.LayoutParams params) {
        View banner = activity.getWindow().getDecorView().findViewWithTag(BANNER_TAG);
        if (banner != null) {
            banner.setLayoutParams(params);
            return;
        }
        // No ad network is served here: the banner is a plain strip standing in for one.
        TextView strip = new TextView(activity);
        strip.setText("Ad");
        strip.setTextColor(Color.WHITE);
        strip.setBackgroundColor(Color.rgb(0x6a, 0x1b, 0x9a));
        strip.setGravity(Gravity.CENTER);
        strip.setPadding(0, 24, 0, 24);
        strip.setTag(BANNER_TAG);
        activity.addContentView(strip, params);
    }

    public static void rateMe(Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            LogUtil.e("Open store page failed: " + e.getMessage());
        }
    }

    /**
     * Fetches the game after the one prepared last from the more-apps list, off the main thread,
     * and caches its picture. Returns the thread that does it.
     */
    public static Thread prepareNextAd(Activity activity) {
        // Only the application context reaches the worker thread, so the thread holds no reference
        // to the activity.
        final Context context = activity.getApplicationContext();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                prepareNextAd(context);
            }
        });
        thread.start();
        return thread;
    }

    /**
     * Synchronized on the class, so two prepare threads run one after the other, and each reads
     * the ad the previous one saved.
     */
    private static synchronized void prepareNextAd(Context context) {
        String moreAppUrl = SharedPreferencesUtil.getMoreAppUrl(context);
        if (moreAppUrl == null) {
            LogUtil.i("No more app url, no ad prepared");
            return;
        }
        try {
            URL listUrl = new URL(moreAppUrl);
            ByteArrayOutputStream list = new ByteArrayOutputStream();
            try (InputStream in = listUrl.openStream()) {
                ImageCacheUtil.copy(in, list);
            }
            JSONArray games = new JSONArray(list.toString("UTF-8"));
            GameInfoItemVo last = PrepareNextAdCache.getPrepareNextAd(context);
            // Rotation picks one past the last prepared package and wraps to 0. With three games
            // and the last prepared at index 2, next = (2 + 1) % 3 = 0. With no earlier ad, or a
            // package no longer listed, next stays 0. An empty list makes getJSONObject throw, and
            // the catch below logs it.
            int next = 0;
            for (int i = 0; last != null && i < games.length(); i++) {
                if (games.getJSONObject(i).getString("package").equals(last.getPackageName())) {
                    next = (i + 1) % games.length();
                }
            }
            JSONObject game = games.getJSONObject(next);
            GameInfoItemVo gameInfoItemVo = new GameInfoItemVo(game.getString("package"),
                    new URL(listUrl, game.getString("img")).toString());
            ImageCacheUtil.saveCacheFileInSDCard(context, gameInfoItemVo.getImgUrl());
            // The ad is recorded only after its picture is saved, so a failed download leaves the
            // earlier ad in place.
            PrepareNextAdCache.savePrepareNextAd(context, gameInfoItemVo);
            LogUtil.i("Prepared next ad: " + gameInfoItemVo.getPackageName());
        } catch (Exception e) {
            LogUtil.e("Prepare next ad failed: " + e);
        }
    }

    /**
     * Starts GameService with the push action every SharedPreferencesUtil.getPushTimeCycle hours.
     */
    private static void setPushAlarm(Context context) {
        Intent intent = new Intent(context, GameService.class);
        intent.setAction(context.getPackageName() + ".action.PUSH");
        PendingIntent operation = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Converts hours to milliseconds in long arithmetic: the default of 48 gives 48 ×
        // 3,600,000 = 172,800,000 ms.
        long cycle = SharedPreferencesUtil.getPushTimeCycle(context) * 60L * 60 * 1000;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + cycle,
                cycle, operation);
    }
}
