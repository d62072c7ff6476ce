package com.teltetec.gpgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltetec.sdk.util.LogUtil;

/**
 * Signs the player in to Play Games and keeps the connection while the activity is visible.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/** Request code of the sign-in resolution screen. */
	static final int RC_RESOLVE = 9101;

	/** Key of the invitation id in the bundle handed over with the sign-in. */
	static final String EXTRA_INVITATION = "invitation";

	/**
	 * onSignInSucceeded also fires straight away when beginUserInitiatedSignIn finds the client
	 * already connected.
	 */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/**
	 * Why sign-in failed: the error code of the failed connection, and the result of the
	 * sign-in screen when that screen ended it.
	 */
	public static class SignInFailureReason {
		/**
		 * Stands in the activity result slot when no sign-in screen was shown, as in a failed
		 * automatic attempt.
		 */
		public static final int NO_ACTIVITY_RESULT_CODE = -100;

		private final int mServiceErrorCode;

		private final int mActivityResultCode;

		public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
			mServiceErrorCode = serviceErrorCode;
			mActivityResultCode = activityResultCode;
		}

		public int getServiceErrorCode() {
			return mServiceErrorCode;
		}

		public int getActivityResultCode() {
			return mActivityResultCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(serviceErrorCode:" + mServiceErrorCode
					+ ", activityResultCode:" + mActivityResultCode + ")";
		}
	}

	private Activity mActivity;

	private final int mRequestedClients;

	private GoogleApiClient mGoogleApiClient = null;

	private GameHelperListener mListener = null;

	/**
	 * After this many starts without a kept sign-in, starts stop connecting until the player signs
	 * in; 3 by default.
	 */
	private int mMaxAutoSignInAttempts = 3;

	private int mAutoSignInAttempts = 0;

	/** Set once the player chose to sign in, so that the client connects with the screen. */
	private boolean mConnectOnStart = false;

	private boolean mUserInitiatedSignIn = false;

	private ConnectionResult mConnectionResult = null;

	private SignInFailureReason mSignInFailureReason = null;

	private String mInvitationId = null;

	private boolean mDebugLog = false;

	/**
	 * @param clientsToUse the clients to use; 1 is the games client, the only one there is
	 */
	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	public void setMaxAutoSignInAttempts(int max) {
		mMaxAutoSignInAttempts = max;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		debugLog("setup: clients " + mRequestedClients);
		mGoogleApiClient = new GoogleApiClient.Builder(mActivity, this, this).build();
	}

	public void setGameHelperListener(GameHelperListener listener) {
		mListener = listener;
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	/**
	 * Connects after a sign-in, or automatically while attempts remain below the maximum.
	 */
	public void onStart(Activity activity) {
		// The activity is replaced on each start, so resolution screens and dialogs use the one
		// now visible.
		mActivity = activity;
		if (mConnectOnStart) {
			connect();
		} else if (mAutoSignInAttempts < mMaxAutoSignInAttempts) {
			mAutoSignInAttempts++;
			connect();
		} else {
			debugLog("onStart: not connecting");
		}
	}

	public void onStop() {
		if (mGoogleApiClient.isConnected()) {
			debugLog("onStop: disconnecting");
			mGoogleApiClient.disconnect();
		}
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		if (isSignedIn()) {
			mListener.onSignInSucceeded();
			return;
		}
		// Both flags are set before connecting, because the failure callback reads
		// mUserInitiatedSignIn to decide whether to show a resolution screen.
		mConnectOnStart = true;
		mUserInitiatedSignIn = true;
		connect();
	}

	public void signOut() {
		// Cleared first, so the next onStart connects only while automatic attempts remain.
		mConnectOnStart = false;
		if (isSignedIn()) {
			debugLog("signOut: disconnecting");
			mGoogleApiClient.disconnect();
		}
	}

	public void reconnectClient() {
		debugLog("reconnectClient");
		mGoogleApiClient.reconnect();
	}

	private void connect() {
		debugLog("connecting");
		mGoogleApiClient.connect();
	}

	public void onConnected(Bundle connectionHint) {
		debugLog("onConnected");
		mSignInFailureReason = null;
		// Keeps the client connecting on every start until signOut or a failed sign-in clears it.
		mConnectOnStart = true;
		mUserInitiatedSignIn = false;
		// Without a hint, the earlier invitation id stays.
		if (connectionHint != null) {
			mInvitationId = connectionHint.getString(EXTRA_INVITATION);
		}
		mListener.onSignInSucceeded();
	}

	public void onConnectionFailed(ConnectionResult result) {
		debugLog("onConnectionFailed: " + result.getErrorCode());
		mConnectionResult = result;
		// Only a sign-in the player asked for may bring up a screen; automatic attempts end
		// quietly through the listener.
		if (mUserInitiatedSignIn && result.hasResolution()) {
			result.startResolutionForResult(mActivity, RC_RESOLVE);
		} else {
			giveUp(new SignInFailureReason(result.getErrorCode(),
					SignInFailureReason.NO_ACTIVITY_RESULT_CODE));
		}
	}

	/**
	 * Ends the sign-in screen's resolution: connects again on RESULT_OK, else gives up.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Results of other requests are ignored, so the activity can forward every result here.
		if (requestCode != RC_RESOLVE) {
			return;
		}
		debugLog("onActivityResult: " + responseCode);
		if (responseCode == Activity.RESULT_OK) {
			connect();
		} else {
			// The error code comes from the failure that opened the screen.
			giveUp(new SignInFailureReason(mConnectionResult.getErrorCode(), responseCode));
		}
	}

	private void giveUp(SignInFailureReason reason) {
		LogUtil.e("Sign-in failed: " + reason);
		mSignInFailureReason = reason;
		// Clearing mConnectOnStart sends later starts back to the automatic attempt count.
		mConnectOnStart = false;
		mUserInitiatedSignIn = false;
		mListener.onSignInFailed();
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	public String getInvitationId() {
		return mInvitationId;
	}

	public Dialog makeSimpleDialog(String text) {
		return new AlertDialog.Builder(mActivity).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	public Dialog makeSimpleDialog(String title, String text) {
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	private void debugLog(String message) {
		if (mDebugLog) {
			LogUtil.d("GameHelper: " + message);
		}
	}
}
