package com.dalnezo.house;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalnezo.house.ue.ui.AgentActivity;
import com.dalnezo.house.ue.ui.AgentDetailActivity;
import com.dalnezo.house.ue.ui.HouseEstateActivity;
import com.dalnezo.house.ue.ui.HouseEstateDetailActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.NewHouseActivity;
import com.dalnezo.house.ue.ui.NewHouseDetailActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Jobs J14-J16: new-house projects, estates (all, recommended, nearby) and agents, with their filters and pages. */
@RunWith(RobolectricTestRunner.class)
public class FindersTest extends AppTestSupport {
    static final String[] PROJECTS = {"星湖御府", "滨江天著", "港闸馨苑", "通州湾墅院", "海门书香苑"};
    static final String[] ALL_ESTATES = {"阳光花园", "滨江壹号", "港闸新村", "开发区雅苑", "通州湾别墅", "海门东苑"};
    static final String NO_MORE = "没有更多了....";
    static final String[] AGENTS = {"王建国", "刘芳", "陈明", "赵丽"};

    /** Opens the list screen behind one of the home tab's entry buttons. */
    static <T extends Activity> T fromHome(int entry, Class<T> screen) {
        MainActivity main = launch(MainActivity.class);
        idle(100);
        forgetStarted();
        click(main, entry);
        return follow(screen);
    }

    /** The texts of each row the list shows, joined. */
    static List<String> rows(XRecyclerView list) {
        layOut(list, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position > 0 && position < list.getAdapter().getItemCount() - 1) {
                names.add(String.join("|", texts(list.getChildAt(i))));
            }
        }
        return names;
    }

    /** Waits until the list shows the given rows. */
    static void expectRows(XRecyclerView list, String... names) {
        idleUntil("rows " + Arrays.toString(names), () -> {
            List<String> rows = rows(list);
            if (rows.size() != names.length) return false;
            for (int i = 0; i < names.length; i++) if (!rows.get(i).contains(names[i])) return false;
            return true;
        });
    }

    /** Opens the filter's popup (once its conditions have arrived) and taps the named condition. */
    static void pick(Activity screen, int filter, String name) {
        ListView[] conditions = new ListView[1];
        idleUntil("the conditions of the filter", () -> {
            click(screen, filter);
            PopupWindow popup = latestPopup();
            conditions[0] = popup.getContentView().findViewById(R.id.condition_list);
            if (conditions[0].getAdapter() == null) {
                popup.dismiss();
                return false;
            }
            return true;
        });
        ListView list = conditions[0];
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                list.performItemClick(row, i, i);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no condition " + name);
    }

    @Test
    public void newHouseProjects() {
        NewHouseActivity screen = fromHome(R.id.entry_new_house, NewHouseActivity.class);
        XRecyclerView list = screen.findViewById(R.id.newhouse_listview);
        expectRows(list, PROJECTS);
        clickText(list, "滨江天著");
        assertEquals("2", nextStarted(NewHouseDetailActivity.class).getStringExtra("id"));
    }

    /** Area, price, type and keyword narrow the projects; an empty result is an empty list; the pages run out. */
    @Test
    public void newHouseFiltersAndPages() {
        NewHouseActivity screen = launch(NewHouseActivity.class);
        XRecyclerView list = screen.findViewById(R.id.newhouse_listview);
        expectRows(list, PROJECTS);
        scrollToEnd(list);
        idleUntil("the end of the pages", () -> NO_MORE.equals(latestToast()));
        expectRows(list, PROJECTS);

        pick(screen, R.id.area_filter, "崇川区");
        expectRows(list, "滨江天著");
        assertEquals("崇川区", text(screen, R.id.area_filter));
        ShadowToast.reset();
        pick(screen, R.id.price_filter, "10000-15000元/平");
        expectRows(list);
        assertNull("an empty result is no error", latestToast());
        pick(screen, R.id.area_filter, "不限");
        expectRows(list, "港闸馨苑");
        pick(screen, R.id.price_filter, "不限");
        pick(screen, R.id.type_filter, "普通住宅");
        expectRows(list, "星湖御府", "港闸馨苑", "海门书香苑");
        enter(screen, R.id.search_edittext, "海门");
        expectRows(list, "海门书香苑");
    }

    @Test
    public void estates() {
        HouseEstateActivity screen = fromHome(R.id.entry_estate, HouseEstateActivity.class);
        XRecyclerView list = screen.findViewById(R.id.estate_xrecyclerview);
        expectRows(list, Arrays.copyOf(ALL_ESTATES, 5));
        clickText(list, "港闸新村");
        assertEquals("3", nextStarted(HouseEstateDetailActivity.class).getStringExtra("id"));
    }

    /** Area, type and keyword narrow the estates; after the pages ran out, a new search pages again. */
    @Test
    public void estateFiltersAndPages() {
        HouseEstateActivity screen = launch(HouseEstateActivity.class);
        XRecyclerView list = screen.findViewById(R.id.estate_xrecyclerview);
        expectRows(list, Arrays.copyOf(ALL_ESTATES, 5));
        scrollToEnd(list);
        expectRows(list, ALL_ESTATES);
        scrollToEnd(list);
        idleUntil("the end of the pages", () -> NO_MORE.equals(latestToast()));

        enter(screen, R.id.search_edittext, "没有这个小区");
        expectRows(list);
        enter(screen, R.id.search_edittext, "");
        expectRows(list, Arrays.copyOf(ALL_ESTATES, 5));
        scrollToEnd(list);
        expectRows(list, ALL_ESTATES);

        pick(screen, R.id.filter_area_button, "崇川区");
        expectRows(list, "阳光花园", "滨江壹号");
        pick(screen, R.id.filter_rooms_button, "公寓");
        expectRows(list, "滨江壹号");
    }

    /** The recommended estates of a listing and the nearby estates of an estate, nearest first. */
    @Test
    public void recommendedAndNearbyEstates() {
        SecondHouseDetailActivity listing = open(SecondHouseDetailActivity.class, "sn", "ES1001");
        click(listing, R.id.recommend_estate);
        HouseEstateActivity recommended = follow(HouseEstateActivity.class);
        assertEquals(View.GONE, recommended.findViewById(R.id.estate_filter_layout).getVisibility());
        XRecyclerView list = recommended.findViewById(R.id.estate_xrecyclerview);
        expectRows(list, "滨江壹号", "海门东苑", "港闸新村", "开发区雅苑", "通州湾别墅");

        clickText(list, "海门东苑");
        HouseEstateDetailActivity estate = follow(HouseEstateDetailActivity.class);
        click(estate, R.id.see_around);
        list = follow(HouseEstateActivity.class).findViewById(R.id.estate_xrecyclerview);
        expectRows(list, "滨江壹号", "通州湾别墅", "阳光花园", "开发区雅苑", "港闸新村");
    }

    @Test
    public void agents() {
        AgentActivity screen = fromHome(R.id.entry_agent, AgentActivity.class);
        XRecyclerView list = screen.findViewById(R.id.recycle_agent);
        expectRows(list, AGENTS);
        clickText(list, "陈明");
        assertEquals("JJR003", nextStarted(AgentDetailActivity.class).getStringExtra("user_code"));
    }

    /** Name and area narrow the agents; no match is an empty list; refresh and the pages keep each agent once. */
    @Test
    public void agentFiltersAndPages() {
        AgentActivity screen = launch(AgentActivity.class);
        XRecyclerView list = screen.findViewById(R.id.recycle_agent);
        expectRows(list, AGENTS);
        pullDown(list);
        expectRows(list, AGENTS);
        scrollToEnd(list);
        expectRows(list, AGENTS);

        pick(screen, R.id.area_button, "崇川区");
        expectRows(list, "王建国", "刘芳");
        enter(screen, R.id.edit_text, "刘");
        expectRows(list, "刘芳");
        ShadowToast.reset();
        enter(screen, R.id.edit_text, "陈");
        expectRows(list);
        assertNull("an empty result is no error", latestToast());
    }
}
