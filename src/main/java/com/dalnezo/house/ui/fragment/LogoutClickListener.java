/*
 * Handles clicks in the profile action sheet. The logout option switches ProfileFragment to its
 * logged-out layout and blanks the stored phone, password and nickname, and zeroes the user id.
 * ProfileFragment treats an empty phone as logged out, both in onResume and for its login-gated
 * rows.
 */
package com.dalnezo.house.ui.fragment;

import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;

/**
 * Only first_option (the popup's logout) does anything. Other clicks in the popup leave it open.
 */
class LogoutClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    public LogoutClickListener(ProfileFragment profileFragment) {

        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.first_option:
                profileFragment.loggedInLayout.setVisibility(View.GONE);
                profileFragment.loggedOutLayout.setVisibility(View.VISIBLE);
                profileFragment.logoutButton.setVisibility(View.GONE);
                // The values are overwritten with empty strings and 0 rather than removed. Readers
                // test them with TextUtils.isEmpty.
                PrefsHelper.getInstance().putString(Constants.userPhoneKey, "");
                PrefsHelper.getInstance().putString(Constants.userPasswordKey, "");
                PrefsHelper.getInstance().putString(Constants.nicknameKey, "");
                PrefsHelper.getInstance().putInt(Constants.userIdKey, 0);
                // The checks let logout finish even if the popup has already gone.
                if (profileFragment.popupWindow != null && profileFragment.popupWindow.isShowing())
                    profileFragment.popupWindow.dismiss();
                break;
        }
    }
}
