/*
 * Plain stand-in for an outside interstitial ad SDK. No ad network is reached: a loaded ad is
 * a full-screen dialog with the word "Ad" and a Close button.
 */
package com.topgame.sdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoopFullAd {

    private static final String TAG = "LoopFullAd";

    private static Activity sActivity = null;

    private static boolean sReady = false;

    public static void loadingLoopInterstitialAd(Activity activity) {
        sActivity = activity;
        sReady = true;
        Log.i(TAG, "interstitial loaded");
    }

    /**
     * Shows the loaded interstitial on the activity's main thread, then loads the next one.
     */
    public static void showLoopInterstitialAd() {
        if (!sReady) {
            Log.i(TAG, "no interstitial ready");
            return;
        }
        sReady = false;
        final Activity activity = sActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                TextView text = new TextView(activity);
                text.setText("Ad");
                text.setTextSize(48);
                text.setGravity(Gravity.CENTER);
                layout.addView(text);
                Button close = new Button(activity);
                close.setText("Close");
                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                layout.addView(close);
                dialog.setContentView(layout);
                dialog.show();
                loadingLoopInterstitialAd(activity);
            }
        });
    }
}
