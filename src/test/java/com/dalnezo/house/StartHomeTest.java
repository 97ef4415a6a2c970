/*
 * Robolectric tests that drive the app's launch flow, its update check and its home tab against an
 * in-memory backend whose answers the tests can change, such as the version record. Each test
 * starts its screens through inherited helpers and then checks the activities, toasts, dialogs and
 * intents that result. main() gives the later tests a main screen whose five home lists are
 * already filled. A test that checks an activity started by a click first calls forgetStarted(),
 * so activities started earlier are not matched.
 */
package com.dalnezo.house;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnezo.house.ue.ui.AgentActivity;
import com.dalnezo.house.ue.ui.AllrentDetailActivity;
import com.dalnezo.house.ue.ui.HouseEstateActivity;
import com.dalnezo.house.ue.ui.HouseGuideActivity;
import com.dalnezo.house.ue.ui.HouseSearchActivity;
import com.dalnezo.house.ue.ui.InformationActivity;
import com.dalnezo.house.ue.ui.InformationDetailActivity;
import com.dalnezo.house.ue.ui.IntroducePageActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.NewHouseActivity;
import com.dalnezo.house.ue.ui.RentManagerActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
import com.dalnezo.house.ue.ui.StarPageActivity;
import com.github.dfqin.grantor.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J1 launch, J2 app update, J3 home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest extends AppTestSupport {
    /**
     * Four runtime permissions, granted up front in the update test so that no permission screen
     * comes between the dialog and the download.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE};

    /**
     * Going through the Robolectric application lets shadowOf(app()) reach the permission grants
     * and the queue of started activities that the tests check.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen once the home tab shows the backend's data. */
    static MainActivity main() {
        MainActivity main = launch(MainActivity.class);
        // Each of the five home lists must have at least one child before the wait ends: a list
        // with zero children has not yet been bound to its backend answer, and the later list
        // checks would fail on it.
        idleUntil("the home tab's data", () -> {
            for (int list : new int[]{R.id.home_menu_grid, R.id.home_second_list, R.id.home_rent_list,
                    R.id.home_recommend_news, R.id.home_hot_news}) {
                if (((ViewGroup) main.findViewById(list)).getChildCount() == 0) {
                    return false;
                }
            }
            return true;
        });
        forgetStarted();
        return main;
    }

    @Test
    public void firstRunGoesThroughIntroAndPermissionsThenALaterRunFadesIntoMain() {
        StarPageActivity splash = launch(StarPageActivity.class);
        // On a first run the splash finishes at once and hands over to the intro; a later run
        // instead fades in, as the end of this test shows.
        assertTrue(splash.isFinishing());
        // The intro opens first and then the permission screen, and the follows are checked in
        // that order.
        IntroducePageActivity intro = follow(IntroducePageActivity.class);
        PermissionActivity grantor = follow(PermissionActivity.class);
        ViewPager pages = intro.findViewById(R.id.viewpager);
        // The start button stays invisible until the last of the three pages, index 2, is shown;
        // idle(100) lets the page change settle before the check.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.startButton).getVisibility());
        pages.setCurrentItem(2);
        idle(100);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.startButton).getVisibility());

        // The click comes before any permission is granted, so the intro shows the toast and stays
        // open.
        click(intro, R.id.startButton);
        assertEquals("请同意所有权限后进入", latestToast());
        assertFalse(intro.isFinishing());

        ShadowActivity.PermissionsRequest request = shadowOf(grantor).getLastRequestedPermission();
        // Permissions are granted in the shadow application first, so that a later check of the
        // grant sees them as held.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        // PackageManager.PERMISSION_GRANTED is 0, so new int[4] reports a grant for each of the
        // four requested permissions.
        grantor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[4]);
        assertTrue(grantor.isFinishing());
        // The same button now finishes the intro and opens the main screen, because the
        // permissions are held.
        click(intro, R.id.startButton);
        assertTrue(intro.isFinishing());
        MainActivity main = follow(MainActivity.class);
        // Tab order matters to the other tests: index 1 is second-hand, 2 is rent and 3 is the
        // user's own tab.
        assertEquals("[首页, 二手房, 租房, 我的]", texts(main.tabLayout).toString());

        forgetStarted();
        // The controller is driven by hand so that the splash can be created and resumed without
        // being drawn yet; until then no activity may be started.
        ActivityController<StarPageActivity> later = Robolectric.buildActivity(StarPageActivity.class).create().start().resume();
        assertTrue(later.get().findViewById(R.id.iv_splash_image).getAnimation() instanceof AlphaAnimation);
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Drawing the splash runs its 1.5 s fade; its end starts the main screen.
        later.visible();
        nextStarted(MainActivity.class);
        assertTrue(later.get().isFinishing());
    }

    @Test
    public void tabsSwitchAndTheListTabsClearTheirFilters() {
        MainActivity main = main();
        // Fragment indices follow the tab indices, and switching tabs hides the fragment that was
        // showing before.
        tab(main, 1);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertFalse(main.getSupportFragmentManager().getFragments().get(1).isHidden());
        type(main, R.id.search_input, "阳光");
        tab(main, 2);
        assertFalse(main.getSupportFragmentManager().getFragments().get(2).isHidden());
        type(main, R.id.search_edit, "滨江");
        // Returning to a list tab must empty its search box: the text typed before leaving is gone
        // on return.
        tab(main, 1);
        assertEquals("", text(main, R.id.search_input));
        tab(main, 2);
        assertEquals("", text(main, R.id.search_edit));
        tab(main, 3);
        assertFalse(main.getSupportFragmentManager().getFragments().get(3).isHidden());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = launch(MainActivity.class);
        // The first Back only warns with a toast and keeps the activity open.
        main.onBackPressed();
        assertEquals("再次点击退出!", latestToast());
        assertFalse(main.isFinishing());
        // The second Back finishes and ends the process (System.exit): a security manager stops the exit here.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check is allowed, so installing this manager and the rest of
            // the test are not refused; only the exit throws.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The message carries the exit status, so the catch can check that the process
                // would end with status 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the second Back did not end the process");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The earlier manager is restored in finally, so later tests in the same JVM can exit
            // or install managers as before.
            System.setSecurityManager(before);
        }
        // finish() runs before the exit, so the activity is already finishing when the exit is
        // stopped.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // As on a device, the public Download folder lies in the external storage that the FileProvider serves.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        backend.setVersion("2.0", "www.house-app.example/uploads/house-2.0.apk", 1);
        launch(MainActivity.class);
        idleUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题，提升房源加载速度", ((TextView) dialog.findViewById(R.id.contentTextView)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancelButton).getVisibility());
        // Activities started while loading are forgotten here, so the next started activity after
        // the download is the installer.
        forgetStarted();

        // Confirming enqueues a single download, whose id is read from the first row of an
        // unfiltered query.
        assertTrue(dialog.findViewById(R.id.confirmButton).performClick());
        DownloadManager downloads = (DownloadManager) app().getSystemService(Application.DOWNLOAD_SERVICE);
        Cursor cursor = downloads.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals("https://www.house-app.example/uploads/house-2.0.apk", shadowOf(request).getUri().toString());
        // The request is marked successful before the completion broadcast with the same id, so
        // that the app finds a finished download and starts the install.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle(100);
        Intent install = shadowOf(app()).getNextStartedActivity();
        // The install must use a content URI from the app's FileProvider authority, not a plain
        // file path.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.dalnezo.house.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void theSameVersionOrAnOptionalUpdateLetsTheUserGoOn() {
        // With the seed's version unchanged, loading the home tab must show no update dialog.
        main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        backend.setVersion("2.0", "http://www.house-app.example/uploads/house-2.0.apk", 0);
        launch(MainActivity.class);
        idleUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.findViewById(R.id.cancelButton).performClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeTabShowsTheBackendsDataAndEachEntryOpensItsScreen() {
        MainActivity main = main();
        // Three dots with the first filled means three banner pages with the first one selected.
        assertEquals("●○○", texts(main.findViewById(R.id.home_banner)).get(0));
        GridView menu = main.findViewById(R.id.home_menu_grid);
        assertEquals("[二手房, 租房, 新房, 小区, 经纪人, 资讯, 购房攻略]", texts(menu).toString());
        GridView second = main.findViewById(R.id.home_second_list);
        // Five rows is one backend page of second-hand listings.
        assertEquals(5, second.getCount());
        assertTrue(texts(second).contains("阳光花园 3室2厅1卫 98.5㎡"));
        assertTrue(texts(main.findViewById(R.id.home_rent_list)).contains("3800元/月"));
        assertTrue(texts(main.findViewById(R.id.home_recommend_news)).contains("本周新房供应一览"));
        assertTrue(texts(main.findViewById(R.id.home_hot_news)).contains("核心区二手房价格趋稳"));

        click(main, R.id.home_search_entry);
        follow(HouseSearchActivity.class);
        Class<?>[] screens = {NewHouseActivity.class, HouseEstateActivity.class, AgentActivity.class,
                InformationActivity.class, HouseGuideActivity.class};
        // Menu positions are offset by two, so i = 0 clicks position 2, the new-house entry, which
        // opens NewHouseActivity; positions 0 and 1 switch tabs instead of opening a screen.
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(menu.getChildAt(i + 2), i + 2, i + 2);
            assertFalse(follow(screens[i].asSubclass(Activity.class)).isFinishing());
        }
        click(main, R.id.entry_sell);
        // The sell entry passes type "1" and the rent entry passes "2", the two entrust types the
        // backend accepts.
        assertEquals("1", follow(RentManagerActivity.class).getIntent().getStringExtra("type"));
        click(main, R.id.entry_rent);
        assertEquals("2", follow(RentManagerActivity.class).getIntent().getStringExtra("type"));
        // the third banner shows the third banner article, as the news screen's banner does
        ViewGroup banner = main.findViewById(R.id.home_banner);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(2, false);
        // The page change is made without animation, and idle(50) lets it settle before the banner
        // page is clicked.
        idle(50);
        clickPage(banner);
        assertEquals(4, nextStarted(InformationDetailActivity.class).getIntExtra("id", 0));
        // Entry 0 starts no activity; it shows the second-hand tab, which is fragment 1.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        idle(50);
        assertFalse(main.getSupportFragmentManager().getFragments().get(1).isHidden());

        second.performItemClick(second.getChildAt(2), 2, 2);
        // The third row of the newest-first list is the listing ES1001, and its sn is passed to
        // the detail screen.
        assertEquals("ES1001", nextStarted(SecondHouseDetailActivity.class).getStringExtra("sn"));
        ((ViewGroup) main.findViewById(R.id.home_rent_list)).getChildAt(0).performClick();
        assertEquals("ZF2003", nextStarted(AllrentDetailActivity.class).getStringExtra("sn"));
        ((ViewGroup) main.findViewById(R.id.home_hot_news)).getChildAt(1).performClick();
        follow(InformationDetailActivity.class);
    }
}
