/*
 * Robolectric tests of the app as launched. They check the banner and splash dialog laid out at
 * start, the interstitial shown after a game-start pause, and Play Games set up or left unset
 * depending on whether Play services is installed. They also check the round trip of the best
 * score and the SDK settings through local storage.
 */
package com.telneria.atlantisbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telneria.atlantisbubble.lib.JNIUtil;
import com.teltetec.gpgame.GameHelperApi;
import com.teltetec.sdk.SAD;
import com.teltetec.sdk.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launchLaysBannerShowsSplashLoadsInterstitialAndSetsUpPlayGames() throws Exception {
        Context context = Device.phone(true);
        // Caches a picture and records a prepared ad before launch, so the splash dialog has an
        // image to show.
        Device.prepareAd(context);
        Activity activity = Device.launch().get();

        assertTrue(activity instanceof MainActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is at index 1 because addContentView appends it after the game's view.
        assertEquals("the game's view and one banner", 2, content.getChildCount());
        View banner = content.getChildAt(1);
        // The mask keeps only the vertical part of the gravity, so a horizontal gravity also set
        // on the banner does not fail the check.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // Equal bottoms mean the banner sits flush against the bottom edge of the content.
        assertEquals(content.getHeight(), banner.getBottom());

        assertTrue(ShadowDialog.getLatestDialog() instanceof SAD);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        JNIUtil.gameStartPause();
        // Idling the main looper runs the messages the pause queued, so the new dialog exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        // A dialog that is not an SAD shows the latest dialog is no longer the splash.
        assertFalse(interstitial instanceof SAD);
        assertTrue(interstitial.isShowing());
        assertNotNull(Device.findText(interstitial.getWindow().getDecorView(), "Ad"));

        assertNotNull(GameHelperApi.getApiClient());
    }

    @Test
    public void launchWithoutPlayServicesLeavesPlayGamesUnset() throws Exception {
        Device.phone(true);
        // Removing the package that Device.phone installed leaves Play services absent for this
        // launch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.gms");
        Device.launch();

        assertNull(GameHelperApi.getApiClient());
        assertTrue(GameHelperApi.hasSignInError());
    }

    @Test
    public void bestScoreIsMinusOneBeforeASaveAndTheSavedValueAfter() {
        Context context = RuntimeEnvironment.getApplication();
        AccomplishmentsOutbox outbox = new AccomplishmentsOutbox();
        outbox.loadLocal(context);
        // -1 marks that no score has been saved yet.
        assertEquals(-1, outbox.mBestScore);

        outbox.mBestScore = 1250;
        outbox.saveLocal(context);
        AccomplishmentsOutbox reread = new AccomplishmentsOutbox();
        reread.loadLocal(context);
        assertEquals(1250, reread.mBestScore);
    }

    @Test
    public void settingsHaveTheirDefaultsAndReadBackWhatWasSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // From target 24 on, Android refuses world-readable preference files.
        context.getApplicationInfo().targetSdkVersion = 24;
        assertNull(SharedPreferencesUtil.getMoreAppUrl(context));
        // 48 is the default push cycle in hours, which SDKUtil.setPushAlarm turns into
        // milliseconds.
        assertEquals(48, SharedPreferencesUtil.getPushTimeCycle(context));
        assertEquals(0, SharedPreferencesUtil.getPushMessageIndex(context));
        assertEquals(0, SharedPreferencesUtil.getLastPushTimeStamp(context));
        assertEquals(0, SharedPreferencesUtil.getGPState(context));

        SharedPreferencesUtil.saveMoreAppUrl(context, "file:/more/games.json");
        // Saving 0 checks that a zero cycle is stored and read back as 0, not replaced by the
        // default of 48.
        SharedPreferencesUtil.savePushTimeCycle(context, 0);
        SharedPreferencesUtil.savePushMessageIndex(context, 2);
        SharedPreferencesUtil.saveGPState(context, 1);
        // The time is taken before the save, so the stored time stamp must be at least this value.
        long before = System.currentTimeMillis();
        SharedPreferencesUtil.saveLastPushGameTimeStamp(context);

        assertEquals("file:/more/games.json", SharedPreferencesUtil.getMoreAppUrl(context));
        assertEquals(0, SharedPreferencesUtil.getPushTimeCycle(context));
        assertEquals(2, SharedPreferencesUtil.getPushMessageIndex(context));
        assertEquals(1, SharedPreferencesUtil.getGPState(context));
        assertTrue(SharedPreferencesUtil.getLastPushTimeStamp(context) >= before);

        SharedPreferencesUtil.deleteMoreAppUrl(context);
        assertNull(SharedPreferencesUtil.getMoreAppUrl(context));
    }
}
