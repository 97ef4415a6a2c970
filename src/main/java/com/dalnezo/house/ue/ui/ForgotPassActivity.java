/*
 * Resets a forgotten password using a phone number and a verification code requested for it. The
 * phone field is prefilled from stored preferences. The send-code link asks the AccountApi
 * presenter for a code and, on success, starts a 60-second countdown on that link. Submitting
 * validates the three fields and asks the presenter to reset. Results return through the
 * ForgotPassView callbacks, which hide the loading dialog and show errors, or store the new
 * credentials and close the screen.
 */
package com.dalnezo.house.ue.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ForgotPassView;
import com.dalnezo.house.net.AccountApi;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.CodeCountDownTimer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forgotpassword)
public class ForgotPassActivity extends BaseActivity implements ForgotPassView {


    @ViewInject(R.id.phone_edit)
    EditText phoneEdit;
    @ViewInject(R.id.code_edit)
    EditText codeEdit;
    @ViewInject(R.id.password_edit)
    EditText passwordEdit;
    @ViewInject(R.id.count_down_text)
    TextView sendCodeButton;

    AccountApi presenter;
    /**
     * Created only after a code request succeeds, so it stays null until then; onDestroy cancels
     * it when present.
     */
    CodeCountDownTimer timer;


    @Override
    public void initViews() {
        String phone = PrefsHelper.getInstance().getString(Constants.userPhoneKey);
        phoneEdit.setText(phone);
        presenter = new AccountApi(getApplicationContext(),this);
    }

    @Event({R.id.count_down_text,R.id.back_button,R.id.submit_button})
    private void OnClick(View view){
        switch (view.getId()){

            case R.id.count_down_text:
                requestCode();
                break;

            case R.id.back_button:
                finish();
                break;

            case R.id.submit_button:
                submitReset();
                break;
        }
    }

    /**
     * Input is trimmed first, so a phone of only spaces counts as empty and no request is sent.
     */
    private void requestCode() {
        String phone = phoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.show("手机号不能为空！");
        }else{
            showLoading(true,"正在请求获取验证码，请稍后...");
            presenter.requestVerifyCode(phone);
        }
    }

    /**
     * Checks phone, then code, then password and toasts for the first empty one, so one tap shows
     * at most one message.
     */
    private void submitReset() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.show("手机号不能为空！");
        }else if(TextUtils.isEmpty(code)){
            ToastUtils.show("验证码不能为空！");
        }else if(TextUtils.isEmpty(password)){
            ToastUtils.show("密码不能为空！");
        }else{
            showLoading(true,"正在修改密码，请稍后...");
            presenter.resetPassword(phone,code,password);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops writing into the link text of a destroyed screen.
        if(timer != null){
            timer.cancel();
        }
    }

    @Override
    public void onCodeSent(String response) {
        dismissLoading();
        UiUtils.logInfo("请求成功后开始计时");
        // 60000 ms total in 1000 ms ticks gives 60 one-second steps on the send-code link.
        timer = new CodeCountDownTimer(getApplicationContext(),sendCodeButton,
                60000L, 1000L);
        timer.start();
    }

    @Override
    public void onPasswordReset(String response) {
        ToastUtils.show("修改成功！");
        // Stores the phone and new password as typed, so later reads of these keys get the updated
        // credentials.
        PrefsHelper.getInstance().putString(Constants.userPhoneKey,phoneEdit.getText().toString().trim());
        PrefsHelper.getInstance().putString(Constants.userPasswordKey,passwordEdit.getText().toString().trim());
        finish();
    }

    @Override
    public void onResetError(String error) {
        // Closes the loading dialog opened by either request before showing the error.
        dismissLoading();
        UiUtils.logInfo("login error:"+error);
        ToastUtils.show(error);
    }
}
