/*
 * Splash screen that routes on a stored flag. If the boolean under Constants.firstLoginKey is
 * false, the intro screen opens. Otherwise the splash image fades from 30% to full opacity over
 * 1.5 seconds, and StarPageAnimationListener then calls goToMain.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dalnezo.house.R;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_splash)
public class StarPageActivity extends BaseActivity {

    @ViewInject(R.id.iv_splash_image)
    ImageView splashImage;


    @Override
    public void initViews() {
        boolean isLogined = PrefsHelper.getInstance().getBoolean(Constants.firstLoginKey);

        // Both branches end by finishing this activity: this one directly and the other through
        // goToMain.
        if (isLogined == false) {
            Intent introIntent = new Intent(getApplicationContext(), IntroducePageActivity.class);
            startActivity(introIntent);
            finish();
        } else {
            //Fade in animation
            AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
            fadeIn.setDuration(1500);
            splashImage.startAnimation(fadeIn);
            fadeIn.setAnimationListener(new StarPageAnimationListener(this));
        }

    }

    /**
     * Called when the fade ends; finishing keeps the splash out of the back stack.
     */
    final void goToMain() {
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
}
