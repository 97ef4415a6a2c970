/*
 * Shows the profile page and switches between the logged-in and logged-out layouts according to
 * what PrefsHelper holds. onResume chooses the layout from the stored nickname or phone. When only
 * the phone exists it asks UserApi for user info, and onSuccess saves the nickname and user id so
 * later resumes show the nickname. The entrust, collection and settings rows open login while no
 * phone is stored. The logout button opens an action sheet whose LogoutClickListener works
 * directly on this fragment's layouts and popup.
 */
package com.dalnezo.house.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.UserInfoBean;
import com.dalnezo.house.net.UserApi;
import com.dalnezo.house.popup.ActionSheetPopup;
import com.dalnezo.house.ue.ui.LoginActivity;
import com.dalnezo.house.ue.ui.MineCollectionActivity;
import com.dalnezo.house.ue.ui.MineEntrustActivity;
import com.dalnezo.house.ue.ui.MinePersonActivity;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import de.hdodenhof.circleimageview.CircleImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mine_layout)
public class ProfileFragment extends BaseFragment implements ResponseListener {
    @ViewInject(R.id.mine_take_photo)
    CircleImageView avatar;
    @ViewInject(R.id.nickname)
    TextView nicknameView;
    @ViewInject(R.id.logged_in_profile_layout)
    LinearLayout loggedInLayout;
    @ViewInject(R.id.logged_out_profile_layout)
    LinearLayout loggedOutLayout;
    @ViewInject(R.id.logout)
    Button logoutButton;
    /**
     * Sends user info requests; replies return to onSuccess and onFailure here.
     */
    UserApi presenter;


    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new UserApi(activity, this);
        requestUserInfo();
    }

    private void requestUserInfo() {
        // The stored phone number is sent as the token; nothing is sent while it is empty.
        String token = PrefsHelper.getInstance().getString(Constants.userPhoneKey);
        if (!TextUtils.isEmpty(token)) {
            presenter.loadUserInfo(token);
        }
    }


    /**
     * Rebuilt from prefs on every resume, so returning from login or settings updates the view. A
     * nickname is shown first, then the phone, whose user info is then requested. With neither
     * stored, the logged-out view is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        //根据是否登录状态刷新界面
        String nickNameStr = PrefsHelper.getInstance().getString(Constants.nicknameKey);
        if (!TextUtils.isEmpty(nickNameStr)) {
            nicknameView.setText(nickNameStr);
            showLoggedInView();
        } else {
            //只有电话号码
            String phone = PrefsHelper.getInstance().getString(Constants.userPhoneKey);
            if (!TextUtils.isEmpty(phone)) {
                showLoggedInView();
                nicknameView.setText(phone);
                // The phone stands in as the name until onSuccess brings a nickname.
                requestUserInfo();
            } else {
                loggedInLayout.setVisibility(View.GONE);
                loggedOutLayout.setVisibility(View.VISIBLE);
                logoutButton.setVisibility(View.GONE);
            }
        }
    }

    void showLoggedInView() {
        // Always set to the default image; no stored picture is loaded here.
        avatar.setImageResource(R.mipmap.default_avatar);
        loggedInLayout.setVisibility(View.VISIBLE);
        loggedOutLayout.setVisibility(View.GONE);
        logoutButton.setVisibility(View.VISIBLE);
    }

    /**
     * Last action sheet opened; LogoutClickListener and onDestroy dismiss it through this field.
     */
    ActionSheetPopup popupWindow;

    void showPopup() {
        // A new popup is built on each call and replaces the reference.
        popupWindow = new ActionSheetPopup(activity, popupClickListener);
        // Anchored to mine_root_layout, looked up in the host activity, and shown at the bottom,
        // centred horizontally.
        popupWindow.showAtLocation((View) activity.findViewById(R.id.mine_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Set when the fragment is constructed, so it exists before any popup is built.
     */
    View.OnClickListener popupClickListener = new LogoutClickListener(this);

    /**
     * xUtils binds this method to the listed view ids through the annotation.
     */
    @Event(value = {R.id.my_entrust_layout, R.id.mine_item_layout,
            R.id.my_sale_layout, R.id.setting_layout,
            R.id.login_layout,
            R.id.logout})
    private void OnClick(View view) {
        // Read on each click, so a login or logout since the last resume is respected.
        String phone = PrefsHelper.getInstance().getString(Constants.userPhoneKey);
        switch (view.getId()) {
            case R.id.my_entrust_layout:
                if (TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, MineEntrustActivity.class));
                }
                break;
            case R.id.my_sale_layout:
                if (TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, MineCollectionActivity.class));
                }
                break;
            case R.id.setting_layout:
                if (TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, MinePersonActivity.class));
                }

                break;
            case R.id.login_layout:
                // The login row opens login whether or not a phone is stored.
                startActivity(new Intent(activity, LoginActivity.class));
                break;
            case R.id.logout:
                showPopup();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so a showing popup does not outlive the fragment.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();

    }

    @Override
    public void onSuccess(String result) {
        UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
        String nickNameStr = userInfoBean.getNickname();
        // Saving the nickname makes the next onResume take the nickname branch and send no
        // request.
        if (!TextUtils.isEmpty(nickNameStr)) {
            nicknameView.setText(nickNameStr);
            PrefsHelper.getInstance().putString(Constants.nicknameKey, nickNameStr);
        } else {
            // Without a nickname the phone stays shown and nothing is saved, so each resume asks
            // again.
            nicknameView.setText(PrefsHelper.getInstance().getString(Constants.userPhoneKey));
        }
        // The id is saved either way; logout resets it to 0.
        PrefsHelper.getInstance().putInt(Constants.userIdKey, userInfoBean.getId());

    }

    @Override
    public void onFailure(String message) {
        // The layout stays as onResume set it.
        UiUtils.logInfo("getuserinfo error:" + message);
        ToastUtils.show(message);
    }

}
