// Stand-in for youth Banner's BannerConfig: the indicator styles and gravities that Banner.setBannerStyle/setIndicatorGravity take.
package com.youth.banner;

public class BannerConfig {
    public static final int NUM_INDICATOR = 2;
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public static final int RIGHT = 7;
}
