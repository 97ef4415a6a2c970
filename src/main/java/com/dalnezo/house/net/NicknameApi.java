/*
 * Changes the user's nickname by POSTing it together with the phone number stored in PrefsHelper,
 * which identifies the account. NicknameCallback then reports to the listener.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NicknameApi {
    private Context context;
    ResponseListener listener;

    public NicknameApi(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void resetNickname(String nickname) {
        // Logs the nickname under the label phone; the phone actually sent is read below.
        UiUtils.logInfo("phone:" + nickname + " url:http://www.house-api.example/app/user/resetname");

        RequestParams params = new RequestParams("http://www.house-api.example/app/user/resetname");
        // Read at call time, so a phone number saved after construction is still used.
        params.addBodyParameter("phone", PrefsHelper.getInstance().getString(Constants.userPhoneKey));
        params.addBodyParameter("nickname", nickname);

        x.http().post(params, new NicknameCallback(this));
    }

}
