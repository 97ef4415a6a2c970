/*
 * Drives the detail screens of second-hand listings, rentals, new-house projects, estates and
 * agents as a user does, against the backend that each test starts. A screen is opened with the
 * one extra its callers put, and the test idles until a field that the response fills is
 * non-empty. It then checks the shown texts, the intents that links, rows and call buttons start,
 * the dial URIs and the toasts. Started intents are taken one by one off the application's queue
 * by nextStarted or follow, so each check follows the click that started that screen. Two tests
 * cut the network through the proxy ports, so no record or only its failure arrives.
 */
package com.dalnezo.house;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalnezo.house.ue.ui.AgentDetailActivity;
import com.dalnezo.house.ue.ui.AllRentActivity;
import com.dalnezo.house.ue.ui.AllrentDetailActivity;
import com.dalnezo.house.ue.ui.BuildingGalleryActivity;
import com.dalnezo.house.ue.ui.HouseEstateActivity;
import com.dalnezo.house.ue.ui.HouseEstateDetailActivity;
import com.dalnezo.house.ue.ui.HouseInfoActivity;
import com.dalnezo.house.ue.ui.HouseTrendActivity;
import com.dalnezo.house.ue.ui.HouseTypeActivity;
import com.dalnezo.house.ue.ui.HouseTypeDetailActivity;
import com.dalnezo.house.ue.ui.NewHouseDetailActivity;
import com.dalnezo.house.ue.ui.NewHouseInfoDetailActivity;
import com.dalnezo.house.ue.ui.PreviewPicActivity;
import com.dalnezo.house.ue.ui.SecondHouseActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
import com.dalnezo.house.ue.ui.VideoActivity;
import com.dalnezo.house.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J17-J21, J25, J26: the detail screens of listings, projects, estates and agents, calls and photos. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends AppTestSupport {

    /** The "more" link opens the list screen of the given kind for this record. */
    static void assertMore(Activity screen, int linkId, Class<? extends Activity> list, String id, int pageType) {
        // Both extras are read from the intent the click started; getIntExtra returns its default
        // 0 when page_type is absent, so a link that omits it fails unless pageType is 0.
        click(screen, linkId);
        Intent intent = nextStarted(list);
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(pageType, intent.getIntExtra("page_type", 0));
    }

    /** The call button dials the number given. */
    static void assertDials(Activity screen, int buttonId, String number) {
        click(screen, buttonId);
        // The dial intent is checked by its action and data rather than through nextStarted, which
        // compares a component class name.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getData().toString());
    }

    static String all(Activity screen) {
        // Joins every visible non-empty text of the window into one string such as "[a, b, c]", so
        // checks use contains, and the regex in the estate test relies on the ", " separator.
        return texts(screen.getWindow().getDecorView()).toString();
    }

    static void waitText(Activity screen, int id) {
        // Returns once the field holds any text; idleUntil fails the test after 15 s.
        idleUntil("the screen's data", () -> text(screen, id).length() > 0);
    }

    static int color(Activity screen, int id) {
        // The current text colour is how the follow and compare states show, so tests compare it
        // with a colour resource.
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void secondHandDetailShowsTheListingItsListsAndTheUsersState() {
        // User 1's follow and compare lists decide the colours and count checked below, so the
        // login must come before the screen opens.
        logIn("13800000001", "123456");
        SecondHouseDetailActivity detail = open(SecondHouseDetailActivity.class, "sn", "ES1001");
        waitText(detail, R.id.total_price);
        // The side lists arrive after the price, so waiting for the price alone is not enough
        // before reading every text.
        idleUntil("the side lists", () -> all(detail).contains("推荐小区") && all(detail).contains("小区概况"));
        String shown = all(detail);
        // Each value must appear somewhere in the window, e.g. the floor shown as 6/18 and the
        // price with its unit.
        for (String s : new String[]{"260.0万", "首付", "78.0万", "3室2厅1卫", "满五唯一", "第6/18层", "崇川区工农路88号", "ES1001", "1.8元/㎡/月"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertNotNull("map", detail.getSupportFragmentManager().findFragmentById(R.id.mapContainer));
        // left before the detail answers, then back: it loads again and still shows one map
        ActivityController<SecondHouseDetailActivity> away = Robolectric.buildActivity(SecondHouseDetailActivity.class,
                detail.getIntent()).create().start().resume().pause().saveInstanceState(new Bundle()).stop();
        // The stopped screen's request is answered while it is stopped; restart and resume then
        // make it load again.
        idleUntilAnswered();
        away.restart().resume();
        idleUntilAnswered();
        // The restarted screen keeps the fragments it already had, so a second map added by the
        // reload would make this count 2 instead of 1.
        assertEquals(1, away.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.mapContainer).count());
        // user 1 compares ES1001 and ES1004, follows ES1002 only
        assertEquals("2", text(detail, R.id.compare_count));
        // One colour stands for a chosen state: the compare text has it because ES1001 is
        // compared, the follow text lacks it.
        int on = detail.getResources().getColor(R.color.mylightblue);
        assertEquals(on, color(detail, R.id.compare_house));
        assertTrue(on != color(detail, R.id.follow_house));
        // The extension is joined by a comma in the tel: URI.
        assertDials(detail, R.id.call, "400-000-0000,8001");

        // All three links pass the same record id; only the page_type code tells the list screens
        // apart.
        assertMore(detail, R.id.house_list, SecondHouseActivity.class, "ES1001", Constants.codeOne);
        assertMore(detail, R.id.recommend_house, SecondHouseActivity.class, "ES1001", Constants.codeTwo);
        assertMore(detail, R.id.recommend_estate, HouseEstateActivity.class, "ES1001", Constants.codeFive);
        // tapRow lays the list out 4000 high first, so the row exists even below the fold.
        tapRow(detail.findViewById(R.id.recommend_estates), 0);
        assertEquals("2", nextStarted(HouseEstateDetailActivity.class).getStringExtra("id"));
        tapRow(detail.findViewById(R.id.hs_recommend_list), 0);
        assertEquals("ES1007", nextStarted(SecondHouseDetailActivity.class).getStringExtra("sn"));

        // follow takes the intent that click started and launches that screen with it.
        click(detail, R.id.see_more_info);
        HouseInfoActivity info = follow(HouseInfoActivity.class);
        assertTrue(all(info).contains("商品房"));

        // The opened listing shows its own price and its own follow state, which is on, as for the
        // listing user 1 follows.
        tapRow(detail.findViewById(R.id.hs_same_list), 0);
        SecondHouseDetailActivity same = follow(SecondHouseDetailActivity.class);
        waitText(same, R.id.total_price);
        assertEquals("178.0万", text(same, R.id.total_price));
        assertEquals(on, color(same, R.id.follow_house));
    }

    @Test
    public void rentalDetailShowsTheRentalItsListsAndCallsTheOwner() {
        logIn("13800000001", "123456");
        AllrentDetailActivity detail = open(AllrentDetailActivity.class, "sn", "ZF2001");
        waitText(detail, R.id.price_text);
        // user 1 follows ZF2001
        assertEquals(detail.getResources().getColor(R.color.clickColor), color(detail, R.id.follow_button));
        String shown = all(detail);
        for (String s : new String[]{"2500", "2室1厅1卫 (72.0㎡)", "朝南 (第5/18层)", "押一付三", "地址：崇川区工农路88号", "1.8元/月"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertNotNull("map", detail.getSupportFragmentManager().findFragmentById(R.id.map_container));
        // The button shows the extension after 转, while the dial URI joins it with a comma.
        assertEquals("400-000-0000转8002", text(detail, R.id.phone_button));
        assertDials(detail, R.id.phone_button, "400-000-0000,8002");
        assertMore(detail, R.id.same_more_layout, AllRentActivity.class, "ZF2001", Constants.codeSeven);
        assertMore(detail, R.id.around_more_layout, AllRentActivity.class, "ZF2001", Constants.codeEight);
        // Row 1 of this list carries sn ZF2003.
        tapRow(detail.findViewById(R.id.rent_recycler), 1);
        assertEquals("ZF2003", nextStarted(AllrentDetailActivity.class).getStringExtra("sn"));
        tapRow(detail.findViewById(R.id.same_recycler), 0);
        AllrentDetailActivity same = follow(AllrentDetailActivity.class);
        waitText(same, R.id.price_text);
        assertEquals("1600", text(same, R.id.price_text));
    }

    @Test
    public void newHouseProjectShowsDetailsPlansNewsGalleryAndInfo() {
        // No login: the project's screens are checked without any user state.
        NewHouseDetailActivity detail = open(NewHouseDetailActivity.class, "id", "1");
        waitText(detail, R.id.name_text);
        // Plans and news come from separate requests, after the name.
        idleUntil("plans and news", () -> all(detail).contains("星湖御府样板间开放") && all(detail).contains("4室2厅2卫"));
        assertEquals("在售", text(detail, R.id.status_text));
        assertEquals("楼盘户型(3)", text(detail, R.id.type_count_text));
        assertTrue(all(detail).contains("星湖置业"));
        assertDials(detail, R.id.phone_button, "400-000-0000");

        // Row 1 of the plans is the 4室2厅2卫 plan, and its own screen loads it again.
        tapRow(detail.findViewById(R.id.type_recycler), 1);
        HouseTypeDetailActivity plan = follow(HouseTypeDetailActivity.class);
        waitText(plan, R.id.room_text);
        assertTrue(all(plan).contains("4室2厅2卫"));

        click(detail, R.id.type_all_text);
        HouseTypeActivity plans = follow(HouseTypeActivity.class);
        tapRow(plans.findViewById(R.id.recyclerview), 3);
        assertEquals(3, nextStarted(HouseTypeDetailActivity.class).getIntExtra("id", 0));

        click(detail, R.id.trend_all_text);
        HouseTrendActivity news = follow(HouseTrendActivity.class);
        idleUntil("the project news", () -> all(news).contains("星湖御府6月开盘"));
        // pullDown first scrolls back to the top, then drags 600 px over 700 ms; the list is read
        // only after the reload's answer is taken.
        pullDown(news.findViewById(R.id.trend_list));
        idleUntilAnswered();
        assertEquals(3, rows(news, R.id.trend_list).size());

        // The cover opens the gallery, whose tabs and pager both hold two photo kinds.
        click(detail, R.id.cover_image);
        BuildingGalleryActivity gallery = follow(BuildingGalleryActivity.class);
        String tabs = all(gallery);
        assertTrue(tabs, tabs.contains("效果图") && tabs.contains("实景图"));
        ViewPager pages = gallery.findViewById(R.id.photo_pager);
        assertEquals(2, pages.getAdapter().getCount());

        click(detail, R.id.info_all_button);
        NewHouseInfoDetailActivity info = follow(NewHouseInfoDetailActivity.class);
        assertTrue(all(info).contains("预售证2024-001"));
        assertDials(info, R.id.phone_text, "400-000-0000");
    }

    @Test
    public void estateDetailShowsItsListingsNearbyEstatesAndPhone() {
        HouseEstateDetailActivity detail = open(HouseEstateDetailActivity.class, "id", "1");
        waitText(detail, R.id.tv_name);
        // The estate's sale and rental lists load after its name, so the test waits for one value
        // from each.
        idleUntil("the listings", () -> all(detail).contains("2500.0元/月") && all(detail).contains("260.0万"));
        String shown = all(detail);
        for (String s : new String[]{"阳光花园", "26500", "阳光置业", "35%", "1.8元/㎡/月"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertMore(detail, R.id.tv_sale, SecondHouseActivity.class, "1", Constants.codeFour);
        assertMore(detail, R.id.tv_rent, AllRentActivity.class, "1", Constants.codeNine);
        assertMore(detail, R.id.see_around, HouseEstateActivity.class, "1", Constants.codeSix);
        tapRow(detail.findViewById(R.id.est_around_list), 0);
        assertEquals("2", nextStarted(HouseEstateDetailActivity.class).getStringExtra("id"));
        // [^在]* keeps 260.0万 after the first "查看全部" and before the next text holding 在, so it lies
        // in the sale section; [^周]* likewise keeps 2500.0元/月 in the rental section.
        assertTrue(shown, shown.matches(".*在售房源, 查看全部, [^在]*260.0万.*在租房源, 查看全部, [^周]*2500.0元/月.*"));
        tapRow(detail.findViewById(R.id.est_sale_list), 0);
        assertEquals("ZF2001", nextStarted(AllrentDetailActivity.class).getStringExtra("sn"));
        // the estate record holds no phone: the button says so instead of dialling
        click(detail, R.id.tv_phone);
        // With no phone in the record, the button starts no dial intent and only shows this toast.
        assertEquals("暂无可拨打的电话", latestToast());
        tapRow(detail.findViewById(R.id.est_rent_list), 0);
        SecondHouseDetailActivity sale = follow(SecondHouseDetailActivity.class);
        waitText(sale, R.id.total_price);
        assertEquals("ES1001", text(sale, R.id.hs_number));
    }

    @Test
    public void agentDetailShowsProfileListingsAndCallsTheAgent() {
        // Agents are looked up by user_code, not by id.
        AgentDetailActivity agent = open(AgentDetailActivity.class, "user_code", "JJR002");
        waitText(agent, R.id.agent_name);
        assertEquals("刘芳", text(agent, R.id.agent_name));
        assertEquals("400-000-0000转8002", text(agent, R.id.call_phone));
        assertDials(agent, R.id.call_phone, "400-000-0000,8002");
        assertMore(agent, R.id.more_second, SecondHouseActivity.class, "JJR002", Constants.codeThree);
        assertMore(agent, R.id.more_rent, AllRentActivity.class, "JJR002", Constants.codeTen);
        // Row 2 of the rental list carries sn ZF2002.
        tapRow(agent.findViewById(R.id.recycle_rent), 2);
        assertEquals("ZF2002", nextStarted(AllrentDetailActivity.class).getStringExtra("sn"));
        tapRow(agent.findViewById(R.id.recycle_second), 0);
        assertEquals("ES1003", nextStarted(SecondHouseDetailActivity.class).getStringExtra("sn"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery decodes the saved file, which legacy graphics can't
    public void photosOpenFullScreenAndTheVideoPlays() {
        SecondHouseDetailActivity detail = open(SecondHouseDetailActivity.class, "sn", "ES1001");
        waitText(detail, R.id.total_price);
        // The banner's first child is its pager: page 0 opens the video screen, page 1 the photo
        // preview.
        ViewGroup pages = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        VideoActivity video = follow(VideoActivity.class);
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoview));
        assertEquals("http://www.house-app.example/video/ES1001.mp4", player.getVideoURIString());
        // ShadowVideoView records START once the screen has called start on the view.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The completion listener is called directly, as the player would at the end of playback.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals("播放结束", latestToast());

        pages.getChildAt(1).performClick();
        PreviewPicActivity preview = follow(PreviewPicActivity.class);
        ImageView photo = (ImageView) ((ViewGroup) ((ViewGroup) preview.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0);
        // The image is set only after Glide has loaded and decoded it.
        idleUntil("the photo", () -> photo.getDrawable() instanceof GlideDrawable);
        long t = SystemClock.uptimeMillis();
        // A long press: the main looper's clock is advanced one second between down and up, so the
        // long-press timeout passes while the finger is held.
        touch(photo, t, t, MotionEvent.ACTION_DOWN, -10, -10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(photo, t, t + 1000, MotionEvent.ACTION_UP, -10, -10);
        // The long press opened a dialog of choices; its first item saves the photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idleUntil("the saved toast", () -> "图片已保存到相册".equals(latestToast()));
        // Exactly one file lands in saveimages, and the first broadcast carries its file URI.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "saveimages").listFiles();
        assertEquals(1, saved.length);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        // A tap with down and up at the same time; the second of idling lets the tap be acted on,
        // and the screen then finishes.
        t = SystemClock.uptimeMillis();
        touch(photo, t, t, MotionEvent.ACTION_DOWN, -10, -10);
        touch(photo, t, t, MotionEvent.ACTION_UP, -10, -10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("a tap closes the photos", preview.isFinishing());
    }

    @Test
    public void tapsBeforeTheDetailHasLoadedDoNothing() {
        // The package is installed before any screen opens, so the share popups below run with it
        // present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Cut before the screens open: every detail request fails, so each screen stays without
        // its record.
        cutNetwork(true);
        Object[][] screens = { // the screen, its share button or 0, then its buttons that need the record
                {open(SecondHouseDetailActivity.class, "sn", "ES1001"), R.id.share_button, R.id.see_more_info, R.id.call},
                {open(NewHouseDetailActivity.class, "id", "1"), R.id.share_image, R.id.cover_image, R.id.info_all_button, R.id.phone_button},
                {open(AgentDetailActivity.class, "user_code", "JJR002"), 0, R.id.more_second, R.id.more_rent, R.id.call_phone},
                {open(AllrentDetailActivity.class, "sn", "ZF2001"), R.id.toolbar_right}};
        // The four failed requests are answered before any click, so no late record can enable a
        // button.
        idleUntilAnswered();
        for (Object[] screen : screens) {
            // Index 0 is the screen and index 1 its share button; the buttons needing the record
            // start at index 2, and the rental row has none.
            for (int i = 2; i < screen.length; i++) {
                click((Activity) screen[0], (Integer) screen[i]);
            }
            if ((Integer) screen[1] != 0) {
                click((Activity) screen[0], (Integer) screen[1]);
                // Each share popup is followed through to its first option too.
                click(latestPopup().getContentView().findViewById(R.id.option_one));
            }
        }
        // The queue must still be empty: none of the clicks started a screen or a dial.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        cutNetwork(false);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMissingRecordShowsTheFailureMessage() {
        // None of these ids exists in the backend, so each screen gets a failure answer.
        Object[][] records = {{SecondHouseDetailActivity.class, "sn", "ES9999"}, {AllrentDetailActivity.class, "sn", "ZF9999"},
                {HouseEstateDetailActivity.class, "id", "99"}, {NewHouseDetailActivity.class, "id", "99"},
                {AgentDetailActivity.class, "user_code", "JJR999"}};
        for (Object[] record : records) {
            open((Class<? extends Activity>) record[0], (String) record[1], (String) record[2]);
            // Every screen's failure toast contains 不存在, whatever else it says.
            idleUntil("the failure toast of " + record[0], () -> latestToast() != null && latestToast().contains("不存在"));
            // Clearing the toasts stops the next record's wait from passing on this record's
            // toast.
            org.robolectric.shadows.ShadowToast.reset();
        }
    }
}
