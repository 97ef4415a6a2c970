/*
 * Robolectric tests that drive the keyword search screen, the second-hand and rental tabs of the
 * main screen, their search result lists and the fixed lists opened from details, and check each
 * list by the ordered price texts of its rows. Most checks go through assertPrices, which waits
 * for the prices to match before failing. Screens opened by a tap are read back from the
 * started-activity queue with nextStarted or follow. Filters are picked one after another on the
 * same list, so each check expects the narrowing and ordering of every earlier pick in that test.
 */
package com.dalnezo.house;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;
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
        // The search screen is built from the captured intent through a controller, kept so the
        // screen can be paused and resumed later to bring back its history labels.
        ActivityController<HouseSearchActivity> controller = Robolectric.buildActivity(HouseSearchActivity.class, searchIntent).setup();
        HouseSearchActivity search = controller.get();
        // No kind is picked before this entry, and a second-hand list opens, so the search goes to
        // the second-hand list unless another kind is chosen.
        enter(search, R.id.ah_search_input, "阳光花园");
        SecondHouseActivity sales = follow(SecondHouseActivity.class);
        assertPrices(sales, R.id.recycler_view, "260.0万元", "178.0万元");

        // The history check comes only after a pause and a resume, so the labels are expected to
        // show the word once the screen returns to the front.
        controller.pause().resume();
        View labels = search.findViewById(R.id.labelsView);
        assertEquals(Arrays.asList("阳光花园"), texts(labels));
        click(search, R.id.al_spinner);
        ListPopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // The item at position 2 switches the kind, as the spinner text checked next shows.
        kinds.performItemClick(2);
        assertEquals("租房", text(search, R.id.al_spinner));
        ((ViewGroup) labels).getChildAt(0).performClick();
        // Tapping the kept label searches the same word again, now in the chosen rental kind, so
        // the rental list opens instead of the second-hand one.
        AllRentActivity rents = follow(AllRentActivity.class);
        assertPrices(rents, R.id.xRefreshView, "2500元/月", "1600元/月");

        click(search, R.id.ah_clear_label);
        // A short idle lets the posted clearing work run before the labels are counted; once no
        // labels remain, the clear icon is hidden.
        idle(50);
        assertEquals(0, texts(labels).size());
        assertEquals(View.GONE, search.findViewById(R.id.ah_clear_label).getVisibility());
    }


    /** J12: the second-hand tab pages its list; area, sort, rooms and a "more" filter narrow and order it; a row opens its detail. */
    @Test
    public void secondHandTabFiltersSortsPagesAndOpensDetail() {
        MainActivity main = launch(MainActivity.class);
        // Tab index 1 holds the second-hand list and index 2 the rental list.
        View tab = tab(main, 1);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        assertPrices(list, "140.0万元", "198.0万元", "260.0万元", "152.0万元", "95.0万元");
        // A load failure is armed before the scroll, yet ten rows are expected after it, so the
        // list must still reach its second page of five after one failed page load.
        failLoadMore(list);
        scrollToEnd(list);
        assertPrices(list, "140.0万元", "198.0万元", "260.0万元", "152.0万元", "95.0万元",
                "178.0万元", "1150.0万元", "420.0万元", "85.0万元", "48.0万元");
        scrollToEnd(list);
        // A third page is asked for and none exists, so only the end toast follows.
        assertEquals("没有更多了....", latestToast());

        pick(tab.findViewById(R.id.area_button), "崇川区");
        assertEquals("崇川区", ((TextView) tab.findViewById(R.id.area_button)).getText().toString());
        // The area pick keeps four of the ten rows, in their list order, and writes the picked
        // name onto its button.
        assertPrices(list, "140.0万元", "260.0万元", "178.0万元", "420.0万元");
        pick(tab.findViewById(R.id.sort_button), "总价从高到低");
        // The descending total-price sort keeps the area filter: 420 > 260 > 178 > 140.
        assertPrices(list, "420.0万元", "260.0万元", "178.0万元", "140.0万元");
        pick(tab.findViewById(R.id.room_button), "三室");
        // The room pick narrows further while keeping both the area and the sort.
        assertPrices(list, "420.0万元", "260.0万元");
        assertPopupsToggle(tab.findViewById(R.id.area_button), tab.findViewById(R.id.room_button));
        click(tab.findViewById(R.id.more_button));
        PopupWindow more = latestPopup();
        ((ViewGroup) more.getContentView().findViewById(R.id.labels_first)).getChildAt(3).performClick();
        more.getContentView().findViewById(R.id.confirm_button).performClick();
        assertPrices(list, "260.0万元");

        // Position 1 is the first listing row, here 260.0万元, whose serial is ES1001.
        tapRow(list, 1);
        assertEquals("ES1001", nextStarted(SecondHouseDetailActivity.class).getStringExtra("sn"));
    }


    /** J13: the rental tab pages its list, again after a pull to refresh, whose rows then open; price, sort and rooms narrow and order it; a row opens its detail. */
    @Test
    public void rentalTabRefreshesPagesFiltersSortsAndOpensDetail() {
        MainActivity main = launch(MainActivity.class);
        View tab = tab(main, 2);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The first page is kept in one array so the list after a refresh can be compared with it.
        String[] firstPage = {"3800元/月", "2500元/月", "2200元/月", "1600元/月", "1800元/月"};
        assertPrices(list, firstPage);
        scrollToEnd(list);
        // One scroll brings a sixth row and the end toast with it, without a further scroll.
        assertPrices(list, "3800元/月", "2500元/月", "2200元/月", "1600元/月", "1800元/月", "800元/月");
        assertEquals("没有更多了....", latestToast());
        pullDown(list);
        // A pull to refresh drops the second page and shows only the first five rows again.
        assertPrices(list, firstPage);
        tapRow(list, 1);
        // After the refresh, position 1 is the 3800元/月 row, whose serial is ZF2003.
        assertEquals("ZF2003", nextStarted(AllrentDetailActivity.class).getStringExtra("sn"));
        failLoadMore(list);
        // Paging must work again after the refresh even when a load failure is armed first.
        scrollToEnd(list);
        assertPrices(list, "3800元/月", "2500元/月", "2200元/月", "1600元/月", "1800元/月", "800元/月");

        pick(tab.findViewById(R.id.price_button), "1000-2000元");
        // The 1000 to 2000 range keeps 1600 and 1800 in their list order; the descending sort then
        // swaps them.
        assertPrices(list, "1600元/月", "1800元/月");
        pick(tab.findViewById(R.id.sort_button), "租房价格从高到低");
        assertPrices(list, "1800元/月", "1600元/月");
        pick(tab.findViewById(R.id.houseType_button), "一室");
        assertPrices(list, "1600元/月");
        assertPopupsToggle(tab.findViewById(R.id.houseType_button), tab.findViewById(R.id.price_button));

        // Position 1 is the only remaining row, 1600元/月, whose serial is ZF2002.
        tapRow(list, 1);
        assertEquals("ZF2002", nextStarted(AllrentDetailActivity.class).getStringExtra("sn"));
    }


    /** J12 rules on the search result list: keyword and its clear icon, unit-price sort, the four other groups under "more", price; an empty result shows empty. */
    @Test
    public void secondHandSearchListNarrowsOrdersAndShowsEmpty() {
        // The list is opened straight from a search_name extra, as the search screen would open
        // it.
        SecondHouseActivity list = open(SecondHouseActivity.class, "search_name", "雅苑");
        assertPrices(list, R.id.recycler_view, "198.0万元", "85.0万元");
        // The sort picker hangs from the view with id clear_img; picking ascending unit price puts
        // 85.0万元 before 198.0万元.
        pick(list.findViewById(R.id.clear_img), "单价从低到高");
        assertPrices(list, R.id.recycler_view, "85.0万元", "198.0万元");
        clearSearch(list, R.id.search_edit);
        // Clearing the keyword shows the whole first page, still in the chosen unit-price order.
        assertPrices(list, R.id.recycler_view, "48.0万元", "152.0万元", "85.0万元", "95.0万元", "198.0万元");
        failLoadMore(list.findViewById(R.id.recycler_view));
        scrollToEnd(list.findViewById(R.id.recycler_view));
        assertPrices(list, R.id.recycler_view, "48.0万元", "152.0万元", "85.0万元", "95.0万元", "198.0万元",
                "178.0万元", "260.0万元", "140.0万元", "420.0万元", "1150.0万元");

        // The sort button shows its default label before any pick.
        assertEquals("更多", text(list, R.id.sort_condition));
        click(list, R.id.sort_condition);
        View more = latestPopup().getContentView();
        ((ViewGroup) more.findViewById(R.id.labels_second)).getChildAt(1).performClick();
        ((ViewGroup) more.findViewById(R.id.labels_third)).getChildAt(0).performClick();
        ((ViewGroup) more.findViewById(R.id.labels_fifth)).getChildAt(0).performClick();
        ((ViewGroup) more.findViewById(R.id.labels_fourth)).getChildAt(1).performClick();
        // Picks in four groups of the popup, made in the order second, third, fifth, fourth, are
        // applied together by confirm, leaving one row.
        more.findViewById(R.id.confirm_button).performClick();
        assertPrices(list, R.id.recycler_view, "178.0万元");
        pick(list.findViewById(R.id.price_condition), "100-150万");
        // With no expected prices, assertPrices demands an empty list: no row is left within the
        // picked price range on top of the other picks.
        assertPrices(list, R.id.recycler_view);
        assertEquals("100-150万", text(list, R.id.price_condition));
        assertPopupsToggle(list.findViewById(R.id.price_condition), list.findViewById(R.id.area_condition));
    }

    /** J13 rules on the rental search result list: keyword and its clear icon, area, a "more" group and its reset; paging again after a refresh. */
    @Test
    public void rentalSearchListNarrowsResetsAndPagesAfterRefresh() {
        AllRentActivity list = open(AllRentActivity.class, "search_name", "阳光花园");
        // Two rentals match the keyword, in this order.
        assertPrices(list, R.id.xRefreshView, "2500元/月", "1600元/月");
        clearSearch(list, R.id.searchInput);
        pick(list.findViewById(R.id.btnArea), "崇川区");
        // Once the keyword is cleared, the area pick alone decides the rows.
        assertPrices(list, R.id.xRefreshView, "3800元/月", "2500元/月", "1600元/月");
        assertPopupsToggle(list.findViewById(R.id.btnArea), list.findViewById(R.id.btnRentFee));
        click(list, R.id.btnAll);
        View more = latestPopup().getContentView();
        ((ViewGroup) more.findViewById(R.id.labels_first)).getChildAt(1).performClick();
        more.findViewById(R.id.confirm_button).performClick();
        // The label at index 1 of the first group leaves only the 3800元/月 row.
        assertPrices(list, R.id.xRefreshView, "3800元/月");
        click(list, R.id.btnAll);
        // Reset is clicked through the content view captured on the first opening; it drops the
        // group pick and restores the area-only rows.
        more.findViewById(R.id.reset_button).performClick();
        assertPrices(list, R.id.xRefreshView, "3800元/月", "2500元/月", "1600元/月");

        // The 不限 entry removes the area filter, so paging runs over all six rentals.
        pick(list.findViewById(R.id.btnArea), "不限");
        RecyclerView rows = list.findViewById(R.id.xRefreshView);
        scrollToEnd(rows);
        assertPrices(rows, "3800元/月", "2500元/月", "2200元/月", "1600元/月", "1800元/月", "800元/月");
        pullDown(rows);
        // A pull to refresh returns to the five rows of the first page.
        assertPrices(rows, "3800元/月", "2500元/月", "2200元/月", "1600元/月", "1800元/月");
        failLoadMore(rows);
        scrollToEnd(rows);
        assertPrices(rows, "3800元/月", "2500元/月", "2200元/月", "1600元/月", "1800元/月", "800元/月");
    }

    /** J12/J13: the fixed lists opened from details (same estate, recommended or nearby, an agent's, an estate's) show theirs. */
    @Test
    public void fixedListsShowTheirListings() {
        // Each case gives a page_type code and an id; the expected rows are those of that code for
        // that id.
        assertFixedList(SecondHouseActivity.class, Constants.codeOne, "ES1001", "178.0万元");
        assertFixedList(SecondHouseActivity.class, Constants.codeTwo, "ES1001", "198.0万元", "178.0万元", "152.0万元", "140.0万元", "420.0万元");
        assertFixedList(SecondHouseActivity.class, Constants.codeThree, "JJR001", "260.0万元", "178.0万元", "420.0万元");
        assertFixedList(SecondHouseActivity.class, Constants.codeFour, "4", "198.0万元", "85.0万元");
        assertFixedList(AllRentActivity.class, Constants.codeSeven, "ZF2001", "1600元/月");
        assertFixedList(AllRentActivity.class, Constants.codeEight, "ZF2001", "1600元/月", "3800元/月", "800元/月", "1800元/月", "2200元/月");
        assertFixedList(AllRentActivity.class, Constants.codeNine, "1", "2500元/月", "1600元/月");
        assertFixedList(AllRentActivity.class, Constants.codeTen, "JJR003", "1800元/月", "800元/月");
    }

    // ---- helpers


    /** Opens the list with the intent the detail screens build, and checks its title and rows. */
    static void assertFixedList(Class<? extends Activity> screen, int type, String id, String... expected) {
        // The intent carries the id, a page_title made from the type code (code 7 gives 列表7) and
        // the page_type.
        Activity list = launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("id", id).putExtra("page_title", "列表" + type).putExtra("page_type", type));
        // The title is looked for among all texts under the window's decor view, not in one named
        // view.
        assertTrue(texts(list.getWindow().getDecorView()).contains("列表" + type));
        // Rental screens keep their rows in the view with id xRefreshView, second-hand screens in
        // recycler_view.
        assertPrices(list, screen == AllRentActivity.class ? R.id.xRefreshView : R.id.recycler_view, expected);
    }

    static void assertPrices(Activity screen, int listId, String... expected) {
        assertPrices((RecyclerView) screen.findViewById(listId), expected);
    }

    /** The price shown by each row of the list. */
    static List<String> prices(RecyclerView list) {
        List<String> prices = new ArrayList<>();
        for (String row : rows(list)) {
            // Each row is read as one string of its texts joined by '|', and the first piece
            // ending in either price unit is taken.
            for (String text : row.split("\\|")) {
                if (text.endsWith("万元") || text.endsWith("元/月")) {
                    prices.add(text);
                    // The break keeps one price per row; rows with no price piece, such as headers
                    // or footers, add nothing.
                    break;
                }
            }
        }
        return prices;
    }

    /** Waits until the list shows these prices in this order. */
    static void assertPrices(RecyclerView list, String... expected) {
        try {
            // The list is polled until its prices equal the expected ones in order.
            idleUntil("the list", () -> prices(list).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            // On a timeout the wait's error is replaced by an equality check, so the failure shows
            // the expected and the actual price lists.
            assertEquals(Arrays.asList(expected), prices(list));
        }
    }
}
