package com.dalnezo.house;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.MineEntrustActivity;
import com.dalnezo.house.ue.ui.RentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28 entrusts, J29 buying guides, J30 market news. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EntrustGuideNewsTest.TextToastShadow.class)
public class EntrustGuideNewsTest extends AppTestSupport {

    /**
     * Robolectric's text toasts have no view, while the app's target SDK (28) gets the platform's text view in a
     * LinearLayout, to which CustomToast adds its icon: this gives them that view.
     */
    @Implements(Toast.class)
    public static class TextToastShadow extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            LinearLayout layout = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setText(text);
            layout.addView(message);
            toast.setView(layout);
            return toast;
        }
    }

    /** J28: home entry 我要出租 → form with an estate picked from the suggestions → submitted → shown under my entrusts' 出租 tab. */
    @Test
    public void entrustToRentShowsInMyEntrusts() {
        logIn("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.entry_rent);
        RentManagerActivity form = follow(RentManagerActivity.class);
        assertEquals("委托发布-出租", text(form, R.id.title_text_id));
        type(form, R.id.search_input, "花园");
        PopupWindow popup = popup();
        ListView suggestions = (ListView) popup.getContentView().findViewById(R.id.popup_list);
        assertEquals(1, suggestions.getAdapter().getCount());
        suggestions.performItemClick(null, 0, 0);
        assertEquals("阳光花园", text(form, R.id.search_input));
        fill(form, "5", "1", "502", "2500", "李女士", "13900000000");
        click(form, R.id.submit_button);
        idleUntil("the entrust to be accepted", () -> "提交成功".equals(latestToast()));

        clickText(main.getWindow().getDecorView(), "我的");
        clickText(main.getWindow().getDecorView(), "我的委托");
        MineEntrustActivity mine = follow(MineEntrustActivity.class);
        idleUntil("the seeded sale entrust", () -> rows(mine, R.id.entrustRecyclerView).contains("阳光花园"));
        clickText(mine.findViewById(R.id.sliding_tab_layout), "出租");
        idleUntil("the new rent entrust", () -> rows(mine, R.id.recycler_view).contains("5栋1单元502号"));
        assertTrue(rows(mine, R.id.recycler_view).contains("2500元/月"));
    }

    // ---- helpers

    static void fill(Activity form, String building, String unit, String door, String price, String name, String phone) {
        type(form, R.id.building_number_input, building);
        type(form, R.id.unit_number_input, unit);
        type(form, R.id.door_number_input, door);
        type(form, R.id.price_input, price);
        type(form, R.id.name_input, name);
        type(form, R.id.phone_input, phone);
    }

    static PopupWindow popup() {
        idleUntil("a popup", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the visible view showing exactly this text under root, or the row holding it, as a finger does. */
    static void clickText(View root, String label) {
        View view = find(root, label);
        assertTrue("no view shows " + label, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        idle(50);
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown by a list's rows, after laying it out. */
    static List<String> rows(Activity screen, int listId) {
        View list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return texts(list);
    }

    /** A finger drag on a list from one height to another, slow enough not to fling. */
    static void drag(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, toY, 0));
        idle(50);
    }
}
