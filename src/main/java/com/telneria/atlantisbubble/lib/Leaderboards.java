/*
 * Keeps the instance on which onCreate last ran in a static field, which getLeaderboardsObj
 * returns (null before that), and forwards leaderboard requests to GameHelperApi to show the
 * default leaderboard.
 */
package com.telneria.atlantisbubble.lib;

import android.app.Activity;
import android.os.Bundle;

import com.teltetec.gpgame.GameHelperApi;

public class Leaderboards {

	public Leaderboards() {
		
	}
	
	public Leaderboards(int value) {
		
	}
	
	private static Leaderboards mSelfObj = null;
	
	public static Object getLeaderboardsObj() {
		return mSelfObj;
	}
	
	public void onCreate(Bundle savedInstanceState, Activity mCurrentActivity) {

		mSelfObj = this;
	}
	
	public void updateLeaderboards(int state) {
	}

	public void onShowLeaderboardsRequested() {
		GameHelperApi.showLeaderboardById();
	}
}
