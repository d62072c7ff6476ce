/*
 * Static methods that map game events onto SDK calls. init must run first: it stores the current
 * Cocos2dxActivity as mContext, which showRate hands to SDKUtil.rateMe and which stays null until
 * then. PassLevel turns a level ID into a number and submits it to the default leaderboard through
 * GameHelperApi. Pausing shows a looping interstitial ad, and the exit request sends a
 * promote-dialog message. The four native methods get their bodies from a native library.
 */
package com.telneria.atlantisbubble.lib;

import android.app.Activity;
import android.app.Dialog;

import com.teltetec.gpgame.GameHelperApi;
import com.teltetec.sdk.SDKUtil;
import com.teltetec.sdk.util.LogUtil;
import com.topgame.sdk.ad.LoopFullAd;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JNIUtil {

    static Activity mContext = null;
    public static boolean init(){
        // The cast assumes the Cocos2d-x context is an Activity, and throws ClassCastException
        // otherwise; the result is always true.
        mContext = (Activity)Cocos2dxActivity.getContext();
        return true;
    }

    public static void showRate() {
        LogUtil.i("Rate Game");
        SDKUtil.rateMe(mContext);
    }


    public static void setResumeAdOffNextTime() {

    }

    public static void gameStartPause() {
        LogUtil.i("Game Pause");
        LoopFullAd.showLoopInterstitialAd();
    }


    public static void gameStartAgain() {

    }

    /**
     * 启动一个关卡
     * @param str 关卡ID
     */
    public static void EntryLevel(String str){
        LogUtil.i("Start Level:"+str);

    }
    /**
     * 关卡成功
     * @param str 成功的关卡ID
     */
    public static void PassLevel(String str) {
        LogUtil.i("Level succeed:"+str);
        try {
            // Null or empty IDs are skipped without logging an error.
            if (str != null && !str.equals("")) {
                // level IDs look like "level-<number>"
                String newStr = str.substring("level-".length(), str.length());
                // A non-numeric remainder throws NumberFormatException, and an ID shorter than the
                // prefix throws StringIndexOutOfBoundsException; both land in the catch below and
                // are only logged.
                int level = Integer.parseInt(newStr);
                // GameHelperApi drops a level that is not above the last one it recorded, so
                // passing level 5 after 12 was recorded submits nothing.
                GameHelperApi.submitLeaderboardDefaultByInt(level);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }
    /**
     *关卡失败
     * @param str 失败的关卡ID
     */
    public static void FailLevel(String str){
        LogUtil.i("Level Fail:"+str);
    }

    public static void showGameAd(int type) {

    }
    public static boolean getVideoAdAvailable() {
        return false;
    }
    public static void ExtraBonus(double coins,int paychannel){}
    public static void ExtraBonus(String item,int number,double price,int paychannel){}
    public static void UseProp(String item,int number,int paychannel){}
    public static void UserPay(double coins,double virtualCurrency,int paychannel){}
    public static void UserPayProp(double coins,String item,int number,double price,int paychannel){}
    public static void BuyPropByCoin(String item,int number,double price){}
    public static void SetPlayerLevel(String level){}
    public static void OnEvent(String id){}
    public static void OnEvent(String id,String label){}
    public static void OnEvent(String id, HashMap<String, String> values){}


    public static void showMoreGameScene(){
    }

    public static boolean getNativeLoaded() {
        return false;
    }
    public static void nativeAdShow(int x,int y,int scalex,int scaley) {
    }
    public static void nativeAdHide() {
    }
    public static boolean getNativeWithBanner() {
        return false;
    }

    public static boolean getNativeWithNgs() {
        return false;
    }
    public static boolean getDevAdSwtich(){
        return false;
    }
    public static void showBanner(boolean value) {

    }
    public static boolean isGameAdAvailable() {
        return false;
    }
    public static void devAdClick(){}
    public static void showExitDialog() {
        LogUtil.i("Exit Dialog");
        SDKUtil.sendShowPromoteDialogMessage();
    }
    public static void freeAd(){
    }

    public static void ShowAdVideo(){
    }

    /**
     * Calling any of these before the native library that provides them is loaded throws
     * UnsatisfiedLinkError.
     */
    public native static void adVideoPlayCompleted();
    public native static void pauseMainGameLoop();
    public native static void resumeMainGameLoop();
    public native static void endMainLoop();

    static Dialog mExitDialog = null;
}
