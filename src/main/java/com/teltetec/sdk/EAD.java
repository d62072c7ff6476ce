package com.teltetec.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.teltetec.sdk.vo.GameInfoItemVo;

/**
 * Exit dialog: the prepared game's cached picture, an Exit button that ends the app and a Cancel
 * button. The listener hears when it opens and when it closes, by the back key too.
 */
public class EAD extends Dialog {

    /**
     * dialogClose follows every way the dialog goes away: Cancel, the back key or a tap on the
     * picture.
     */
    public interface EADListener {
        void dialogOpen();

        void dialogClose();
    }

    private final EADListener mListener;

    public EAD(Activity activity, int theme, GameInfoItemVo gameInfoItemVo, EADListener listener) {
        super(activity, theme);
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        SAD.addAdImage(this, layout, gameInfoItemVo);
        SAD.addButton(layout, "Exit", new View.OnClickListener() {
            public void onClick(View v) {
                // Does not dismiss the dialog, and nothing happens when SDKUtil holds no CDH.
                SDKUtil.exitApp();
            }
        });
        SAD.addButton(layout, "Cancel", new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Heard on each show, so a dialog shown twice opens twice.
        mListener.dialogOpen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mListener.dialogClose();
    }
}
