/*
 * Sends the three login-related requests: password login, verification-code request and
 * verification-code login. Each is posted asynchronously with its own callback, which later reads
 * this service's callback field to reach the LoginView.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.LoginView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserAuthService {

    private Context context;
    LoginView callback;

    public UserAuthService(Context context, LoginView callback){
        this.context = context;
        this.callback = callback;
    }

    // 密码登录
    public void loginWithPassword(String mobile, String password){
        RequestParams params = new RequestParams("https://www.house-app.example/app/user/login");
        params.addBodyParameter("mobile",mobile);
        params.addBodyParameter("password",password);
        x.http().post(params, new LoginPasswordCallback(this));
    }

    // 获取验证码
    public void requestVerifyCode(String mobile){
        // This request sends a fixed type parameter alongside the mobile number, and its answer is
        // handled by VerifyCodeCallback rather than the login callbacks.
        RequestParams params = new RequestParams("https://www.house-app.example/app/user/getYzCode");
        params.addBodyParameter("mobile",mobile);
        params.addBodyParameter("type","2");
        x.http().post(params, new VerifyCodeCallback(this));
    }

    // 验证码登录
    public void loginWithVerifyCode(String phone, String yzm){
        RequestParams params = new RequestParams("https://www.house-app.example/app/user/logindx");
        // This request names the number phone, not mobile as the other two do.
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("yzm",yzm);
        x.http().post(params, new VerifyLoginCallback(this));
    }
}
