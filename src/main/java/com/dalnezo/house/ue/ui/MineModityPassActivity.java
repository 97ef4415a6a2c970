/*
 * Changes the user's password. Submit checks the three fields in order, stopping at the first
 * empty one or at a mismatch between the new and confirm values, then asks for confirmation before
 * calling the password service. The service replies through onSuccess or onFailure; success saves
 * the new password in preferences and closes the screen.
 */
package com.dalnezo.house.ue.ui;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.net.PasswordService;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_modity_pass)
public class MineModityPassActivity extends BaseActivity implements ResponseListener {
	@ViewInject(R.id.old)
	EditText oldPassword;

	@ViewInject(R.id.new_pass)
	EditText newPassword;

	@ViewInject(R.id.confirm)
	EditText confirmPassword;

	@ViewInject(R.id.tip)
	TextView tipView;

	PasswordService presenter;

	@Override
	public void initViews() {
		TitleBarHelper.setTitleText(this, "修改密码");
		// The tip string is read as HTML, so markup in it shows as styled text.
		tipView.setText(Html.fromHtml(getResources().getString(R.string.tip_warn)));
		presenter = new PasswordService(getApplicationContext(), this);
	}

	@Event(R.id.submit)
	private void OnClick(View view){
		switch (view.getId()) {
			case R.id.submit:
				submit();
				break;
		}
	}

	private void submit(){
		// All three values are trimmed, so input of only spaces counts as empty.
		final String oldPass = oldPassword.getText().toString().trim();
		if(TextUtils.isEmpty(oldPass)){
			ToastUtils.show("原始密码不能为空");
		}else{
			final String newPass = newPassword.getText().toString().trim();
			if(TextUtils.isEmpty(newPass)){
				ToastUtils.show("新密码不能为空");
			}else{
				final String confirmPass = confirmPassword.getText().toString().trim();
				if(TextUtils.isEmpty(confirmPass)){
					ToastUtils.show("确认密码不能为空");
				}else{
					// Only the new and confirm values are compared; the old password is checked by
					// the service.
					if(!newPass.equals(confirmPass)){
						ToastUtils.show("两次密码不一致");
					}else{
						showMessageDialog(this, "确定修改密码吗？", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								presenter.changePassword(oldPass, newPass, confirmPass);
							}
						});
					}
				}
			}
		}
	}

	@Override
	public void onSuccess(String result) {
		UiUtils.logInfo("modifypass data:" + result);
		ToastUtils.show("修改成功");
		// Reads the field again at reply time instead of the value that was sent, then stores it
		// under the saved password key.
		PrefsHelper.getInstance().putString(Constants.userPasswordKey, newPassword.getText().toString().trim());
		finish();
	}

	@Override
	public void onFailure(String msg) {
		ToastUtils.show(msg);
	}
}
