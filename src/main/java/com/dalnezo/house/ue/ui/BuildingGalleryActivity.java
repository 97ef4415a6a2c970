/*
 * Shows building photos as a tabbed gallery. initViews reads the photo groups from the "photo"
 * extra. buildFragments then creates one BuildingPhotoFragment per group, passing its URLs as
 * "imglists", with a tab title of name plus count: a group named X with 12 URLs becomes "X(12)".
 * The pager and tabs are bound when a Handler message is handled, which happens after initViews
 * returns, with titles and photoFragments already filled.
 */
package com.dalnezo.house.ue.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.NewHouseDetailBean;
import com.dalnezo.house.ui.fragment.BuildingPhotoFragment;
import com.dalnezo.house.view.MutipleTouchViewPager;
import com.dalnezo.house.view.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_building_gallery)
public class BuildingGalleryActivity extends BaseActivity {
    @ViewInject(R.id.photo_pager)
    MutipleTouchViewPager photoPager;
    @ViewInject(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    BuildingGalleryPagerAdapter pagerAdapter;
    public ArrayList<Fragment> photoFragments = new ArrayList<>();
    String[] titles;
    ArrayList<NewHouseDetailBean.LpUrlBean> photoGroups = new ArrayList<>();

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "楼盘相册");
        // Swipe-back is off on this screen, which leaves horizontal drags to the photo pager.
        setSwipeBackEnable(false);
        photoGroups = (ArrayList<NewHouseDetailBean.LpUrlBean>) getIntent().getSerializableExtra("photo");
        // titles is sized to the group count before buildFragments fills it index by index.
        titles = new String[photoGroups.size()];
        buildFragments();
    }

    private void buildFragments() {
        for (int i = 0; i < photoGroups.size(); i++) {
            titles[i] = photoGroups.get(i).getName() + "(" + photoGroups.get(i).getUrl().size() + ")";
            BuildingPhotoFragment fragment = new BuildingPhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imglists", photoGroups.get(i).getUrl());
            fragment.setArguments(bundle);
            photoFragments.add(fragment);
        }
        handler.sendEmptyMessage(0);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pagerAdapter = new BuildingGalleryPagerAdapter(BuildingGalleryActivity.this, getSupportFragmentManager());
            photoPager.setAdapter(pagerAdapter);
            // Keeps two pages on each side of the current one alive.
            photoPager.setOffscreenPageLimit(2);
            tabLayout.setViewPager(photoPager);
        }
    };
}
