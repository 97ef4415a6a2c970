package com.dalnezo.house;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.MapView;
import com.dalnezo.house.ue.ui.HouseEstateDetailActivity;
import com.dalnezo.house.ue.ui.MapDetailActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J27: the detail screens' embedded map, the nearby places around the record, and the full map from a tap. */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppTestSupport {

    /** A second-hand listing's map shows its estate's marker with name and address; a tap opens the full map. */
    @Test
    public void detailMapShowsTheRecordAndATapOpensTheFullMap() {
        SecondHouseDetailActivity detail = open(SecondHouseDetailActivity.class, "sn", "ES1001");
        MapView map = mapIn(detail);
        idleUntil("the info window", () -> texts(map).contains("阳光花园"));
        assertTrue(texts(map).toString(), texts(map).contains("崇川区工农路88号"));
        assertEquals(1, markers(map));
        assertEquals(View.GONE, detail.findViewById(R.id.tabContainer).getVisibility()); // no places for a listing
        assertTrue(map.performClick());
        Intent next = nextStarted(MapDetailActivity.class);
        assertEquals("39.9087,116.3975", next.getStringExtra("lonlat"));
        assertTrue(!next.hasExtra("isShow"));
        MapDetailActivity full = launch(MapDetailActivity.class, next);
        MapView fullMap = (MapView) full.findViewById(R.id.map);
        assertEquals("[阳光花园, 崇川区工农路88号]", texts(fullMap).toString());
        assertEquals(View.GONE, full.findViewById(R.id.detail_layout).getVisibility());
    }

    /** An estate's map searches the first category around it, a tab switches the category; the full map searches wider. */
    @Test
    public void estateMapSearchesNearbyPlacesByCategory() {
        HouseEstateDetailActivity detail = open(HouseEstateDetailActivity.class, "id", "1");
        MapView map = mapIn(detail);
        // two bus stops within 1000 m, and the estate's own marker
        idleUntil("the bus stops", () -> markers(map) == 3);
        ViewGroup tabs = (ViewGroup) detail.findViewById(R.id.tabs);
        assertEquals("[公交, 医院, 购物, 教育, 美食, 地铁]", texts(tabs).toString());
        tabs.getChildAt(2).performClick();
        idleUntil("the shops", () -> markers(map) == 4);
        map.performClick();
        MapDetailActivity full = follow(MapDetailActivity.class);
        MapView fullMap = (MapView) full.findViewById(R.id.map);
        idleUntil("the bus stops within 3000 m", () -> markers(fullMap) == 10);

        // the map's view made anew (its fragment detached and attached again) gets the estate and its places again
        Fragment fragment = detail.getSupportFragmentManager().findFragmentById(R.id.map_container);
        detail.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        MapView again = mapIn(detail);
        idleUntil("the bus stops on the new map", () -> markers(again) == 3);

        // a coordinate without its second half shows no map
        full = launch(MapDetailActivity.class, new Intent().putExtra("lonlat", "39.9087").putExtra("isShow", true));
        assertEquals("暂无坐标", latestToast());
        assertEquals(0, markers((MapView) full.findViewById(R.id.map)));
    }

    private static MapView mapIn(Activity screen) {
        idleUntil("the map", () -> screen.findViewById(R.id.map) != null);
        return (MapView) screen.findViewById(R.id.map);
    }

    /** The markers on the map view: each is an icon; the info window is a layout. */
    private static int markers(MapView map) {
        int count = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            count += map.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        return count;
    }
}
