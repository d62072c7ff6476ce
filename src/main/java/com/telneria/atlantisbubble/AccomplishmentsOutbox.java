/*
 * Keeps a best score in memory and stores it as an int in private preferences; loadLocal replaces
 * the field, and saveLocal writes it back with commit.
 */
package com.telneria.atlantisbubble;

import android.content.Context;
import android.content.SharedPreferences;

public class AccomplishmentsOutbox {
    int mBestScore = -1;

    AccomplishmentsOutbox() {}
    /**
     * Only 0 counts as empty; the initial or missing value of -1 does not.
     */
    boolean isEmpty() { return mBestScore == 0; }
    public void loadLocal(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("BubbleShoot", Context.MODE_PRIVATE);
        mBestScore = sp.getInt("BestScore", -1);
    }
    public void saveLocal(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("BubbleShoot", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("BestScore", mBestScore);
        editor.commit();
    }
}
