/*
 * Plain stand-in for the Cocos2d-x engine's activity. The engine, its GL view and the game's
 * native library are not rebuilt here: this activity only keeps the context that the bridges
 * read and sets an empty FrameLayout where the game's view would be.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(new FrameLayout(this));
    }
}
