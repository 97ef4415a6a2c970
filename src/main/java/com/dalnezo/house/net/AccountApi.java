/*
 * Sends the two forgot-password requests, first a verification code for a phone number and then
 * the reset with that code and a new password. Both are asynchronous xUtils form POSTs. Each
 * request hands this object to its callback, which reports back through the package-visible
 * listener field.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ForgotPassView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AccountApi {
    /**
     * Package-visible so that VerifyCodeCallback and ResetPasswordCallback can reach it through
     * the owner they are given.
     */
    ForgotPassView listener;
    private Context context;

    public AccountApi(Context context, ForgotPassView listener) {
        this.context = context;
        this.listener = listener;
    }

    public void requestVerifyCode(String phone) {
        RequestParams params = new RequestParams("http://www.house-api.example/app/user/getYzCode");
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("type", "2");
        x.http().post(params, new VerifyCodeCallback(this));
    }

    /**
     * Sends the code the user received, not one kept by this class, so requestVerifyCode must have
     * finished and delivered a code first.
     */
    public void resetPassword(String phone, String verifyCode, String password) {
        RequestParams params = new RequestParams("https://www.house-api.example/app/user/forget");
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("yzm", verifyCode);
        params.addBodyParameter("password", password);
        x.http().post(params, new ResetPasswordCallback(this));
    }
}
