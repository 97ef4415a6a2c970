/*
 * Browsing-history screen that reuses the collection layout and sets nothing up.
 */
package com.dalnezo.house.ue.ui;

import com.dalnezo.house.R;

import org.xutils.view.annotation.ContentView;

/**
 * 浏览记录
 */
@ContentView(R.layout.activity_mine_collection)
public class MineRecordActivity extends BaseActivity {
	@Override
	public void initViews() {

	}
}
