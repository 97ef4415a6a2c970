package com.dalnezo.house;

import android.view.View;

import com.dalnezo.house.ue.ui.AgentActivity;
import com.dalnezo.house.ue.ui.AgentDetailActivity;
import com.dalnezo.house.ue.ui.HouseEstateActivity;
import com.dalnezo.house.ue.ui.HouseEstateDetailActivity;
import com.dalnezo.house.ue.ui.NewHouseActivity;
import com.dalnezo.house.ue.ui.NewHouseDetailActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    /** Waits until the list shows the given rows. */
    static void expectRows(XRecyclerView list, String... names) {
        idleUntil("rows " + Arrays.toString(names), () -> {
            List<String> rows = rows(list);
            if (rows.size() != names.length) return false;
            for (int i = 0; i < names.length; i++) if (!rows.get(i).contains(names[i])) return false;
            return true;
        });
    }

    /** A project opens its page; area, price, type and keyword narrow the projects; an empty result is an empty list; a failed page does not stop the paging; the pages run out. */
    @Test
    public void newHouseFiltersAndPages() {
        NewHouseActivity screen = launch(NewHouseActivity.class);
        XRecyclerView list = screen.findViewById(R.id.newhouse_listview);
        expectRows(list, PROJECTS);
        clickText(list, "滨江天著");
        assertEquals("2", nextStarted(NewHouseDetailActivity.class).getStringExtra("id"));
        failLoadMore(list);
        scrollToEnd(list);
        idleUntil("the end of the pages", () -> NO_MORE.equals(latestToast()));
        expectRows(list, PROJECTS);

        pick(screen.findViewById(R.id.area_filter), "崇川区");
        expectRows(list, "滨江天著");
        assertEquals("崇川区", text(screen, R.id.area_filter));
        ShadowToast.reset();
        pick(screen.findViewById(R.id.price_filter), "10000-15000元/平");
        expectRows(list);
        assertNull("an empty result is no error", latestToast());
        pick(screen.findViewById(R.id.area_filter), "不限");
        expectRows(list, "港闸馨苑");
        pick(screen.findViewById(R.id.price_filter), "不限");
        pick(screen.findViewById(R.id.type_filter), "普通住宅");
        expectRows(list, "星湖御府", "港闸馨苑", "海门书香苑");
        enter(screen, R.id.search_edittext, "海门");
        expectRows(list, "海门书香苑");
    }

    /** An estate opens its page; area, type and keyword narrow the estates; a failed page is asked for again; after the pages ran out, a new search pages again; a tab's second tap closes its popup, another tab's tap closes it too. */
    @Test
    public void estateFiltersAndPages() {
        HouseEstateActivity screen = launch(HouseEstateActivity.class);
        XRecyclerView list = screen.findViewById(R.id.estate_xrecyclerview);
        expectRows(list, Arrays.copyOf(ALL_ESTATES, 5));
        clickText(list, "港闸新村");
        assertEquals("3", nextStarted(HouseEstateDetailActivity.class).getStringExtra("id"));
        failLoadMore(list);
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

        pick(screen.findViewById(R.id.filter_area_button), "崇川区");
        expectRows(list, "阳光花园", "滨江壹号");
        pick(screen.findViewById(R.id.filter_rooms_button), "公寓");
        expectRows(list, "滨江壹号");

        assertPopupsToggle(screen.findViewById(R.id.filter_area_button), screen.findViewById(R.id.filter_rooms_button));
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

    /** An agent opens its page; name and area narrow the agents; no match is an empty list; refresh and the pages keep each agent once. */
    @Test
    public void agentFiltersAndPages() {
        AgentActivity screen = launch(AgentActivity.class);
        XRecyclerView list = screen.findViewById(R.id.recycle_agent);
        expectRows(list, AGENTS);
        clickText(list, "陈明");
        assertEquals("JJR003", nextStarted(AgentDetailActivity.class).getStringExtra("user_code"));
        pullDown(list);
        expectRows(list, AGENTS);
        scrollToEnd(list);
        expectRows(list, AGENTS);

        pick(screen.findViewById(R.id.area_button), "崇川区");
        expectRows(list, "王建国", "刘芳");
        enter(screen, R.id.edit_text, "刘");
        expectRows(list, "刘芳");
        ShadowToast.reset();
        enter(screen, R.id.edit_text, "陈");
        expectRows(list);
        assertNull("an empty result is no error", latestToast());
    }
}
