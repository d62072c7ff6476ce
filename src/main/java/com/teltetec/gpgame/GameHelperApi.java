/*
 * Wraps one static GameHelper to submit scores to Google Play Games leaderboards and to open the
 * leaderboard and achievement screens. initGameHelper must run first. Without the Google Play
 * services package it returns early and leaves mHelper null, and every wrapper below then does
 * nothing or returns a fixed default. Submit and show calls only post a Message to mHandler, whose
 * handleMessage checks sign-in and calls the Games API on the handler's thread. Each leaderboard
 * keeps its own last recorded score, and a submission not above it is dropped before any message
 * is sent.
 */
package com.teltetec.gpgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.teltetec.gpgame.GameHelper.GameHelperListener;
import com.teltetec.gpgame.GameHelper.SignInFailureReason;
import com.teltetec.sdk.util.AppUtil;
import com.teltetec.sdk.util.LogUtil;

/**
 * A helper class for google play game 
 */
public class GameHelperApi {
	private static GameHelper mHelper;
	private static Activity mActivity = null;

	private static GameHelperListener mGameHelperListener = null;

	private static final String GMS_PACKAGE = "com.google.android.gms";

	private static final String LEADERBOARD_ID_001 = "CgkIlZeC8LMLEAIQBg";
	private static final String LEADERBOARD_ID_002 = "CgkIlZeC8LMLEAIQBg";
	private static final String LEADERBOARD_ID_003 = "CgkIlZeC8LMLEAIQBg";

	private static final String LEADERBOARD_ID = "CgkIlZeC8LMLEAIQBg";
	private static long lastAllScore = 0;
	private static long lastAllScore001 = 0;
	private static long lastAllScore002 = 0;
	private static long lastAllScore003 = 0;

	private static final int SHOW_LEADERBOARD_BYID = 9001;
	private static final int SUBMIT_SCORE_LONG = 9002;
	private static final int SUBMIT_SCORE_INT = 9003;
	private static final int SHOW_ACHIEVEMENTS_REQUESTED = 9004;
	private static final int SHOW_LEADERBOARDS_REQUESTED = 9005;

	private static final int SUBMIT_SCORE_001_LONG = 9006;
	private static final int SUBMIT_SCORE_002_LONG = 9007;
	private static final int SUBMIT_SCORE_003_LONG = 9008;

	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class; that
	 * thread must have a Looper, or class initialization fails.
	 */
	private static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.what selects the action, and for the submit cases msg.obj carries the boxed
			// score.
			switch(msg.what) {

			case SUBMIT_SCORE_INT:
				int intScore = (Integer) msg.obj;
				if (isSignedIn() == true) {
					LogUtil.i( "score:" + intScore);
					Games.Leaderboards.submitScore(getApiClient(),
							LEADERBOARD_ID, intScore);
				} else {
					LogUtil.e( "Please sign in to " + "submitScore.");
				}
				break;
				
			case SUBMIT_SCORE_LONG:

				// The submit methods store a long, which autoboxes to Long, so this unboxing cast
				// matches what they post.
				long score = (Long) msg.obj;
				// Sign-in is checked again here because it can change between posting and
				// handling; when signed out, the score is only logged and the message is not
				// posted again.
				if (isSignedIn() == true) {
					LogUtil.i( "score:" + score);
					Games.Leaderboards.submitScore(getApiClient(),
							LEADERBOARD_ID, score);
				} else {
					LogUtil.e( "Please sign in to " + "submitScore.");
				}
				break;

			case SUBMIT_SCORE_001_LONG:

				long score001 = (Long) msg.obj;
				if (isSignedIn() == true) {
					LogUtil.i( "score:" + score001);
					Games.Leaderboards.submitScore(getApiClient(),
							LEADERBOARD_ID_001, score001);
				} else {
					LogUtil.e( "Please sign in to " + "submitScore.");
				}
				break;

			case SUBMIT_SCORE_002_LONG:

				long score002 = (Long) msg.obj;
				if (isSignedIn() == true) {
					LogUtil.i( "score:" + score002);
					Games.Leaderboards.submitScore(getApiClient(),
							LEADERBOARD_ID_002, score002);
				} else {
					LogUtil.e( "Please sign in to " + "submitScore.");
				}
				break;

			case SUBMIT_SCORE_003_LONG:

				long score003 = (Long) msg.obj;
				if (isSignedIn() == true) {
					LogUtil.i( "score:" + score003);
					Games.Leaderboards.submitScore(getApiClient(),
							LEADERBOARD_ID_003, score003);
				} else {
					LogUtil.e( "Please sign in to " + "submitScore.");
				}
				break;

			case SHOW_LEADERBOARD_BYID:

				if (isSignedIn() == true && mActivity != null) {
					// The screen opens from mActivity, and its result comes back under request
					// code 5001.
					mActivity.startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									getApiClient(), LEADERBOARD_ID), 5001);
				} else {
						LogUtil.d("beginUserInitiatedSignIn");
						// The leaderboard request itself is not posted again, so it has to be made
						// again once sign-in finishes.
						beginUserInitiatedSignIn();
				}

				break;

			case SHOW_ACHIEVEMENTS_REQUESTED:

				if (isSignedIn() == true && mActivity != null) {
					mActivity.startActivityForResult(
							Games.Achievements
									.getAchievementsIntent(getApiClient()), 5001);
				} else {
					// Unlike the single-leaderboard case, a signed-out request here only shows a
					// dialog and does not start sign-in.
					showAlert("Please sign in to view achievements.");
				}
				break;

			case SHOW_LEADERBOARDS_REQUESTED:

				if (isSignedIn() == true && mActivity != null) {
					mActivity.startActivityForResult(
							Games.Leaderboards
									.getAllLeaderboardsIntent(getApiClient()),
							5001);
				} else {
					showAlert("Please sign in to view leaderboards.");
				}
				break;
			default:
				break;
			}
		}
	};

	
/*================GameHelper===========================*/
	public static void initGameHelper(Activity activity,
			GameHelperListener listener) {
		// AppUtil.checkPackage decides whether Google Play services is present; if it is not,
		// nothing is stored and mHelper stays null.
		if (!AppUtil.checkPackage(activity, GMS_PACKAGE)) {
			LogUtil.i( "Google play services not install");
			return;
		}
		LogUtil.i( "---initGameHelper---");
		mActivity = activity;
		mGameHelperListener = listener;
		// mActivity is set above first because getGameHelper builds the helper from it; a helper
		// that already exists keeps the activity it was built with.
		if (mHelper == null) {
			getGameHelper();
		}
		// Exceptions from these calls are logged, not thrown, so a failed setup still leaves
		// mHelper in place.
		try {
			mHelper.setMaxAutoSignInAttempts(0);
			mHelper.setup(mGameHelperListener);
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
	}

	private static GameHelper getGameHelper() {
		if (mHelper == null) {
			// client flags: games client only
			mHelper = new GameHelper(mActivity,
					1);
		}
		return mHelper;
	}

/*==================Leaderboard==========================*/
	public static void onShowAchievementsRequested() {
		mHandler.sendEmptyMessage(SHOW_ACHIEVEMENTS_REQUESTED);
	}

	public static void onShowLeaderboardsRequested() {
		mHandler.sendEmptyMessage(SHOW_LEADERBOARDS_REQUESTED);
	}

	public static void showLeaderboardById() {
		mHandler.sendEmptyMessage(SHOW_LEADERBOARD_BYID);
	}

	/**
	 * All
	 */
	public static void submitLeaderboardDefault(long score) {
		// Scores equal to or below the last recorded one are rejected: with 12 recorded, 12 is
		// dropped and 13 is posted. Because the starting value is 0, zero and negative scores are
		// never posted.
		if (score <= lastAllScore) {
			LogUtil.e( "Invalid score " + score);
			return;
		}
		Message msg = new Message();
		msg.what = SUBMIT_SCORE_LONG;
		msg.obj = score;
		// Recorded only while signed in, so a score sent while signed out can be sent again.
		if (isSignedIn())
			lastAllScore = score;
		mHandler.sendMessage(msg);
	}

	/**
	 * The int widens to long and goes through the same filter and message as the long version.
	 */
	public static void submitLeaderboardDefaultByInt(int score) {
		submitLeaderboardDefault(score);
	}

	/**
	 * 001
	 */
	public static void submitLeaderboard1(long score) {
		// Same filter as the default board, but checked against this board's own last score.
		if (score <= lastAllScore001) {
			LogUtil.e( "Invalid score " + score);
			return;
		}
		Message msg = new Message();
		msg.what = SUBMIT_SCORE_001_LONG;
		msg.obj = score;
		if (isSignedIn())
			lastAllScore001 = score;
		mHandler.sendMessage(msg);
	}

	public static void submitLeaderboard1ByInt(int score) {
		submitLeaderboard1(score);
	}

	/**
	 * 002
	 */
	public static void submitLeaderboard2(long score) {
		if (score <= lastAllScore002) {
			LogUtil.e( "Invalid score " + score);
			return;
		}
		Message msg = new Message();
		msg.what = SUBMIT_SCORE_002_LONG;
		msg.obj = score;
		if (isSignedIn())
			lastAllScore002 = score;
		mHandler.sendMessage(msg);
	}

	public static void submitLeaderboard2ByInt(int score) {
		submitLeaderboard2(score);
	}

	/**
	 * 003
	 */
	public static void submitLeaderboard3(long score) {
		if (score <= lastAllScore003) {
			LogUtil.e( "Invalid score " + score);
			return;
		}
		Message msg = new Message();
		msg.what = SUBMIT_SCORE_003_LONG;
		msg.obj = score;
		if (isSignedIn())
			lastAllScore003 = score;
		mHandler.sendMessage(msg);
	}

	public static void submitLeaderboard3ByInt(int score) {
		submitLeaderboard3(score);
	}
	
/*========call-const-func-and-initParam====================================*/
	
	public static void onStart() {
		// mHelper is non-null only after initGameHelper passed its package check, and by then that
		// call has also set mActivity.
		if (mHelper != null && mActivity != null)
			mHelper.onStart(mActivity);
	}

	public static void onStop() {
		if (mHelper != null)
			mHelper.onStop();
	}

	public static void setGameHelperListener(GameHelperListener listener) {
		// A null listener is ignored. Without a helper the listener is only stored, and a later
		// initGameHelper overwrites it with its own argument.
		if (listener != null) {
			mGameHelperListener = listener;
			if (mHelper != null) {
				mHelper.setGameHelperListener(mGameHelperListener);
			}
		}
	}

	public static void onActivityResult(int request, int response, Intent data) {
		if (mHelper != null)
			mHelper.onActivityResult(request, response, data);
	}

	/**
	 * With no helper, these getters return fixed defaults: a null client, not signed in, an empty
	 * invitation ID, and an error flagged with a null reason.
	 */
	public static GoogleApiClient getApiClient() {
		return mHelper != null ? mHelper.getApiClient() : null;
	}

	public static boolean isSignedIn() {
		return mHelper != null ? mHelper.isSignedIn() : false;
	}

	public static void beginUserInitiatedSignIn() {
		if (mHelper != null)
			mHelper.beginUserInitiatedSignIn();
	}

	public static void signOut() {
		if (mHelper != null)
			mHelper.signOut();
	}

	/**
	 * The dialog is built and shown on the calling thread; when called from handleMessage, that is
	 * the handler's thread.
	 */
	public static void showAlert(String message) {
		if (mHelper != null)
			mHelper.makeSimpleDialog(message).show();
	}

	public static void showAlert(String title, String message) {
		if (mHelper != null)
			mHelper.makeSimpleDialog(title, message).show();
	}

	public static void enableDebugLog(boolean enabled) {
		if (mHelper != null)
			mHelper.enableDebugLog(enabled);
	}

	public static String getInvitationId() {
		return mHelper != null ? mHelper.getInvitationId() : "";
	}

	public static void reconnectClient() {
		if (mHelper != null)
			mHelper.reconnectClient();
	}

	/**
	 * Returns true when there is no helper, while getSignInError then returns null, so a true
	 * result does not guarantee a reason object.
	 */
	public static boolean hasSignInError() {
		return mHelper != null ? mHelper.hasSignInError() : true;
	}

	public static SignInFailureReason getSignInError() {
		return mHelper != null ? mHelper.getSignInError() : null;
	}

	
}
