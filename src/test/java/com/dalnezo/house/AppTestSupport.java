package com.dalnezo.house;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnezo.house.ue.ui.LoginActivity;
import com.dalnezo.house.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs for each test; helpers drive screens as a user does.
 * xutils answers on the main looper, which Robolectric keeps paused: the helpers idle it until the screen shows
 * the result.
 */
public abstract class AppTestSupport {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // PrefsHelper keeps the preferences of the first application of this JVM in a static field: each test
        // starts from a fresh install.
        Field prefs = PrefsHelper.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(null)).edit().clear().commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs in through the login screen with phone and password, as a user does, and waits until it closes. */
    public static void logIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phoneEditText, phone);
        type(login, R.id.passwordEditText, password);
        click(login, R.id.loginButton);
        idleUntil("the login screen to close", login::isFinishing);
    }

    /** Idles the main looper for the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Idles the main looper until the condition holds (at most 15 s); fails the test if it never does. */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a screen as the system does: created, started, resumed and drawn. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The intent the app last started a screen with, checked to name the expected screen. */
    public static Intent nextStarted(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Follows the app to the screen it started last. */
    public static <T extends Activity> T follow(Class<T> expected) {
        return launch(expected, nextStarted(expected));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view to click", view);
        assertTrue("view did not take the click", view.performClick());
        idle(50);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible views under the given one, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
