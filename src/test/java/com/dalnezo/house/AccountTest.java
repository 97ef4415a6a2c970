package com.dalnezo.house;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.dalnezo.house.ue.ui.LoginActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.MineCollectionActivity;
import com.dalnezo.house.ue.ui.MineEntrustActivity;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        ((LinearLayout) main.get().findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        idle(100);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String pref(String key) {
        return PrefsHelper.getInstance().getString(key);
    }

    /** Confirms the app's message dialog (BaseActivity.showMessageDialog). */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.submit_button).performClick());
        idle(50);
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
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(sheet.findViewById(R.id.first_option).performClick());
        idle(50);
        assertTrue(shown(main, R.id.logged_out_profile_layout));
        assertFalse(shown(main, R.id.logout));
        assertEquals("", pref(Constants.userPhoneKey));
        assertEquals(0, PrefsHelper.getInstance().getInt(Constants.userIdKey));

        // coming back to the screen keeps it logged out; the gated entries open the login screen
        controller.pause().resume();
        assertTrue(shown(main, R.id.logged_out_profile_layout));
        click(main, R.id.my_entrust_layout);
        nextStarted(LoginActivity.class);
    }
}
