package com.telneria.atlantisbubble;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.teltetec.gpgame.GameHelperApi;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part for tests and the start: the phone, the more-apps stand-in, the launcher.
 */
public final class Device {

    /**
     * A phone with Play services, with or without a Google account. Play Games' statics start
     * anew, as in a new process.
     */
    public static Context phone(boolean googleAccount) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(gms);
        if (googleAccount) {
            addGoogleAccount(context);
        }
        // Non-final statics are set to null, or to 0 for long; a static of another primitive type
        // would make set throw. Handler fields keep their value.
        for (Field field : GameHelperApi.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() != Handler.class) {
                field.setAccessible(true);
                field.set(null, field.getType() == long.class ? (Object) 0L : null);
            }
        }
        // Cleared so that no test sees the best scores of an earlier one.
        Field scores = Games.Leaderboards.class.getDeclaredField("sBestScores");
        scores.setAccessible(true);
        ((Map<?, ?>) scores.get(null)).clear();
        return context;
    }

    public static void addGoogleAccount(Context context) {
        shadowOf(AccountManager.get(context)).addAccount(new Account("player@example.com", "com.google"));
    }

    /** The more-apps list of the stand-in in stubs/more-apps. */
    public static String moreAppsUrl() {
        // Relative to the working directory, so tests run from the directory that holds stubs.
        return new File("stubs/more-apps/games.json").toURI().toString();
    }

    /** Keeps the stand-in's first game as the prepared house ad, its picture cached. */
    public static GameInfoItemVo prepareAd(Context context) throws Exception {
        GameInfoItemVo ad = new GameInfoItemVo("org.example.moreapps.red",
                new File("stubs/more-apps/red.png").toURI().toString());
        // Caches the picture first and then saves the ad, the same order as SDKUtil.prepareNextAd.
        ImageCacheUtil.saveCacheFileInSDCard(context, ad.getImgUrl());
        PrepareNextAdCache.savePrepareNextAd(context, ad);
        return ad;
    }

    /** Launches the app's launcher activity, found as Android finds it. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Comes from the manifest's launcher entry, so the test follows whatever activity that
        // entry names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible. Idling then runs
        // what those steps posted, such as the splash.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    /** The view under root that shows text, or null. */
    public static View findText(View root, String text) {
        // contentEquals compares characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth first; the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
