/*
 * Offers static game-facing entry points for ads, analytics events and level tracking, and most of
 * them only write their name and some arguments to LogUtil. Every boolean availability query
 * returns false, so callers never see an ad as ready. showExitDialog is the one call that passes
 * work on, to SDKUtil. init caches the current activity from Cocos2dxActivity, and the methods
 * marked native go the other way and are implemented in a native library, which must be loaded
 * before they are called or they throw UnsatisfiedLinkError.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.Dialog;

import com.teltetec.sdk.SDKUtil;
import com.teltetec.sdk.util.LogUtil;

import java.util.HashMap;

public class Cocos2dxAdvertisement {

	static String TAG = Cocos2dxAdvertisement.class.getSimpleName();
	
	/**
	 * Set only by init; the cast throws ClassCastException if Cocos2dxActivity.getContext() is not
	 * an Activity.
	 */
	static Activity mContext = null;
	
	public static boolean init() {
		mContext = (Activity) Cocos2dxActivity.getContext();
		return true;
	}


	static Dialog mExitDialog = null;

	public static void showExitDialog() {
		LogUtil.i("showExitDialog");
		// The exit prompt is not built here; SDKUtil is told to show its promote dialog instead.
		SDKUtil.sendShowPromoteDialogMessage();
	}
	
	public static void OnEvent(String id) {
		LogUtil.i("OnEvent:" + id);
	}

	public static void showMoreGameScene() {
		LogUtil.i("showMoreGameScene");
	}

	/**
	 * Throws NullPointerException when values is null, because size() is called before
	 * logging.
	 */
	public static void OnEvent(String id, HashMap<String, String> values) {
		int size = values.size();
		LogUtil.i("OnEvent:OnEvent=================>item=" + id + " map size = " + size);
	}

	/**
	 * Always false, so a caller that checks this before ShowAdVideo never reaches that call.
	 */
	public static boolean getVideoAdAvailable() {
		LogUtil.i("getVideoAdAvailable");
		return false;
	}

	public static void showRate() {
		LogUtil.i("showRate");
	}

	public static void PassLevel(String level) {
		LogUtil.i("PassLevel:" + level);
	}

	public static void FailLevel(String level) {
		LogUtil.i("FailLevel:" + level);
	}

	/**
	 * Logs only the item; number, price and paychannel are ignored.
	 */
	public static void ExtraBonus(String item, int number, double price, int paychannel) {
		
		LogUtil.i("ExtraBonus:"+item);
		
	}

	public static void UseProp(String item, int number, int paychannel) {
		LogUtil.i("UseProp: " + item);
	}

	public static void SetPlayerLevel(String level) {
		LogUtil.i("SetPlayerLevel:" + level);
	}

	public static void EntryLevel(String level) {
		LogUtil.i("EntryLevel:" + level);
	}

	public static void BuyPropByCoin(String item, int number, double price) {
		LogUtil.i("BuyPropByCoin: " + item + ";number: " + number + ";price: " + price);
	}

	/**
	 * This overload is picked for a (double, int) call, e.g. ExtraBonus(10.0, 2) logs "ExtraBonus
	 * coins: 10.0;paychannel: 2".
	 */
	public static void ExtraBonus(double coins, int paychannel) {
		LogUtil.i("ExtraBonus coins: " + coins + ";paychannel: " + paychannel);
	}

	/**
	 * The three OnEvent overloads are told apart by their parameters: id only, id with a map, or
	 * id with a label string.
	 */
	public static void OnEvent(String id, String label) {
		LogUtil.i("OnEvent:" + id + ";" + label);
	}

	public static void ShowAdVideo() {
		LogUtil.i("ShowAdVideo");
	}

	/**
	 * price and paychannel are not logged, e.g. UserPayProp(1.0, "gem", 3, 0.99, 1) logs
	 * "UserPayProp: 1.0;gem;3".
	 */
	public static void UserPayProp(double coins, String item, int number, double price, int paychannel) {
		LogUtil.i("UserPayProp: " + coins + ";" + item + ";" + number);
	}

	public static void UserPay(double coins, double virtualCurrency, int paychannel) {
		LogUtil.i("UserPay: " + coins + ";" + virtualCurrency + ";" + paychannel);
	}
	
	public static void showBanner(boolean value) {
		LogUtil.i("showBanner:" + value);
	}
	
	public static void gameStartAgain() {
		LogUtil.i("gameStartAgain");
	}

	public static void gameStartPause() {
		LogUtil.i("gameStartPause");
	}

	public static void showGameAd(int adType) {
		LogUtil.i("showGameAd: "+adType);
	}
	
	public static native void resumeMainGameLoop();

	public static native void pauseMainGameLoop();

	public static native void adVideoPlayCompleted();

	public static void nativeAdHide() {
		LogUtil.i("nativeAdHide");
	}

	public static void setResumeAdOffNextTime() {
		LogUtil.i("set Resume Ad Off Next Time");
	}

	public static boolean isGameAdAvailable() {
		LogUtil.i("isGameAdAvailable");
		return false;
	}

	/**
	 * The position and size arguments are not used; only the method name is logged.
	 */
	public static void nativeAdShow(int x, int y, int width, int height) {
		LogUtil.i("nativeAdShow");
	}

	public static boolean getNativeLoaded() {
		LogUtil.i("getNativeLoaded");
		return false;
	}

	public static boolean getDevAdSwtich() {
		LogUtil.i("getDevAdSwtich");
		return false;
	}

	public static boolean getNativeWithNgs() {
		LogUtil.i("getNativeWithNgs");
		return false;
	}

	public static boolean getNativeWithBanner() {
		LogUtil.i("getNativeWithBanner");
		return false;
	}

	public static void devAdClick() {

	}

	public static native void endMainLoop();

	public static void freeAd() {
		LogUtil.i("freeAd");
	}
}
