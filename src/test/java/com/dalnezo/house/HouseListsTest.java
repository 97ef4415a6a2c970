package com.dalnezo.house;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.dalnezo.house.ue.ui.AllRentActivity;
import com.dalnezo.house.ue.ui.AllrentDetailActivity;
import com.dalnezo.house.ue.ui.HouseSearchActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.SecondHouseActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
import com.dalnezo.house.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** J11 keyword search, J12 second-hand lists, J13 rental lists. */
@RunWith(RobolectricTestRunner.class)
public class HouseListsTest extends AppTestSupport {

    /** J11: the home tab's search bar; the word is searched in the chosen kind's list and kept as a history label. */
    @Test
    public void searchOpensTheChosenKindsListAndKeepsHistory() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.home_search_entry);
        Intent searchIntent = nextStarted(HouseSearchActivity.class);
        ActivityController<HouseSearchActivity> controller = Robolectric.buildActivity(HouseSearchActivity.class, searchIntent).setup();
        HouseSearchActivity search = controller.get();
        type(search, R.id.ah_search_input, "阳光花园");
        enter(search, R.id.ah_search_input);
        SecondHouseActivity sales = follow(SecondHouseActivity.class);
        assertPrices(sales, R.id.recycler_view, "260.0万元", "178.0万元");

        controller.pause().resume();
        View labels = search.findViewById(R.id.labelsView);
        assertEquals(Arrays.asList("阳光花园"), texts(labels));
        click(search, R.id.al_spinner);
        ListPopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        kinds.performItemClick(2);
        assertEquals("租房", text(search, R.id.al_spinner));
        ((ViewGroup) labels).getChildAt(0).performClick();
        AllRentActivity rents = follow(AllRentActivity.class);
        assertPrices(rents, R.id.xRefreshView, "2500元/月", "1600元/月");

        click(search, R.id.ah_clear_label);
        idle(50);
        assertEquals(0, texts(labels).size());
        assertEquals(View.GONE, search.findViewById(R.id.ah_clear_label).getVisibility());
    }

    // ---- helpers

    /** Presses and releases Enter in the given field. */
    static void enter(Activity screen, int id) {
        View field = screen.findViewById(id);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle(50);
    }

    /** The price shown by each row of the list, as the list's adapter binds the rows. */
    static List<String> prices(RecyclerView list) {
        List<String> prices = new ArrayList<>();
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getItemCount() - 1; i++) {
            for (String text : texts(row(list, i))) {
                if (text.endsWith("万元") || text.endsWith("元/月")) {
                    prices.add(text);
                    break;
                }
            }
        }
        return prices;
    }

    /** Row i of the list (0 is the refresh header), bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Waits until the list shows these prices in this order. */
    static void assertPrices(Activity screen, int listId, String... expected) {
        RecyclerView list = screen.findViewById(listId);
        try {
            idleUntil("the list", () -> prices(list).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), prices(list));
        }
    }
}
