/*
 * Sends a change-password request with the three password fields given by the caller and the phone
 * number stored in preferences, posting it asynchronously. The PasswordCallback later passes the
 * outcome to the ResponseListener given here.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PasswordService {

    private Context context;
    ResponseListener callback;

    public PasswordService(Context context, ResponseListener callback){
        this.context = context;
        this.callback = callback;
    }

    // 修改密码
    public void changePassword(String formerPassword, String newPassword,String newsPassword){
        RequestParams params = new RequestParams("https://www.house-app.example/app/user/passwords");
        params.addBodyParameter("former_password",formerPassword);
        params.addBodyParameter("new_password",newPassword);
        params.addBodyParameter("news_password",newsPassword);
        // The phone is read from preferences at call time, not taken from the caller.
        params.addBodyParameter("phone", PrefsHelper.getInstance().getString(Constants.userPhoneKey));
        x.http().post(params, new PasswordCallback(this));
    }

}
