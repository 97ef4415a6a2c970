/*
 * Fills a ViewPager with one ImageView per entry of pageBackgrounds, three pictures in order, and
 * hands it a TestPagerAdapter built on this activity.
 */
package com.dalnezo.house.ue.ui;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dalnezo.house.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Trial screen of the intro pager: the intro pictures as pages, without indicator or permissions.
 */
@ContentView(R.layout.activity_introduce_page)
public class TestActivity extends BaseActivity {
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;

    List<ImageView> pages = new ArrayList<>();

    private int[] pageBackgrounds = {R.mipmap.xh, R.mipmap.xh2, R.mipmap.xh3};

    @Override
    public void initViews() {
        // Each picture is set as the view's background, so it stretches to the view's size; pages
        // keeps the order of pageBackgrounds.
        for (int background : pageBackgrounds) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(background);
            pages.add(imageView);
        }
        viewPager.setAdapter(new TestPagerAdapter(this));
    }
}
