/*
 * The game's only activity. It passes its lifecycle and key events to SDKUtil and passes activity
 * results to GameHelperApi for Google Play games sign-in. It also receives sign-in callbacks,
 * which are only logged.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.telneria.atlantisbubble.R;
import com.teltetec.gpgame.GameHelper;
import com.teltetec.gpgame.GameHelperApi;
import com.teltetec.sdk.util.LogUtil;

public class MA extends Activity implements GameHelper.GameHelperListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // The layout is set before SDKUtil.onCreate, so the SDK starts with the content view
        // already in place.
        SDKUtil.onCreate(this);
    }

    private void addBanner() {
        //添加Banner广告到最顶端
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        SDKUtil.addBanner(this, mLayoutParams);
    }

    private void addBannerBottom() {
        //添加Banner广告到最底端
        LayoutParams mLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        SDKUtil.addBanner(this, mLayoutParams);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks the SDK to show its promote dialog and returns true. The event is not passed
        // to super, so the default back handling does not run from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKUtil.sendShowPromoteDialogMessage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The SDK's pause handling runs after the superclass pause.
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
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Results are also passed to GameHelperApi so that it can complete sign-in or resolution
        // flows that it started.
        GameHelperApi.onActivityResult(request, response, data);
    }


    /*************************************************************************************** 
     * GameHelperListener
     ***************************************************************************************/
    @Override
    public void onSignInFailed() {
        // Both sign-in callbacks only log; neither changes any state.
        LogUtil.i("onSignInFailed");
    }

    @Override
    public void onSignInSucceeded() {
        LogUtil.i("onSignInSucceeded");
    }
}
