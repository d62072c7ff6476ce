/*
 * Builds a dialog that shows the prepared house ad's cached picture above a Close button. The two
 * static helpers that fill its vertical layout are shared with EAD, so both dialogs lay out the
 * same way. The picture view is added only when the cached file exists, so without it the dialog
 * holds just its buttons.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.vo.GameInfoItemVo;

import java.io.File;

/**
 * Splash and full-screen house ad: the prepared game's cached picture and a Close button.
 */
public class SAD extends Dialog {

    public SAD(Activity activity, int theme, GameInfoItemVo gameInfoItemVo) {
        super(activity, theme);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        addAdImage(this, layout, gameInfoItemVo);
        addButton(layout, "Close", new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }

    /**
     * Adds the game's cached picture, if there is one; a tap opens its store page and closes the
     * dialog.
     */
    static void addAdImage(final Dialog dialog, LinearLayout layout, final GameInfoItemVo gameInfoItemVo) {
        // The file name is made from the picture URL, so only a picture that
        // ImageCacheUtil.saveCacheFileInSDCard saved for this same URL is found here.
        File file = ImageCacheUtil.getCacheFile(dialog.getContext(), gameInfoItemVo.getImgUrl());
        if (!file.exists()) {
            return;
        }
        ImageView image = new ImageView(dialog.getContext());
        image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SDKUtil.openStorePage(dialog.getContext(), gameInfoItemVo.getPackageName());
                // The dialog is dismissed right after the store page is asked for, so it is closed
                // when the player comes back.
                dialog.dismiss();
            }
        });
        layout.addView(image);
    }

    static void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(layout.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }
}
