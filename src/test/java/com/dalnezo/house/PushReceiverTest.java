/*
 * Tests push-notification handling by sending the broadcast the push service would send and then
 * checking which screens are started and whether an open screen closes. An opened notification
 * whose JSON carries a serial and a type 1 or 2 is expected to start the matching detail screen
 * together with the main screen. Other actions, an empty serial or a payload that is not JSON are
 * expected to start nothing and to leave the open screen alone.
 */
package com.dalnezo.house;

import android.app.Activity;
import android.content.Intent;

import com.dalnezo.house.ue.ui.AllrentDetailActivity;
import com.dalnezo.house.ue.ui.LoginActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: a push notification opened shows the pushed listing over a fresh main screen; other push actions open nothing. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends AppTestSupport {

    /** Sends the broadcast the push service sends, to the app's receiver declared in the manifest. */
    private static void push(String action, String extra) {
        // The action name, the category and the package are all set so the intent reaches the
        // receiver declared for this package; the JSON payload goes under the EXTRA key.
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory("com.dalnezo.house")
                .setPackage("com.dalnezo.house").putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // A short idle lets the receiver run and start its activities before the test checks them.
        idle(50);
    }

    @Test
    public void openedRentalNotificationShowsTheRentalOverTheMainScreen() {
        Activity open = launch(LoginActivity.class);
        push("NOTIFICATION_OPENED", "{\"sn\":\"ZF2001\",\"type\":\"2\"}");
        // A screen open when the notification is opened must be finishing, so the pushed listing
        // does not sit over it.
        assertTrue("the open screens are closed", open.isFinishing());
        Intent shown = nextStarted(AllrentDetailActivity.class);
        nextStarted(MainActivity.class); // started first, under the detail
        AllrentDetailActivity detail = launch(AllrentDetailActivity.class, shown);
        // The detail is launched from the captured intent, and the test waits until the pushed
        // serial shows somewhere in its window.
        idleUntil("the pushed rental", () -> texts(detail.getWindow().getDecorView()).contains("ZF2001"));
    }

    @Test
    public void typeOneOpensSecondHandAndOtherActionsOpenNothing() {
        push("NOTIFICATION_OPENED", "{\"sn\":\"ES1001\",\"type\":\"1\"}");
        assertEquals("ES1001", nextStarted(SecondHouseDetailActivity.class).getStringExtra("sn"));
        nextStarted(MainActivity.class);
        Activity open = launch(LoginActivity.class);
        push("NOTIFICATION_RECEIVED", "{\"sn\":\"ES1001\",\"type\":\"1\"}");
        push("NOTIFICATION_OPENED", "{\"sn\":\"\",\"type\":\"1\"}");
        push("NOTIFICATION_OPENED", "not json");
        // None of the three pushes above closes the open screen or starts anything, so the
        // started-activity queue stays empty.
        assertFalse(open.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
