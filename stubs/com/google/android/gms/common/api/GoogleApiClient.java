/*
 * Plain stand-in for Google Play services' games client (the sign-in service is not rebuilt).
 * Connecting signs in with the device's Google account; without one the connection fails with
 * SIGN_IN_REQUIRED, resolved by the device's add-account screen.
 */
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context mContext;
        private final ConnectionCallbacks mCallbacks;
        private final OnConnectionFailedListener mFailedListener;

        public Builder(Context context, ConnectionCallbacks callbacks,
                OnConnectionFailedListener failedListener) {
            mContext = context;
            mCallbacks = callbacks;
            mFailedListener = failedListener;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Builder mBuilder;

    private boolean mConnected = false;

    private GoogleApiClient(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Callbacks run inside connect(), before it returns, unlike Play services, where connect()
     * returns at once and the outcome arrives later in the background.
     */
    public void connect() {
        if (AccountManager.get(mBuilder.mContext).getAccountsByType("com.google").length > 0) {
            mConnected = true;
            mBuilder.mCallbacks.onConnected(null);
        } else {
            mBuilder.mFailedListener.onConnectionFailed(new ConnectionResult(
                    ConnectionResult.SIGN_IN_REQUIRED, new Intent(Settings.ACTION_ADD_ACCOUNT)));
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void disconnect() {
        mConnected = false;
    }

    public void reconnect() {
        disconnect();
        connect();
    }
}
