package org.cocos2dx.lib;

import android.app.Activity;
import android.app.Dialog;

import com.teltetec.sdk.SDKUtil;
import com.teltetec.sdk.util.LogUtil;

import java.util.HashMap;

/**
 * Static entry points whose bodies mostly only log; the native methods are implemented on the
 * native side.
 */
public class Cocos2dxAdvertisement {

	static String TAG = Cocos2dxAdvertisement.class.getSimpleName();
	
	static Activity mContext = null;
	
	/**
	 * Needs Cocos2dxActivity's context to be an Activity, otherwise the cast throws
	 * ClassCastException; always returns true.
	 */
	public static boolean init() {
		mContext = (Activity) Cocos2dxActivity.getContext();
		return true;
	}


	static Dialog mExitDialog = null;

	/**
	 * Shows no dialog itself and leaves mExitDialog untouched; it only forwards through SDKUtil.
	 */
	public static void showExitDialog() {
		LogUtil.i("showExitDialog");
		SDKUtil.sendShowPromoteDialogMessage();
	}
	
	public static void OnEvent(String paramString1) {
		LogUtil.i("OnEvent:" + paramString1);
	}

	public static void showMoreGameScene() {
		LogUtil.i("showMoreGameScene");
	}

	/**
	 * Throws NullPointerException when paramHashMap is null, because size() is called before
	 * logging.
	 */
	public static void OnEvent(String key, HashMap<String, String> paramHashMap) {
		int size = paramHashMap.size();
		LogUtil.i("OnEvent:OnEvent=================>item=" + key + " map size = " + size);
	}

	/**
	 * Always reports no video ad, so callers should never wait on a playback result.
	 */
	public static boolean getVideoAdAvailable() {
		LogUtil.i("getVideoAdAvailable");
		return false;
	}

	public static void showRate() {
		LogUtil.i("showRate");
	}

	public static void PassLevel(String paramString) {
		LogUtil.i("PassLevel:" + paramString);
	}

	public static void FailLevel(String paramString) {
		LogUtil.i("FailLevel:" + paramString);
	}

	public static void ExtraBonus(String coinName, int gold, double platformCoin, int virtualGold) {
		
		LogUtil.i("ExtraBonus:"+coinName);
		
	}

	public static void UseProp(String propName, int slot, int extra) {
		LogUtil.i("UseProp: " + propName);
	}

	public static void SetPlayerLevel(String paramString) {
		LogUtil.i("SetPlayerLevel:" + paramString);
	}

	public static void EntryLevel(String paramString) {
		LogUtil.i("EntryLevel:" + paramString);
	}

	public static void BuyPropByCoin(String paramString, int paramInt, double paramDouble) {
		LogUtil.i("BuyPropByCoin: " + paramString + ";paramInt: " + paramInt + ";paramDouble: " + paramDouble);
	}

	public static void ExtraBonus(double paramDouble, int paramInt) {
		LogUtil.i("ExtraBonus paramDouble: " + paramDouble + ";paramInt: " + paramInt);
	}

	public static void OnEvent(String paramString1, String paramString2) {
		LogUtil.i("OnEvent:" + paramString1 + ";" + paramString2);
	}

	public static void ShowAdVideo() {
		LogUtil.i("ShowAdVideo");
	}

	public static void UserPayProp(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2) {
		LogUtil.i("UserPayProp: " + paramDouble1 + ";" + paramString + ";" + paramInt1);
	}

	public static void UserPay(double count, double price, int coin) {
		LogUtil.i("UserPay: " + count + ";" + price + ";" + coin);
	}
	
	public static void showBanner(final boolean paramBoolean) {
		LogUtil.i("showBanner:" + paramBoolean);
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

	/**
	 * Always returns false, like the other availability checks here.
	 */
	public static boolean isGameAdAvailable() {
		LogUtil.i("isGameAdAvailable");
		return false;
	}

	public static void nativeAdShow(int x, int y, int width, int height) {
		LogUtil.i("nativeAdShow");
	}

	public static boolean getNativeLoaded() {
		LogUtil.i("getNativeLoaded");
		return false;
	}

	/**
	 * Always false, so any switch this reports stays off.
	 */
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
