/*
 * Drives the account screens with Robolectric through real clicks and typed text, against the
 * backend object from AppTestSupport, and checks results through toasts, visible layouts and the
 * values PrefsHelper stores. Server calls finish asynchronously, so every step that waits on a
 * reply goes through idleUntil, while local input checks are asserted right after the click. The
 * seeded accounts are 13800000001 with password 123456 as user 1 and 13800000002 as user 2; a new
 * registration becomes user 3. Several tests log in first with logIn and only then open the
 * profile tab, so the tab reads a stored session.
 */
package com.dalnezo.house;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dalnezo.house.ue.ui.ForgotPassActivity;
import com.dalnezo.house.ue.ui.LoginActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.MineCollectionActivity;
import com.dalnezo.house.ue.ui.MineModityPassActivity;
import com.dalnezo.house.ue.ui.MinePersonActivity;
import com.dalnezo.house.ue.ui.MinePersonUserActivity;
import com.dalnezo.house.ue.ui.RegisterActivity;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs J5-J10: log in (password, SMS code), register, reset a password, the profile tab, change nickname and password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /** The main screen with the profile tab (我的, the fourth) chosen; started screens so far are dropped. */
    private static ActivityController<MainActivity> profileTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tab(main.get(), 3);
        // Dropping the starts made while MainActivity was set up lets the next follow or
        // nextStarted see only the screen that the test's own click opened.
        forgetStarted();
        return main;
    }

    /**
     * Throws a NullPointerException if the id is not in the screen's layout.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * An unset key reads back as the empty string, which the tests use as the logged-out value.
     */
    private static String pref(String key) {
        return PrefsHelper.getInstance().getString(key);
    }

    /** A code other than the one the stand-in last issued to the phone. */
    private String wrongCode(String phone) {
        // Example: if the last code issued was 000000 this returns 111111, otherwise 000000, so
        // the result never matches the issued code.
        return "000000".equals(backend.lastSmsCode(phone)) ? "111111" : "000000";
    }

    /** Confirms the app's message dialog (BaseActivity.showMessageDialog). */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener is attached, so this also checks
        // that the button is wired; the short idle lets the work it posts run.
        assertTrue(dialog.findViewById(R.id.submit_button).performClick());
        idle(50);
    }

    @Test
    public void logInWithPasswordFromTheProfileTab() {
        ActivityController<MainActivity> controller = profileTab();
        MainActivity main = controller.get();
        assertTrue(shown(main, R.id.logged_out_profile_layout));
        click(main, R.id.login_layout);
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.phoneEditText, "13800000001");
        type(login, R.id.passwordEditText, "123456");
        click(login, R.id.loginButton);
        // The login reply arrives asynchronously, so the test waits for the screen to finish
        // before reading the stored user id and password.
        idleUntil("the login screen to close", login::isFinishing);
        assertEquals("登录成功！", latestToast());
        assertEquals(1, PrefsHelper.getInstance().getInt(Constants.userIdKey));
        assertEquals("123456", pref(Constants.userPasswordKey));

        // The test relies on this resume to refresh the profile tab from the stored session.
        controller.pause().resume();
        assertTrue(shown(main, R.id.logged_in_profile_layout));
        assertEquals("13800000001", text(main, R.id.nickname));
    }

    @Test
    public void logInRefusesAWrongPasswordAndEmptyFields() {
        LoginActivity login = launch(LoginActivity.class);
        // The empty-field checks run before any request, so their toasts are asserted at once,
        // phone first, then password.
        click(login, R.id.loginButton);
        assertEquals("手机号不能为空！", latestToast());
        type(login, R.id.phoneEditText, "13800000001");
        click(login, R.id.loginButton);
        assertEquals("密码不能为空！", latestToast());
        type(login, R.id.passwordEditText, "654321");
        click(login, R.id.loginButton);
        idleUntil("the refusal", () -> "手机号或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        // A refused login leaves no phone stored.
        assertEquals("", pref(Constants.userPhoneKey));
    }

    @Test
    public void logInWithAnSmsCodeAfterTheCountdown() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.loginCodeLogin);
        assertTrue(shown(login, R.id.layout_verify_code_login));
        type(login, R.id.phoneEditText, "13800000002");
        click(login, R.id.loginButton);
        assertEquals("验证码不能为空！", latestToast());
        click(login, R.id.codeButton);
        idleUntil("the code to be sent", () -> "验证码已发送".equals(latestToast()));
        // Right after sending, the countdown shows 59 seconds and the button cannot be tapped.
        assertEquals("59秒后可重新发送", text(login, R.id.codeButton));
        assertFalse(login.findViewById(R.id.codeButton).isClickable());

        type(login, R.id.codeEditText, wrongCode("13800000002"));
        click(login, R.id.loginButton);
        idleUntil("the refusal", () -> "验证码错误".equals(latestToast()));
        assertEquals("", pref(Constants.userPhoneKey));

        // Advancing the main looper by 61 seconds runs the whole countdown, after which the button
        // text resets and a tap requests a code again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("重新获取验证码", text(login, R.id.codeButton));
        click(login, R.id.codeButton);
        idleUntil("a new code", () -> text(login, R.id.codeButton).startsWith("59"));
        // Read after the resend, so the code typed is the latest one issued for this phone.
        type(login, R.id.codeEditText, backend.lastSmsCode("13800000002"));
        click(login, R.id.loginButton);
        idleUntil("the login screen to close", login::isFinishing);
        assertEquals(2, PrefsHelper.getInstance().getInt(Constants.userIdKey));
        assertEquals("13800000002", pref(Constants.userPhoneKey));
    }

    @Test
    public void profileShowsUserOpensEntriesAndLogsOut() {
        logIn("13800000001", "123456");
        ActivityController<MainActivity> controller = profileTab();
        MainActivity main = controller.get();
        idleUntil("the nickname", () -> "张先生".equals(text(main, R.id.nickname)));
        assertTrue(shown(main, R.id.logged_in_profile_layout));
        click(main, R.id.my_sale_layout);
        nextStarted(MineCollectionActivity.class);

        click(main, R.id.logout);
        // Logging out goes through a popup sheet whose first option confirms it.
        View sheet = latestPopup().getContentView();
        assertTrue(sheet.findViewById(R.id.first_option).performClick());
        idle(50);
        assertTrue(shown(main, R.id.logged_out_profile_layout));
        assertFalse(shown(main, R.id.logout));
        assertEquals("", pref(Constants.userPhoneKey));
        // Logout clears both the phone and the user id, which reads back as 0.
        assertEquals(0, PrefsHelper.getInstance().getInt(Constants.userIdKey));

        // coming back to the screen keeps it logged out; the gated entries open the login screen
        controller.pause().resume();
        assertTrue(shown(main, R.id.logged_out_profile_layout));
        // Once logged out, this profile entry opens the login screen instead of its own page.
        click(main, R.id.my_entrust_layout);
        nextStarted(LoginActivity.class);
    }

    @Test
    public void registerFromTheLoginScreen() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.registerTextView);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.et_phone, "13800000001");
        click(register, R.id.tv_getcode);
        // A phone that already has an account is refused when a code is requested for it.
        idleUntil("the refusal", () -> "该手机号已注册".equals(latestToast()));
        type(register, R.id.et_phone, "13900000009");
        // Registering without a code is stopped locally, so its toast is checked right away.
        click(register, R.id.btn_register);
        assertEquals("验证码不能为空！", latestToast());
        click(register, R.id.tv_getcode);
        idleUntil("the countdown", () -> "59秒后可重新发送".equals(text(register, R.id.tv_getcode)));
        type(register, R.id.et_code, backend.lastSmsCode("13900000009"));
        type(register, R.id.et_password, "abc123");
        click(register, R.id.btn_register);
        idleUntil("the register screen to close", register::isFinishing);
        assertEquals("注册成功！", latestToast());
        assertEquals("13900000009", pref(Constants.userPhoneKey));

        // Logging in with the new password shows the account was stored, and as the third account
        // it gets id 3.
        logIn("13900000009", "abc123");
        assertEquals(3, PrefsHelper.getInstance().getInt(Constants.userIdKey));
    }

    @Test
    public void resetAForgottenPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forgotTextView);
        ForgotPassActivity forgot = follow(ForgotPassActivity.class);
        type(forgot, R.id.phone_edit, "13800000002");
        click(forgot, R.id.count_down_text);
        idleUntil("the countdown", () -> "59秒后可重新发送".equals(text(forgot, R.id.count_down_text)));
        type(forgot, R.id.code_edit, wrongCode("13800000002"));
        type(forgot, R.id.password_edit, "newpass");
        click(forgot, R.id.submit_button);
        idleUntil("the refusal", () -> "验证码错误".equals(latestToast()));
        // A wrong code keeps the reset screen open so the code can be retyped.
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.code_edit, backend.lastSmsCode("13800000002"));
        click(forgot, R.id.submit_button);
        idleUntil("the reset screen to close", forgot::isFinishing);
        assertEquals("修改成功！", latestToast());

        // Logging in with the new password confirms the reset for user 2.
        logIn("13800000002", "newpass");
        assertEquals(2, PrefsHelper.getInstance().getInt(Constants.userIdKey));
    }

    @Test
    public void changeNicknameAndPasswordFromTheProfileTab() {
        logIn("13800000001", "123456");
        MainActivity main = profileTab().get();
        idleUntil("the nickname", () -> "张先生".equals(text(main, R.id.nickname)));
        click(main, R.id.setting_layout);
        MinePersonActivity settings = follow(MinePersonActivity.class);
        assertEquals("张先生", text(settings, R.id.username));

        click(settings, R.id.modify_username);
        MinePersonUserActivity name = follow(MinePersonUserActivity.class);
        click(name, R.id.confirm_username);
        // An unchanged nickname is refused before any dialog or request.
        assertEquals("修改的用户名和之前用户名一样，请重新输入", latestToast());
        type(name, R.id.input_username, "王先生");
        click(name, R.id.confirm_username);
        // Each nickname or password change asks for confirmation in the message dialog before its
        // request is sent.
        confirmDialog();
        idleUntil("the nickname screen to close", name::isFinishing);
        assertEquals("王先生", pref(Constants.nicknameKey));

        click(settings, R.id.modify_password);
        MineModityPassActivity pass = follow(MineModityPassActivity.class);
        type(pass, R.id.old, "000000");
        type(pass, R.id.new_pass, "abcdef");
        type(pass, R.id.confirm, "abcdeg");
        click(pass, R.id.submit);
        // The confirmation mismatch is caught locally, before the dialog.
        assertEquals("两次密码不一致", latestToast());
        type(pass, R.id.confirm, "abcdef");
        click(pass, R.id.submit);
        confirmDialog();
        // A wrong old password is refused by the server, only after the dialog was confirmed.
        idleUntil("the refusal", () -> "原密码错误".equals(latestToast()));
        type(pass, R.id.old, "123456");
        click(pass, R.id.submit);
        confirmDialog();
        idleUntil("the password screen to close", pass::isFinishing);
        assertEquals("修改成功", latestToast());
        // After the change the stored password follows the new one.
        assertEquals("abcdef", pref(Constants.userPasswordKey));
    }
}
