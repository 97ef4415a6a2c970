/*
 * Launches screens that no other screen opens and checks what each one shows: titles, row and icon
 * counts, paging, popups and their toggling. The count helper walks a view tree to count views of
 * a given class, and the tests use it for rating bars and map icons.
 */
package com.dalnezo.house;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.amap.api.maps.MapView;
import com.dalnezo.house.ue.ui.AgentEvaluateActivity;
import com.dalnezo.house.ue.ui.CustomerEvluateActivity;
import com.dalnezo.house.ue.ui.GuideActivity;
import com.dalnezo.house.ue.ui.GuideDetailActivity;
import com.dalnezo.house.ue.ui.MapActivity;
import com.dalnezo.house.ue.ui.MineRecordActivity;
import com.dalnezo.house.ue.ui.RentHouseActivity;
import com.dalnezo.house.ue.ui.SellManagerActivity;
import com.dalnezo.house.ue.ui.TestActivity;
import com.hedgehog.ratingbar.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: the screens that no other screen opens show what their code sets out. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest extends AppTestSupport {

    @Test
    public void historyAndEvaluationScreens() {
        assertFalse(launch(MineRecordActivity.class).isFinishing());
        assertEquals("评价", text(launch(AgentEvaluateActivity.class), R.id.title_text_id));
        CustomerEvluateActivity evaluations = launch(CustomerEvluateActivity.class);
        RecyclerView ratings = (RecyclerView) evaluations.findViewById(R.id.recyclerView);
        // Each of the four rating rows holds one RatingBar, so four found means four rows.
        assertEquals(4, count(ratings, RatingBar.class));
        pullDown(ratings); // a refresh replaces the rows, a scroll to the end shows the next ones
        assertEquals(4, rows(ratings).size());
        // The list is laid out 100 pixels tall, shorter than its four rows, so a scroll of 1000
        // reaches the end and loads the next rows; the 300 ms idle lets them arrive, making 8.
        layOut(ratings, 100); // on a screen too short for its four rows
        ratings.scrollBy(0, 1000);
        idle(300);
        assertEquals(8, rows(ratings).size());
    }

    @Test
    public void followedGuidesOpenTheGuidePage() {
        GuideActivity guides = launch(GuideActivity.class);
        assertEquals("攻略关注", text(guides, R.id.title_text_id));
        RecyclerView list = (RecyclerView) guides.findViewById(R.id.recyclerView);
        // The adapter counts the refresh header and the footer as items, so two rows give a count
        // of four.
        assertEquals(2 + 2, list.getAdapter().getItemCount()); // two rows between the refresh header and the footer
        pullDown(list);
        assertEquals(2, rows(list).size());
        scrollToEnd(list);
        assertEquals(4, rows(list).size());
        tapRow(list, 1);
        nextStarted(GuideDetailActivity.class);
    }

    @Test
    public void testPagerShowsTheIntroPictures() {
        TestActivity pager = launch(TestActivity.class);
        assertEquals(3, ((ViewPager) pager.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void deprecatedScreensStillOpen() {
        MapView map = (MapView) launch(MapActivity.class).findViewById(R.id.map);
        assertEquals(9, count(map, ImageView.class));
        // The marker icons drop from 9 to 5, as the tapped marker swaps in the other set of
        // estates.
        map.getChildAt(0).performClick(); // a marker tap shows the other set of estates
        assertEquals(5, count(map, ImageView.class));

        SellManagerActivity sell = launch(SellManagerActivity.class);
        assertEquals("委托发布-出售", text(sell, R.id.title_text_id));
        click(sell, R.id.sell_roomInfoView);
        PopupWindow picker = latestPopup();
        // Confirming the picker with nothing chosen is expected to write the 1室0厅0卫 room text.
        assertTrue(picker.getContentView().findViewById(R.id.confirm).performClick());
        assertEquals("1室0厅0卫", text(sell, R.id.sell_roomInfoView));

        RentHouseActivity rents = launch(RentHouseActivity.class);
        assertEquals("全部租房", text(rents, R.id.title_text_id));
        // Each poll clicks the area tab again until a popup other than the earlier picker shows
        // the area list, since the filter data may arrive only after the screen opens.
        idleUntil("the filters", () -> {
            click(rents, R.id.tv_area);
            PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return areas != picker && texts(areas.getContentView()).contains("崇川区");
        });
        PopupWindow areas = latestPopup();
        // The same tab closes its popup first; a second click opens that same popup again.
        click(rents, R.id.tv_area); // the same tab closes its popup and opens it again
        assertFalse(areas.isShowing());
        click(rents, R.id.tv_area);
        assertTrue(areas.isShowing());
        click(rents, R.id.tv_price); // another tab closes it and opens its own
        assertFalse(areas.isShowing());
        assertTrue(latestPopup() != areas);
    }

    /** The views of the given class under the view, at any depth. */
    private static int count(View view, Class<? extends View> kind) {
        // A matching view counts once, and its children are not searched, so matches nested inside
        // a match are never counted.
        int found = kind.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup && !kind.isInstance(view)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), kind);
            }
        }
        return found;
    }
}
