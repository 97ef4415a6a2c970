/*
 * Collects a phone number, verification code and password, and checks each as non-empty before
 * showing a loading dialog. It then hands the call to a RegisterRequest, which reports back
 * through the RegisterView callbacks. Requesting a code and registering are separate flows that
 * share the same phone field. A sent code starts a sixty-second countdown on the get-code button,
 * and that countdown is cancelled when the screen is destroyed. On successful registration the
 * trimmed phone and password are written to preferences before the screen closes.
 */
package com.dalnezo.house.ue.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.RegisterView;
import com.dalnezo.house.net.RegisterRequest;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.CodeCountDownTimer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(2130968642)
public class RegisterActivity extends BaseActivity implements RegisterView {

    /**
     * Created in initViews with this activity as the callback target, so the click handlers rely
     * on initViews having run first.
     */
    RegisterRequest registerPresenter;
    @ViewInject(R.id.et_phone)
    EditText phoneEdit;
    @ViewInject(R.id.et_code)
    EditText codeEdit;
    @ViewInject(R.id.et_password)
    EditText passwordEdit;
    @ViewInject(R.id.tv_getcode)
    TextView getCodeButton;

    @Override
    public void initViews() {
        registerPresenter = new RegisterRequest(getApplicationContext(), this);
    }

    /**
     * xUtils routes clicks for the three listed view ids here; other views never reach this
     * method.
     */
    @Event(value = {R.id.iv_left_back, R.id.tv_getcode, R.id.btn_register})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.tv_getcode:
                requestCode();
                break;
            case R.id.btn_register:
                doRegister();
                break;
        }
    }

    private void requestCode() {
        // Only the phone is needed to request a code; a blank or whitespace-only entry is rejected
        // once trimmed.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.show("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }
        showLoading(true, "\u6b63\u5728\u8bf7\u6c42\u83b7\u53d6\u9a8c\u8bc1\u7801\uff0c\u8bf7\u7a0d\u540e...");
        registerPresenter.requestVerifyCode(phone);
    }

    /**
     * The checks run in the order phone, code, password, so only the first missing field is
     * reported and no request is sent.
     */
    private void doRegister() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.show("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }
        if (TextUtils.isEmpty(code)){
            ToastUtils.show("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastUtils.show("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }
        showLoading(true, "\u6b63\u5728\u6ce8\u518c\uff0c\u8bf7\u7a0d\u540e...");
        registerPresenter.register(phone,code,password);
    }

    /**
     * Null until the first code is sent; each onCodeSent assigns a new timer to it.
     */
    CodeCountDownTimer countDownTimer ;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No timer exists if a code was never requested, hence the null check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCodeSent(String result) {
        dismissLoading();
        // 60000 ms in total with 1000 ms ticks gives sixty one-second steps; the result string is
        // not read.
        countDownTimer = new CodeCountDownTimer(getApplicationContext(),getCodeButton, 60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onRegisterSuccess(String result) {
        dismissLoading();
        ToastUtils.show("\u6ce8\u518c\u6210\u529f\uff01");
        //注册成功后保存下用户名和密码
        PrefsHelper.getInstance().putString(Constants.userPhoneKey,phoneEdit.getText().toString().trim());
        PrefsHelper.getInstance().putString(Constants.userPasswordKey,passwordEdit.getText().toString().trim());
        finish();
    }

    @Override
    public void onRegisterError(String result) {
        dismissLoading();
        // The server message is logged and also shown to the user exactly as received.
        UiUtils.logInfo("login error:"+result);
        ToastUtils.show(result);
    }

}
