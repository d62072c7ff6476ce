package com.telneria.atlantisbubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.teltetec.sdk.util.SharedPreferencesUtil;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, on a phone with Play services and a Google account: run with
 * mvn -B test -Dtest=Start. Prints the log and the window's views, and saves a picture of it to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Sends the Android log to standard output while the test runs.
        ShadowLog.stream = System.out;
        Context context = Device.phone(true);
        SharedPreferencesUtil.saveMoreAppUrl(context, Device.moreAppsUrl());
        Activity activity = Device.launch().get();

        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        // The window must already be laid out, because createBitmap throws on a width or height of
        // 0.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw produce real pixels for the picture.
        decor.draw(new Canvas(picture));
        // target/ is relative to the working directory and must exist; Maven creates it.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/start.png");
    }

    private static void print(View view, String indent) {
        // Positions are relative to the parent.
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getLeft() + ","
                + view.getTop() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
