package com.dalnezo.house;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnezo.house.ue.ui.LoginActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.util.PrefsHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.xutils.common.task.PriorityExecutor;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // An answer still on its way would reach the next test's start, before its application is set: take it here.
        idleUntilAnswered();
        backend.stop();
    }

    /** Idles the main looper until every request the app sent has been answered and its answer taken. */
    public static void idleUntilAnswered() {
        try {
            Field executor = Class.forName("org.xutils.http.HttpTask").getDeclaredField("HTTP_EXECUTOR");
            executor.setAccessible(true);
            ThreadPoolExecutor requests = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
            idleUntil("the app's requests to end", () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen with phone and password, as a user does, and waits until it closes. */
    public static void logIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phoneEditText, phone);
        type(login, R.id.passwordEditText, password);
        click(login, R.id.loginButton);
        idleUntil("the login screen to close", login::isFinishing);
    }

    /** Cuts the network (true: the proxy points at a closed port, so each request fails) or gives it back (false). */
    public void cutNetwork(boolean cut) {
        String port = cut ? "1" : String.valueOf(backend.port());
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
    }

    /** A scroll to the end while the network is down fails its page; the user then scrolls back up a little. */
    public void failLoadMore(RecyclerView list) {
        cutNetwork(true);
        scrollToEnd(list);
        idleUntilAnswered();
        cutNetwork(false);
        list.scrollBy(0, -100);
    }

    /** Tab taps: the first opens its popup, a second closes it; a tap on another tab closes the first and opens its own. */
    public static void assertPopupsToggle(View first, View second) {
        click(first);
        PopupWindow popup = latestPopup();
        click(first);
        assertFalse(popup.isShowing());
        click(first);
        click(second);
        assertFalse(popup.isShowing());
        PopupWindow other = latestPopup();
        click(second);
        assertFalse(other.isShowing());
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

    /** Opens a screen with the one extra that its callers put. */
    public static <T extends Activity> T open(Class<T> screen, String key, String value) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    /** Forgets the screens started so far (the first main screen also opens the auto-start settings). */
    public static void forgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Chooses the main screen's tab at this position (0 home, 1 second-hand, 2 rental, 3 profile); gives the view it shows. */
    public static View tab(MainActivity main, int position) {
        assertTrue(main.tabLayout.getChildAt(position).performClick());
        idle(50);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Follows the app to the screen it started last. */
    public static <T extends Activity> T follow(Class<T> expected) {
        return launch(expected, nextStarted(expected));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /**
     * Clicks the view as a user does. xutils' @Event handlers drop a click that comes within 300 ms (real time) of the
     * last one they took, in this test or the one before: the click waits that out, idling the main looper meanwhile.
     */
    public static void click(View view) {
        assertNotNull("no view to click", view);
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            long lastClick = last.getLong(null);
            while (System.currentTimeMillis() - lastClick < 300) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep(10);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue("view did not take the click", view.performClick());
        idle(50);
    }

    /** Clicks the first visible view under root whose text contains the given one, or the row holding it, as a finger does. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            assertTrue(list.performItemClick(view, list.getPositionForView(view), 0));
            idle(50);
        } else {
            click(view);
        }
    }

    /** The first visible text view under the given view whose text contains the given one, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the word in the field and presses Enter. */
    public static void enter(Activity screen, int id, String word) {
        type(screen, id, word);
        View field = screen.findViewById(id);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle(50);
    }

    /** The popup window shown last, once one shows. */
    public static PopupWindow latestPopup() {
        idleUntil("a popup", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Measures and lays out the view 720 wide and this high, as a screen of that size does. */
    public static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, height);
    }

    /** Taps the list's row at this adapter position as a finger does, once the list, laid out tall, holds it. */
    public static void tapRow(RecyclerView list, int position) {
        idleUntil("row " + position, () -> {
            layOut(list, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(list, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(list, t, t + 50, MotionEvent.ACTION_UP, x, y);
        idle(50);
    }

    /** Sends the view one event of a finger's touch that began at downTime, at (x, y) in the view. */
    public static void touch(View view, long downTime, long eventTime, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, x, y, 0));
    }

    /** Back at the list's top, a finger pulls the list down slowly and lets go, as a user pulls to refresh. */
    public static void pullDown(RecyclerView list) {
        list.scrollBy(0, -100000);
        idle(50);
        float x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(list, t, t, MotionEvent.ACTION_DOWN, x, 10);
        for (int y = 30; y <= 610; y += 20) {
            touch(list, t, t + y, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, t, t + 700, MotionEvent.ACTION_UP, x, 610);
        idle(50);
    }

    /** Taps the filter, then in the list of the popup it shows (once its entries have arrived) the entry showing this name. */
    public static void pick(View filter, String name) {
        ListView[] entries = new ListView[1];
        idleUntil("the entries of the filter", () -> {
            click(filter);
            PopupWindow popup = latestPopup();
            entries[0] = findList(popup.getContentView());
            if (entries[0].getAdapter() == null) {
                popup.dismiss();
                return false;
            }
            return true;
        });
        ListView list = entries[0];
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View entry = list.getAdapter().getView(i, null, list);
            if (texts(entry).contains(name)) {
                list.performItemClick(entry, i, i);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of each row the list shows, laid out tall, joined by "|"; an XRecyclerView's header and footer rows left out. */
    public static List<String> rows(RecyclerView list) {
        layOut(list, 4000);
        List<String> rows = new ArrayList<>();
        int last = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (!(list instanceof XRecyclerView) || position > 0 && position < last) {
                rows.add(String.join("|", texts(list.getChildAt(i))));
            }
        }
        return rows;
    }

    public static List<String> rows(Activity screen, int listId) {
        return rows((RecyclerView) screen.findViewById(listId));
    }

    /** Taps the banner's page on screen. */
    public static void clickPage(ViewGroup banner) {
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                assertTrue(page.performClick());
                idle(50);
                return;
            }
        }
        throw new AssertionError("no banner page on screen");
    }

    /** Taps the clear icon at the right end of the search box. */
    public static void clearSearch(Activity screen, int id) {
        View box = screen.findViewById(id);
        long t = SystemClock.uptimeMillis();
        touch(box, t, t, MotionEvent.ACTION_DOWN, box.getWidth() - 2, box.getHeight() / 2f);
        touch(box, t, t + 50, MotionEvent.ACTION_UP, box.getWidth() - 2, box.getHeight() / 2f);
        idle(50);
    }

    /** Scrolls the list, laid out 300 high, down to its end, as a user does to load the next page. */
    public static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the list take the rows that arrived
        layOut(list, 300);
        list.scrollBy(0, 100000);
        idle(300);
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
