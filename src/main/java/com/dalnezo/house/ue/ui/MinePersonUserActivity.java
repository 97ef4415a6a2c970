/*
 * Edits the nickname. The field starts with the saved nickname; submit rejects an empty value or
 * one equal to the saved one, asks for confirmation and sends it through NicknameApi, whose reply
 * comes back through onSuccess or onFailure. On success the new name is saved in preferences,
 * where the settings screen reads it on resume.
 */
package com.dalnezo.house.ue.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.net.NicknameApi;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_person_user)
public class MinePersonUserActivity extends BaseActivity implements ResponseListener {

	@ViewInject(R.id.input_username)
	EditText nameInput;

	NicknameApi presenter;

	@Override
	public void initViews() {
		TitleBarHelper.setTitleText(this, "修改用户名");
		String username = PrefsHelper.getInstance().getString(Constants.nicknameKey);
		if(!TextUtils.isEmpty(username)){
			nameInput.setText(username);
		}
		presenter = new NicknameApi(getApplicationContext(), this);
	}

	@Event(R.id.confirm_username)
	private void OnClick(View view) {
		switch (view.getId()) {
			case R.id.confirm_username:
				submit();
				break;
		}
	}

	private void submit() {
		final String name = nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.show("请输入用户名");
		} else {
			String oldName = PrefsHelper.getInstance().getString(Constants.nicknameKey);
			// The comparison uses the trimmed input, so adding only spaces around the old name is
			// rejected too.
			if(name.equals(oldName)){
				ToastUtils.show("修改的用户名和之前用户名一样，请重新输入");
			}else{
				showMessageDialog(this, "确定修改用户名吗？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.resetNickname(name);
					}
				});
			}
		}
	}

	@Override
	public void onSuccess(String result) {
		// Stores the current field text, trimmed, not the value captured when the request was
		// sent.
		PrefsHelper.getInstance().putString(Constants.nicknameKey, nameInput.getText().toString().trim());
		finish();
	}

	@Override
	public void onFailure(String msg) {
		ToastUtils.show(msg);
	}
}
