/*
 * Waits for the splash fade to end, then calls goToMain on StarPageActivity. Start and repeat
 * events are ignored.
 */
package com.dalnezo.house.ue.ui;

import android.view.animation.Animation;

class StarPageAnimationListener implements Animation.AnimationListener
    {
        final StarPageActivity activity;

        StarPageAnimationListener(final StarPageActivity activity)  //Constructor
        {
            super();
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.goToMain();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }


    }
