/*
 * Personal settings screen that shows the current display name and opens the name or password
 * editors. The name is refreshed on each resume, so a change saved by the name editor shows on
 * return.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置
 */
@ContentView(R.layout.activity_mine_setting)
public class MinePersonActivity extends BaseActivity {

	@ViewInject(R.id.username)
	TextView nameView;

	@Override
	public void initViews() {
		TitleBarHelper.setTitleText(this, "个人设置");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The saved nickname wins; the saved phone number is the fallback, and if both are empty
		// the view keeps its layout text.
		String username = PrefsHelper.getInstance().getString(Constants.nicknameKey);
		if(!TextUtils.isEmpty(username)){
			nameView.setText(username);
		}else{
			username = PrefsHelper.getInstance().getString(Constants.userPhoneKey);
			if(!TextUtils.isEmpty(username)){
				nameView.setText(username);
			}
		}
	}

	@Event({R.id.modify_username, R.id.modify_password})
	private void OnClick(View view) {
		switch (view.getId()) {
			case R.id.modify_username:
				startActivity(new Intent(this, MinePersonUserActivity.class));
				break;
			case R.id.modify_password:
				startActivity(new Intent(this, MineModityPassActivity.class));
				break;
		}
	}
}
