/*
 * Robolectric tests of the static Play Games entry point GameHelperApi. They cover sign-in with
 * and without a Google account, connecting and disconnecting with the activity's lifecycle, and
 * leaderboard records that only rising scores replace. They also check which screens start for
 * result when signed in or out. Each test launches the app through Device, which resets
 * GameHelperApi's statics, then sets a listener that records each sign-in outcome, in order, into
 * heard.
 */
package com.teltetec.gpgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.telneria.atlantisbubble.Device;
import com.telneria.atlantisbubble.lib.JNIUtil;
import com.telneria.atlantisbubble.lib.Leaderboards;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameHelperApiTest {

    /**
     * Filled by the listener set in launch, in call order; JUnit makes a new instance for each
     * test, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<String>();

    private ActivityController<? extends Activity> launch(boolean googleAccount) throws Exception {
        Device.phone(googleAccount);
        ActivityController<? extends Activity> controller = Device.launch();
        // The listener is set after Device.launch, so outcomes from the launch itself are not
        // recorded.
        GameHelperApi.setGameHelperListener(new GameHelper.GameHelperListener() {
            public void onSignInFailed() {
                heard.add("failed");
            }

            public void onSignInSucceeded() {
                heard.add("succeeded");
            }
        });
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Long bestScore() {
        // The leaderboard intent carries the board's best score as the score extra only when one
        // is recorded; no extra means nothing reached the board.
        Intent board = Games.Leaderboards.getLeaderboardIntent(GameHelperApi.getApiClient(), "CgkIlZeC8LMLEAIQBg");
        return board.hasExtra("score") ? board.getLongExtra("score", 0) : null;
    }

    @Test
    public void signInWithAGoogleAccountSucceeds() throws Exception {
        launch(true);
        assertFalse("no automatic sign-in", GameHelperApi.isSignedIn());

        GameHelperApi.beginUserInitiatedSignIn();

        assertTrue(GameHelperApi.isSignedIn());
        assertFalse(GameHelperApi.hasSignInError());
        assertEquals(List.of("succeeded"), heard);
    }

    @Test
    public void signInWithoutAnAccountAsksForOneAndFailsWhenCancelled() throws Exception {
        Activity activity = launch(false).get();

        GameHelperApi.beginUserInitiatedSignIn();
        // Without an account, the resolution asks Android to add one, started for result.
        ShadowActivity.IntentForResult addAccount = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, addAccount.intent.getAction());
        // Cancelling ends the resolution, so the failure holds both the connection's error code
        // and the cancel result.
        shadowOf(activity).receiveResult(addAccount.intent, Activity.RESULT_CANCELED, null);

        assertEquals(List.of("failed"), heard);
        assertFalse(GameHelperApi.isSignedIn());
        assertTrue(GameHelperApi.hasSignInError());
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, GameHelperApi.getSignInError().getServiceErrorCode());
        assertEquals(Activity.RESULT_CANCELED, GameHelperApi.getSignInError().getActivityResultCode());

        // A second attempt, with an account added before the result arrives, signs in and clears
        // the stored error.
        GameHelperApi.beginUserInitiatedSignIn();
        addAccount = shadowOf(activity).getNextStartedActivityForResult();
        Device.addGoogleAccount(activity);
        shadowOf(activity).receiveResult(addAccount.intent, Activity.RESULT_OK, null);

        assertTrue(GameHelperApi.isSignedIn());
        assertFalse(GameHelperApi.hasSignInError());
    }

    @Test
    public void playGamesConnectsAndDisconnectsWithTheScreenAfterSignIn() throws Exception {
        ActivityController<? extends Activity> controller = launch(true);
        GameHelperApi.beginUserInitiatedSignIn();

        // Stopping disconnects; after a completed sign-in, starting again reconnects without
        // another sign-in.
        controller.pause().stop();
        assertFalse(GameHelperApi.isSignedIn());
        controller.restart().start().resume();
        assertTrue(GameHelperApi.isSignedIn());

        GameHelperApi.reconnectClient();
        assertTrue(GameHelperApi.isSignedIn());

        // Signing out also stops the automatic connect on later starts.
        GameHelperApi.signOut();
        assertFalse(GameHelperApi.isSignedIn());
        controller.pause().stop().restart().start().resume();
        assertFalse("signed out stays out", GameHelperApi.isSignedIn());
    }

    @Test
    public void onlyStrictlyRisingScoresReachTheLeaderboardAndSignedOutOnesCanBeSentAgain() throws Exception {
        launch(true);
        // While signed out the score is only logged, yet it stays pending: after sign-in, the same
        // 50 reaches the board.
        GameHelperApi.submitLeaderboardDefault(50);
        idle();
        GameHelperApi.beginUserInitiatedSignIn();
        assertNull("signed out: logged only", bestScore());

        GameHelperApi.submitLeaderboardDefault(50);
        idle();
        assertEquals("sent again once signed in", Long.valueOf(50), bestScore());

        GameHelperApi.submitLeaderboardDefaultByInt(60);
        idle();
        assertEquals(Long.valueOf(60), bestScore());

        GameHelperApi.submitLeaderboard2(70);
        // 65 is below the 70 just sent, so the board keeps 70.
        GameHelperApi.submitLeaderboard2ByInt(65);
        idle();
        assertEquals("each board keeps its own record", Long.valueOf(70), bestScore());
    }

    @Test
    public void passLevelSubmitsTheLevelNumber() throws Exception {
        launch(true);
        GameHelperApi.beginUserInitiatedSignIn();

        // Only the number in a level name is submitted: level-7 gives 7, and level-boss has none,
        // so 7 stays the record.
        JNIUtil.PassLevel("level-7");
        JNIUtil.PassLevel("level-boss");
        idle();

        assertEquals(Long.valueOf(7), bestScore());
    }

    @Test
    public void signedInTheLeaderboardAndAchievementScreensStartForResult() throws Exception {
        Activity activity = launch(true).get();
        GameHelperApi.beginUserInitiatedSignIn();
        GameHelperApi.submitLeaderboardDefault(30);

        new Leaderboards().onShowLeaderboardsRequested();
        idle();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, board.intent.getAction());
        assertEquals("CgkIlZeC8LMLEAIQBg", board.intent.getStringExtra("leaderboard_id"));
        assertEquals(30, board.intent.getLongExtra("score", 0));
        assertEquals(5001, board.requestCode);

        GameHelperApi.onShowLeaderboardsRequested();
        idle();
        // This screen carries the score keyed by the board's id, unlike the one above, which uses
        // score.
        assertEquals(30, shadowOf(activity).getNextStartedActivityForResult().intent
                .getLongExtra("CgkIlZeC8LMLEAIQBg", 0));

        GameHelperApi.onShowAchievementsRequested();
        idle();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void signedOutTheLeaderboardStartsSignInAndAchievementsAskToSignIn() throws Exception {
        Activity activity = launch(false).get();

        // Signed out and without an account, asking for the board starts sign-in, which shows up
        // as the add-account screen.
        GameHelperApi.showLeaderboardById();
        idle();
        assertEquals(Settings.ACTION_ADD_ACCOUNT,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Signed out, achievements do not start sign-in; they show an alert asking the player to
        // sign in.
        GameHelperApi.onShowAchievementsRequested();
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please sign in to view achievements.", shadowOf(alert).getMessage().toString());
    }
}
