/*
 * Turns queued messages into the SDK's ad dialogs and into the app's exit. handleMessage picks a
 * case by msg.what; the splash and full-screen cases show the cached ad only in portrait and only
 * when its image is already cached, while the exit case shows an exit dialog or quits at once.
 * After each ad case, SDKUtil.prepareNextAd runs. The dialogs are kept in fields so that onPause
 * can close them. The exit dialog's listener keeps the open flag and close time that
 * isExitDialogPrepare reads.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.R;

public class CDH extends Handler {
    /**
     * Values for Message.what; each has its own case in handleMessage, and any other value only
     * logs an error.
     */
    public static final int SHOW_SPLASH_AD = 1001;
    public static final int SHOW_EXIT_AD = 1002;
    public static final int SHOW_FULL_AD = 1003;

    public static final int EXIT_APP = 1009;

    private Activity mActivity;

    private EAD exitAdDialog;

    private SAD splashAdDialog;

    /**
     * The implicit no-argument Handler constructor binds this handler to the Looper of the thread
     * that builds it, so the dialogs are shown on that thread.
     */
    public CDH(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Written only by mEADListener and read only by isExitDialogPrepare; the timestamp starts at
     * 0, so the 500 ms gate is open before the first close.
     */
    private boolean dialogShow = false;
    private long closeExitTimeStamp = 0;

    private EAD.EADListener mEADListener = new EAD.EADListener() {

        public void dialogClose() {
            LogUtil.i("Exit dialog close");
            dialogShow = false;
            closeExitTimeStamp = System.currentTimeMillis();
        }

        public void dialogOpen() {
            LogUtil.i("Exit dialog open");
            dialogShow = true;
        }
    };


    public void handleMessage(Message msg) {
        switch (msg.what) {
            //Show Ad
            case SHOW_SPLASH_AD:
                LogUtil.i("--Splash Ad--");
                // msg.obj must be a Long: a null would throw NullPointerException when unboxed,
                // and any other type would throw ClassCastException.
                long splashTime = (Long) msg.obj;
                splashAd(splashTime);
                // The next ad is queued only after the current one is shown, because each show
                // method reads the ad now held in PrepareNextAdCache.
                SDKUtil.prepareNextAd(mActivity);
                break;
            case SHOW_EXIT_AD:
                LogUtil.i("--Show Exit Ad--");
                showExitAd();
                SDKUtil.prepareNextAd(mActivity);
                break;
            case SHOW_FULL_AD:
                LogUtil.i("--House Full Ad--");
                houseFullAd();
                SDKUtil.prepareNextAd(mActivity);
                break;
            case EXIT_APP:
                // The SDK is torn down and the activity finished before the process is killed,
                // because nothing after killProcess runs.
                SDKUtil.onDestroy(mActivity);
                mActivity.finish();
                Process.killProcess(Process.myPid());
                break;
            default:
                LogUtil.e("---");
        }

    }

    private void houseFullAd() {
        // In landscape nothing is shown, and handleMessage still calls prepareNextAd.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }


        GameInfoItemVo gameInfoItemVo = PrepareNextAdCache.getPrepareNextAd(mActivity);
        String picUrl = null;
        if (gameInfoItemVo != null) {
            picUrl = gameInfoItemVo.getImgUrl();
        }


        // The ad is shown only if its image file is already in the cache; a missing item, a null
        // URL or an uncached image only logs. The dialog goes into splashAdDialog, so onPause also
        // closes it.
        if (picUrl != null && ImageCacheUtil.existsCacheFileInSDCard(mActivity, picUrl)) {
            splashAdDialog = new SAD(mActivity, R.id.normal, gameInfoItemVo);
            splashAdDialog.show();
        } else {
            LogUtil.i("Not have house full ad");
        }
    }

    private void splashAd(long splashTime) {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }


        GameInfoItemVo gameInfoItemVo = PrepareNextAdCache.getPrepareNextAd(mActivity);
        String picUrl = null;
        if (gameInfoItemVo != null) {
            picUrl = gameInfoItemVo.getImgUrl();
        }


        if (picUrl != null && ImageCacheUtil.existsCacheFileInSDCard(mActivity, picUrl)) {
            splashAdDialog = new SAD(mActivity, R.id.normal, gameInfoItemVo);
            splashAdDialog.show();

            // Only a delay from 1 to 6999 ms closes the splash automatically. With 0, a negative
            // value or 7000 or more, it stays open until dismissed in some other way.
            if (splashTime > 0 && splashTime < 7000) {
                final Timer timer = new Timer();
                final SAD splashDialog = splashAdDialog;
                TimerTask task = new TimerTask() {
                    // Runs on the Timer's own thread, not this handler's; it closes this splash,
                    // not a later full-screen ad, and then ends the Timer's thread.
                    public void run() {
                        if (splashDialog.isShowing()) {
                            splashDialog.dismiss();
                            LogUtil.i("Auto close SplashAdDialog!");
                        } else {
                            LogUtil.i("SplashAdDialog already close!");
                        }
                        timer.cancel();
                    }
                };

                timer.schedule(task, splashTime);
            }
        } else {
            LogUtil.i("Not have splash ad");
        }
    }

    private void showExitAd() {
        // Unlike the other ads, there is no orientation or image-cache check. With no cached ad,
        // the app exits at once, as in EXIT_APP.
        GameInfoItemVo gameInfoItemVo = PrepareNextAdCache.getPrepareNextAd(mActivity);
        if (gameInfoItemVo != null) {
            exitAdDialog = new EAD(mActivity, R.id.normal, gameInfoItemVo, mEADListener);
            exitAdDialog.show();
        } else {
            SDKUtil.onDestroy(mActivity);
            this.mActivity.finish();
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Closes whichever dialog is still open so that no dialog outlives the paused activity.
     */
    public void onPause() {
        if (this.exitAdDialog != null && this.exitAdDialog.isShowing()) {
            exitAdDialog.dismiss();
        }
        if (this.splashAdDialog != null && this.splashAdDialog.isShowing()) {
            splashAdDialog.dismiss();
        }
    }

    /**
     * Example: the dialog closed at 10000 ms, and a check at 10300 ms gives diff 300, so the
     * result is false. A check at 10600 ms gives true, provided no dialog is open.
     */
    public boolean isExitDialogPrepare() {
        long diff = System.currentTimeMillis() - closeExitTimeStamp;
        return diff >= 500 && dialogShow == false;
    }
}
