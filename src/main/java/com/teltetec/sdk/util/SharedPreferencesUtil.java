/*
 * Keeps a few small settings in the app's private SharedPreferences, with each setting in its own
 * preferences file under a single key. Every save method opens its file, puts one value and calls
 * commit(), and the paired getter reads the same key back with a fixed default. The pairs share no
 * state beyond those files, so they can be called in any order; a getter called before any save
 * just returns its default.
 */
package com.teltetec.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	
	/**
	 * Each file-name constant goes with one key constant, and a getter only finds a value written
	 * under the same file and key as its save method.
	 */
	private static final String PUSH_MESSAGE_DB = "push_message_db";
	
	private static final String PUSH_MESSAGE_INDEX_KEY = "push_message_index";
	
	private static final String GP_STATE_DB = "gp_state_db";
	
	private static final String GP_STATE = "gp_state";
	
	private static final String LAST_OPEN_APP_DB = "last_open_app_db";
	
	private static final String TIME_STAMP_KEY = "time_stamp";
	
	
	private static final String MORE_APP_URL_DB = "more_app_url_db";
	
	private static final String MORE_APP_URL = "more_app_url";
	
	public static final void saveMoreAppUrl(Context context, String moreAppUrl) {
		SharedPreferences sp = context.getSharedPreferences(MORE_APP_URL_DB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(MORE_APP_URL, moreAppUrl);
		// commit() writes to disk synchronously on the calling thread and returns a success flag,
		// which is ignored here, so a failed write goes unnoticed.
		editor.commit();		
	}
	
	public static final void deleteMoreAppUrl(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MORE_APP_URL_DB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// clear() removes every key in this file; the shown code stores only MORE_APP_URL there,
		// so afterwards getMoreAppUrl returns null.
		editor.clear();
		editor.commit();
	}
	
	public static final String getMoreAppUrl(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MORE_APP_URL_DB, Context.MODE_PRIVATE);
		return sp.getString(MORE_APP_URL, null);
	}
	
	
	private static final String PUSH_TIME_DB = "push_time_db";
	
	private static final String PUSH_TIME_KEY = "push_time";
	
	public static final void savePushTimeCycle(Context context, int cycleH) {
		SharedPreferences sp = context.getSharedPreferences(PUSH_TIME_DB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PUSH_TIME_KEY, cycleH);
		editor.commit();
	}
	
	public static final int getPushTimeCycle(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PUSH_TIME_DB, Context.MODE_PRIVATE);
		// With nothing saved yet this returns 48 rather than 0.
		return sp.getInt(PUSH_TIME_KEY, 48);
	}
	
	public static final void savePushMessageIndex(Context context, int index) {
		SharedPreferences sp = context.getSharedPreferences(PUSH_MESSAGE_DB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PUSH_MESSAGE_INDEX_KEY, index);
		editor.commit();
	}
	
	public static final int getPushMessageIndex(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PUSH_MESSAGE_DB, Context.MODE_PRIVATE);
		return sp.getInt(PUSH_MESSAGE_INDEX_KEY, 0);
	}
	
	/**
	 * Stores the current wall-clock time in milliseconds, not a passed-in value;
	 * getLastPushTimeStamp reads it back and returns 0 if it was never saved.
	 */
	public static final void saveLastPushGameTimeStamp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(LAST_OPEN_APP_DB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(TIME_STAMP_KEY, System.currentTimeMillis());
		editor.commit();
	}
	
	public static final long getLastPushTimeStamp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(LAST_OPEN_APP_DB, Context.MODE_PRIVATE);
		return sp.getLong(TIME_STAMP_KEY, 0);
	}

	/**
	 * The int parameter is stored under GP_STATE, and getGPState returns 0 until a value has been
	 * saved.
	 */
	public static final void saveGPState(Context context, int index) {
		SharedPreferences sp = context.getSharedPreferences(GP_STATE_DB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(GP_STATE, index);
		editor.commit();
	}
	
	public static final int getGPState(Context context) {
		SharedPreferences sp = context.getSharedPreferences(GP_STATE_DB, Context.MODE_PRIVATE);
		return sp.getInt(GP_STATE, 0);
	}		
}
