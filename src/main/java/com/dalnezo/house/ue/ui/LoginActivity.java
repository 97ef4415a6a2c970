/*
 * Logs a user in by phone number plus either a password or an SMS code, with loginMode choosing
 * which field is checked and which UserAuthService call is made. Clicks go through OnClick, and
 * each request shows a loading dialog. UserAuthService answers through the LoginView callbacks
 * here, each of which dismisses that dialog. On success the response is parsed for the user id,
 * the phone (and, in password mode, the password) is saved to preferences, and the screen closes.
 * Saved credentials refill the fields on every resume.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.LoginView;
import com.dalnezo.house.entities.LoginInfoBean;
import com.dalnezo.house.net.UserAuthService;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.ClearEditText;
import com.dalnezo.house.view.CodeCountDownTimer;
import com.alibaba.fastjson.JSON;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements LoginView {
    @ViewInject(R.id.layout_verify_code_login)
    LinearLayout verifyCodeLayout;

    @ViewInject(R.id.layout_password_login)
    LinearLayout passwordLayout;

    @ViewInject(R.id.phoneEditText)
    ClearEditText phoneEdit;

    @ViewInject(R.id.passwordEditText)
    EditText passwordEdit;

    @ViewInject(R.id.codeEditText)
    EditText codeEdit;

    @ViewInject(R.id.codeButton)
    TextView sendCodeButton;

    /**
     * Built in initViews with this activity as its LoginView, so its results come back through the
     * on... callbacks below.
     */
    UserAuthService userAuthService;
    /**
     * Exists only after a code has been sent; each send replaces it, and onDestroy cancels the
     * latest one.
     */
    CodeCountDownTimer countDownTimer;

    /**
     * Switched by the two toggle buttons in OnClick; login and handleLoginResponse both branch on
     * it.
     */
    int loginMode = 1;//1: 密码登录，2：验证码登录

    @Override
    public void initViews() {
        userAuthService = new UserAuthService(getApplicationContext(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a nickname saved, the fields are always overwritten, even by empty values; without
        // one, they are filled only when a phone was saved, so an empty saved phone leaves the
        // typed text alone.
        String savedPhone = PrefsHelper.getInstance().getString(Constants.userPhoneKey);
        String nickname = PrefsHelper.getInstance().getString(Constants.nicknameKey);
        String savedPassword = PrefsHelper.getInstance().getString(Constants.userPasswordKey);
        if (!TextUtils.isEmpty(nickname)) {
            phoneEdit.setText(savedPhone);
            passwordEdit.setText(savedPassword);
        } else {
            if (!TextUtils.isEmpty(savedPhone)) {
                phoneEdit.setText(savedPhone);
                passwordEdit.setText(savedPassword);
            }
        }
    }

    /**
     * xUtils binds every listed view id to this one handler, which tells them apart by id.
     */
    @Event(value = {R.id.loginButton, R.id.backImageView, R.id.registerTextView,
            R.id.forgotTextView, R.id.loginCodeLogin, R.id.loginPasswordLogin,
            R.id.codeButton
    }
    )
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                login();
                break;
            case R.id.backImageView:
                finish();
                break;
            case R.id.codeButton:
                sendVerifyCode();
                break;
            case R.id.registerTextView:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.forgotTextView:
                startActivity(new Intent(getApplicationContext(), ForgotPassActivity.class));
                break;
            case R.id.loginCodeLogin:
                //切换成验证码登录
                verifyCodeLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
                loginMode = 2;
                break;
            case R.id.loginPasswordLogin:
                //切换成密码登录
                verifyCodeLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                loginMode = 1;
                break;
        }
    }

    private void sendVerifyCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空！");
        } else {
            // The loading dialog stays until a service callback dismisses it.
            showLoading(true, "正在请求获取验证码，请稍后...");
            userAuthService.requestVerifyCode(phone);
        }
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The phone is checked first, then only the field that matches loginMode must be
        // non-empty; e.g. in mode 2 an empty password passes and only the code is required.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空！");
            return;
        } else if (loginMode == 1) {
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show("密码不能为空！");
                return;
            }
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空！");
            return;
        }
        showLoading(true, "正在登录，请稍后...");
        if (loginMode == 1) {
            userAuthService.loginWithPassword(phone, password);
        } else {
            userAuthService.loginWithVerifyCode(phone, code);
        }
    }

    @Override
    public void onPasswordLoginSuccess(String response) {
        dismissLoading();
        ToastUtils.show("登录成功！");
        handleLoginResponse(response);
    }

    @Override
    public void onCodeSent(String message) {
        dismissLoading();
        ToastUtils.show(message);
        //发送完短信，启动60s的倒计时
        countDownTimer = new CodeCountDownTimer(getApplicationContext(), sendCodeButton, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onCodeLoginSuccess(String response) {
        dismissLoading();
        ToastUtils.show("登录成功！");
        handleLoginResponse(response);
    }

    /**
     * Reads the phone and password from the fields at success time. In code mode the password is
     * left unwritten, so any earlier saved password is kept. The id from the parsed response is
     * then stored before the screen closes.
     */
    void handleLoginResponse(String response) {
        LoginInfoBean loginInfoBean = JSON.parseObject(response, LoginInfoBean.class);
        PrefsHelper.getInstance().putString(Constants.userPhoneKey, phoneEdit.getText().toString().trim());
        if (loginMode == 1) {
            PrefsHelper.getInstance().putString(Constants.userPasswordKey, passwordEdit.getText().toString().trim());
        }
        PrefsHelper.getInstance().putInt(Constants.userIdKey, loginInfoBean.getId());
        finish();
    }

    @Override
    public void onLoginError(String error) {
        dismissLoading();
        UiUtils.logInfo("login error:" + error);
        ToastUtils.show(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent from this screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
