/*
 * Hosts the game in a Cocos2dxActivity and wires in an ad SDK and game-services sign-in. onCreate
 * sets up SDKUtil, a Leaderboards object, bottom banners, a looping interstitial and
 * GameHelperApi, in that order. The lifecycle overrides then forward pause and resume to SDKUtil,
 * and start, stop and activity results to GameHelperApi, each after the superclass call.
 */
package com.telneria.atlantisbubble;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.telneria.atlantisbubble.lib.Leaderboards;
import com.teltetec.gpgame.GameHelper;
import com.teltetec.gpgame.GameHelperApi;
import com.teltetec.sdk.SDKUtil;
import com.teltetec.sdk.util.LogUtil;
import com.topgame.sdk.ad.LoopFullAd;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {
    String TAG = MainActivity.class.getSimpleName();
    Handler mHandler = new Handler();

    Leaderboards mLeaderboardObj = null;

    SharedPreferences mSharedPreferences = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKUtil.onCreate(this);

        mLeaderboardObj = new Leaderboards();
        mLeaderboardObj.onCreate(savedInstanceState, this);

        addBannerBottom();

        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int Width = displaymetrics.widthPixels;
            int Height = displaymetrics.heightPixels;

            // At 480x800 both checks pass, so addBannerBottom runs a second time after the
            // unconditional call above; at 240x320 or smaller only that first call happens.
            if (Width > 240 && Height > 320) {
                LogUtil.i("big phone");
                addBannerBottom();
            } else {
                LogUtil.i("small phone");
            }
        } catch (Exception ex) {
            LogUtil.i(ex.getMessage());
        }

        LoopFullAd.loadingLoopInterstitialAd(this);

        // This activity is passed twice, once as the activity and once as the listener that
        // receives onSignInFailed and onSignInSucceeded.
        GameHelperApi.initGameHelper(this, this);

    }

    private void addBannerBottom() {
        // Full width and content height, pinned to the bottom centre of the frame.
        FrameLayout.LayoutParams adBannerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        adBannerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        SDKUtil.addBanner(this, adBannerParams);
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        GameHelperApi.onActivityResult(request, response, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtil.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtil.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        LogUtil.i("onStart");
        GameHelperApi.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        LogUtil.i("onStop");
        GameHelperApi.onStop();
    }

    /**
     * Both sign-in callbacks only log, so no state changes on success or failure.
     */
    public void onSignInFailed() {
        LogUtil.i("onSignInFailed");
    }

    public void onSignInSucceeded() {
        LogUtil.i("onSignInSucceeded");
    }
}
