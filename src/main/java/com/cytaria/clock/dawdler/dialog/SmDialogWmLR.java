/*
 * Shows a dialog built from sm_dialog_wm_layout and asks its base class for a width scale of 0.8.
 * Both the close image and the OK text only dismiss the dialog.
 */
package com.cytaria.clock.dawdler.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaria.clock.dawdler.R;

public class SmDialogWmLR extends LRBaseDialog {

    public OnBZClickLisenter onBZClickLisenter;

    @Override
    public int getContentViewId() {
        return R.layout.sm_dialog_wm_layout;
    }

    public SmDialogWmLR(Context context) {
        super(context);
    }

    @Override
    public float setWidthScale() {
        return 0.8f;
    }

    /**
     * Looks up views by id, so the layout must contain img_close and text_ok. Otherwise
     * findViewById returns null and setting the listener throws.
     */
    @Override
    public void init() {
        ImageView img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView text_ok = findViewById(R.id.text_ok);
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }

    /**
     * Callback type held by onBZClickLisenter; its single method takes no arguments.
     */
    public interface OnBZClickLisenter {
        void onBzClick();
    }


}
