/*
 * A dialog with no title, no dimming and a transparent window, showing a frame animation on an
 * image view. The layout is inflated in the constructor, so getContentView returns it even before
 * the dialog is shown. Window setup and the animation start wait for onCreate.
 */
package com.dalnezo.house.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dalnezo.house.R;

public class LoadingDialog extends Dialog {
    private View contentView;
    AnimationDrawable frameAnimation;
    Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The platform requires window features to be requested before setContentView, so this
        // call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(contentView);
        // Touches outside do not cancel the dialog. The default cancelable setting still applies
        // to the back key.
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of zero leaves the screen behind unchanged.
        getWindow().setDimAmount(0.0f);


        // Any failure while setting or starting the animation is printed and ignored, and the
        // dialog still shows without animation.
        try {

            ((ImageView) contentView.findViewById(R.id.loading_bird)).setBackgroundResource(R.drawable.animation_loading_cop);
            // 通过ImageView对象拿到背景显示的AnimationDrawable
            frameAnimation = (AnimationDrawable) ((ImageView) contentView.findViewById(R.id.loading_bird)).getBackground();
            frameAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public View getContentView() {
        return contentView;
    }




}
