/*
 * Menu of saved items: each of three buttons bound through the xutils Event annotation opens its
 * own list activity, one for houses, one for areas and one for agents.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_mine_collection)
public class MineCollectionActivity extends BaseActivity {
	@Override
	public void initViews() {
		TitleBarHelper.setTitleText(this, "我的关注");
	}

	@Event({R.id.collect_house, R.id.collect_area, R.id.collect_agent})
	private void OnClick(View view){
		switch (view.getId()) {
			case R.id.collect_house:
				startActivity(new Intent(getApplicationContext(), MyHouseStarActivity.class));
				break;
			case R.id.collect_area:
				startActivity(new Intent(getApplicationContext(), MyStarAreaActivity.class));
				break;
			case R.id.collect_agent:
				startActivity(new Intent(getApplicationContext(), MyStarAgentActivity.class));
				break;
		}
	}
}
