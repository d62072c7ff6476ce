/*
 * Robolectric tests that drive the SDK's house-ad dialogs (exit and splash), the prefetch of the
 * next ad, the push alarm with its notifications, the sign-in hand-off and the native and
 * Cocos2d-x bridges. Each action is followed by idling the main looper, so work posted to the main
 * thread has run before the assertions check dialogs, started intents or finishing state. Many
 * tests call Device.prepareAd before starting or launching the activity, because the back key and
 * the splash behave differently when no ad is prepared. Shadows stand in for the system:
 * ShadowDialog gives the latest dialog, ShadowProcess records a kill and ShadowAlarmManager keeps
 * scheduled alarms.
 */
package com.teltetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telneria.atlantisbubble.Device;
import com.telneria.atlantisbubble.lib.JNIUtil;
import com.teltetec.gpgame.GameHelperApi;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.util.SharedPreferencesUtil;
import com.teltetec.sdk.vo.GameInfoItemVo;

import org.cocos2dx.lib.Cocos2dxAdvertisement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    /**
     * Robolectric's paused main looper runs posted tasks only when it is idled, so each helper
     * calls this after acting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible. The idle
     * afterwards runs whatever those callbacks posted, such as the dialog that the pause test
     * finds showing right after start.
     */
    private static ActivityController<MA> startMA() {
        ActivityController<MA> controller = Robolectric.buildActivity(MA.class).setup();
        idle();
        return controller;
    }

    private static void back(Activity activity) {
        // Calls onKeyDown directly with only a down event, with no dispatch and no ACTION_UP, so
        // the activity's own override alone decides what back does.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void click(Dialog dialog, String text) {
        // Clicks the view in the dialog's window that shows this label, then idles so the click's
        // posted effects have run.
        Device.findText(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** The picture of a house ad dialog: the first view of its layout. */
    private static ImageView adImage(Dialog dialog) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // Child 0 of the content frame is the layout's root, and its child 0 must be the picture
        // or the cast fails; reordering that layout breaks every test using this helper.
        return (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void backKeyWithoutAPreparedAdEndsTheApp() {
        MA ma = startMA().get();
        back(ma);

        // With nothing prepared, back must both finish the activity and kill its process;
        // ShadowProcess only records the kill, so the test keeps running.
        assertTrue(ma.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backKeyWithAPreparedAdOpensTheExitDialogWithA500msGuard() throws Exception {
        GameInfoItemVo ad = Device.prepareAd(RuntimeEnvironment.getApplication());
        MA ma = startMA().get();

        back(ma);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof EAD);
        assertTrue(exit.isShowing());
        click(exit, "Cancel");
        assertFalse(exit.isShowing());

        // Still within 500 ms of the close, a second back press must create no dialog, so the
        // latest one is still the old, closed instance.
        back(ma);
        assertSame("closed less than 500 ms ago", exit, ShadowDialog.getLatestDialog());
        // Waits out the guard in real time before the next press.
        Thread.sleep(500);
        back(ma);
        exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Back while the dialog is already showing must not stack a second one.
        back(ma);
        assertSame("one exit dialog at a time", exit, ShadowDialog.getLatestDialog());

        // The dialog's own back press closes it as Cancel does, which starts a new 500 ms guard.
        exit.onBackPressed();
        assertFalse(exit.isShowing());
        Thread.sleep(500);
        back(ma);
        exit = ShadowDialog.getLatestDialog();
        // A tap on the picture opens the ad's store page (a market URI with its package name) and
        // closes the dialog, but the activity keeps running.
        adImage(exit).performClick();
        assertEquals("market://details?id=" + ad.getPackageName(),
                shadowOf(ma).getNextStartedActivity().getDataString());
        assertFalse(exit.isShowing());
        assertFalse(ma.isFinishing());

        Thread.sleep(500);
        back(ma);
        exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Only Exit finishes the activity.
        click(exit, "Exit");
        assertTrue(ma.isFinishing());
    }

    @Test
    public void splashShowsThePreparedAdAndClosesItselfAfterItsTime() throws Exception {
        Device.phone(false);
        Device.prepareAd(RuntimeEnvironment.getApplication());
        Device.launch();

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SAD);
        assertNotNull(adImage(splash).getDrawable());
        assertTrue(splash.isShowing());
        // 3100 ms is a little more than the roughly three seconds the splash is expected to stay;
        // idle() then runs the close that has become due.
        Thread.sleep(3100);
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void noSplashInLandscapeOrWithoutACachedPicture() throws Exception {
        Context context = Device.phone(false);
        GameInfoItemVo ad = Device.prepareAd(context);
        // Landscape alone must suppress the splash, even though a picture is cached.
        RuntimeEnvironment.setQualifiers("+land");
        Device.launch();
        assertNull(ShadowDialog.getLatestDialog());

        // Back to portrait, so the deleted picture is the only reason the second launch shows no
        // dialog.
        RuntimeEnvironment.setQualifiers("+port");
        ImageCacheUtil.getCacheFile(context, ad.getImgUrl()).delete();
        Device.launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pauseDismissesTheAdDialogAndComingBackShowsTheFullAdWhoseTapOpensItsStorePage() throws Exception {
        GameInfoItemVo ad = Device.prepareAd(RuntimeEnvironment.getApplication());
        ActivityController<MA> controller = startMA();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());

        // Pausing must close the splash; resuming and then idling must show a new SAD instance for
        // the full ad.
        controller.pause();
        assertFalse(splash.isShowing());
        controller.resume();
        idle();

        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full instanceof SAD);
        assertTrue(full != splash && full.isShowing());
        // One tap on the full ad's picture both closes it and starts the store page of the
        // prepared package.
        adImage(full).performClick();
        assertFalse(full.isShowing());
        assertEquals("market://details?id=" + ad.getPackageName(),
                shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void prepareNextAdFetchesTheNextGameOfTheListAndCachesItsPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // join() waits for the fetch to finish; with no more-app URL saved, nothing is cached.
        SDKUtil.prepareNextAd(activity).join();
        assertNull("no more-app URL", PrepareNextAdCache.getPrepareNextAd(activity));

        SharedPreferencesUtil.saveMoreAppUrl(activity, Device.moreAppsUrl());
        // Four fetches but three games: the fourth expected package is red again, so the rotation
        // wraps back to the start of the list.
        String[] rotation = {"red", "green", "yellow", "red"};
        for (String game : rotation) {
            SDKUtil.prepareNextAd(activity).join();
            GameInfoItemVo ad = PrepareNextAdCache.getPrepareNextAd(activity);
            assertEquals("org.example.moreapps." + game, ad.getPackageName());
            assertTrue(ad.getImgUrl().endsWith("stubs/more-apps/" + game + ".png"));
            // Each step must also leave the game's picture in the image cache, not only its entry.
            assertTrue(ImageCacheUtil.existsCacheFileInSDCard(activity, ad.getImgUrl()));
        }

        // A list URL that fails to load must keep the last cached ad (red) rather than clear it.
        SharedPreferencesUtil.saveMoreAppUrl(activity, Device.moreAppsUrl().replace("games.json", "missing.json"));
        SDKUtil.prepareNextAd(activity).join();
        assertEquals("org.example.moreapps.red", PrepareNextAdCache.getPrepareNextAd(activity).getPackageName());
    }

    @Test
    public void pushAlarmStartsGameServiceWhichPostsTheRotationsMessagesOpeningMA() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        startMA();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 48 × 60 × 60 × 1000 = 172,800,000 ms, that is 48 hours, between push alarms.
        assertEquals(48L * 60 * 60 * 1000, alarm.interval);

        // Firing the alarm's PendingIntent only records the started service in Robolectric, so the
        // test builds and drives the service itself below.
        alarm.operation.send();
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(context.getPackageName() + ".action.PUSH", push.getAction());

        GameService service = Robolectric.buildService(GameService.class, push).create().get();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each start with a new startId posts the next message of the rotation under notification
        // id 999, replacing the previous one; its content intent opens MA.
        service.onStartCommand(push, 0, 1);
        Notification first = shadowOf(notifications).getNotification(999);
        assertEquals("Hero, come on!", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MA.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        service.onStartCommand(push, 0, 2);
        assertEquals("The dragon's egg has released", shadowOf(notifications).getNotification(999)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notifications.cancelAll();
        // A start with a null intent must post nothing, and cancelAll first makes sure the count
        // of zero comes from this call alone.
        service.onStartCommand(null, 0, 3);
        assertEquals("no push within 8 hours", 0, shadowOf(notifications).size());
    }

    @Test
    public void maShowsItsLayoutAndHandsSignInResultsToPlayGames() throws Exception {
        Device.phone(false);
        Activity main = Device.launch().get();
        // Sign-in started from the launched activity is recorded as a pending activity-for-result,
        // and its request code is handed back below.
        GameHelperApi.beginUserInitiatedSignIn();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();

        MA ma = startMA().get();
        ViewGroup content = ma.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        // Cancelling under that request code must leave the sign-in helper with an error that
        // carries RESULT_CANCELED.
        ma.onActivityResult(signIn.requestCode, Activity.RESULT_CANCELED, null);

        assertTrue(GameHelperApi.hasSignInError());
        assertEquals(Activity.RESULT_CANCELED, GameHelperApi.getSignInError().getActivityResultCode());
    }

    @Test
    public void jniUtilRatesTheAppAndAsksForTheExitDialog() throws Exception {
        Device.phone(false);
        Activity game = Device.launch().get();
        JNIUtil.init();

        // Rating opens the store page of the game's own package.
        JNIUtil.showRate();
        assertEquals("market://details?id=" + game.getPackageName(),
                shadowOf(game).getNextStartedActivity().getDataString());

        // idle() runs the posted exit request; with no ad prepared, it ends the app just as the
        // back key does.
        JNIUtil.showExitDialog();
        idle();
        assertTrue("no prepared ad: the app ends", game.isFinishing());
    }

    @Test
    public void cocos2dxAdvertisementAsksForTheExitDialog() throws Exception {
        Context context = Device.phone(false);
        Device.launch();
        assertTrue(Cocos2dxAdvertisement.init());
        // The ad is prepared after init but before the call, so the exit dialog is expected
        // instead of the app ending.
        Device.prepareAd(context);

        Cocos2dxAdvertisement.showExitDialog();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EAD);
    }
}
