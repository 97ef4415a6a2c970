/*
 * Shows the house-info layout under a detail title, with no fields filled in.
 */
package com.dalnezo.house.ue.ui;

import com.dalnezo.house.R;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_house_info)
public class HouseTrendDetailActivity extends BaseActivity {
    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this,"楼盘详情");
    }
}
