/*
 * Robolectric tests for following and unfollowing records, the collections lists, the second-hand
 * compare list and sharing to WeChat. Each test logs in or not, opens screens with the intents
 * their lists build, and polls with idleUntil for the toast, row or started intent the screen
 * produces. The DETAILS rows describe five detail screens by index, and the helpers read them by
 * index: 0 activity class, 1 extra key, 2 extra value, 3 view showing the record, 4 that record's
 * text, 5 follow button. Rows built inline may stop at index 4 when the caller passes the button
 * itself.
 */
package com.dalnezo.house;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dalnezo.house.ue.ui.AgentDetailActivity;
import com.dalnezo.house.ue.ui.AllrentDetailActivity;
import com.dalnezo.house.ue.ui.CompareSecondActivity;
import com.dalnezo.house.ue.ui.CompareSecondDetailActivity;
import com.dalnezo.house.entities.GuideBean;
import com.dalnezo.house.ue.ui.GuideDetailActivity;
import com.dalnezo.house.ue.ui.HouseEstateDetailActivity;
import com.dalnezo.house.ue.ui.LoginActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.MineCollectionActivity;
import com.dalnezo.house.ue.ui.MyHouseStarActivity;
import com.dalnezo.house.ue.ui.MyStarAgentActivity;
import com.dalnezo.house.ue.ui.MyStarAreaActivity;
import com.dalnezo.house.ue.ui.NewHouseDetailActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
import com.dalnezo.house.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 follow and my collections, J23 compare, J24 share to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class FollowCompareShareTest extends AppTestSupport {

    /** Each detail screen: its extra, a record not followed by user 1, the view that shows it, its follow button. */
    static final Object[][] DETAILS = {
            {SecondHouseDetailActivity.class, "sn", "ES1001", R.id.hs_number, "ES1001", R.id.follow_house},
            {AllrentDetailActivity.class, "sn", "ZF2002", R.id.sn_text, "ZF2002", R.id.follow_button},
            {NewHouseDetailActivity.class, "id", "2", R.id.name_text, "滨江天著", R.id.favorite_text},
            {HouseEstateDetailActivity.class, "id", "1", R.id.tv_name, "阳光花园", R.id.img_favorite},
            {AgentDetailActivity.class, "user_code", "JJR001", R.id.agent_name, "王建国", R.id.follow_agent},
    };

    /** Opens a detail screen with the intent its list rows build and waits until its record shows. */
    @SuppressWarnings("unchecked")
    static Activity openDetail(Object[] d) {
        Class<? extends Activity> screen = (Class<? extends Activity>) d[0];
        // The record text comes from d[4], so a row must hold at least five entries; the follow
        // button at d[5] is not read here.
        return shown(open(screen, (String) d[1], (String) d[2]), d, (String) d[4]);
    }

    static Activity shown(Activity detail, Object[] d, String record) {
        // Polls until the view at d[3] shows exactly the record, so callers act only after the
        // screen has loaded its data.
        idleUntil(record + " shown", () -> text(detail, (Integer) d[3]).equals(record));
        return detail;
    }

    /** Opens the list's row that shows the name, unfollows on its detail (which shows the record), leaves it; the row goes. */
    @SuppressWarnings("unchecked")
    static void unfollowFromRow(View list, String name, Object[] d, String record) {
        // The record differs from d[4] because a collections list shows records user 1 follows,
        // while DETAILS holds records user 1 does not follow.
        idleUntil(name + " listed", () -> findText(list, name) != null);
        clickText(list, name);
        Class<? extends Activity> screen = (Class<? extends Activity>) d[0];
        // The detail is built from the intent the row click started, and setup() brings it to
        // resumed, so its click handlers and loading run as in the app.
        ActivityController<? extends Activity> detail = Robolectric.buildActivity(screen, nextStarted(screen)).setup();
        clickFor(shown(detail.get(), d, record), (Integer) d[5], "取消关注成功");
        // The detail goes through pause, stop and destroy before the check that the row has left
        // the list.
        detail.pause().stop().destroy();
        idleUntil(name + " dropped", () -> findText(list, name) == null);
    }

    /** Clicks the button and waits for the toast that answers it. */
    static void clickFor(Activity screen, int id, String toast) {
        click(screen, id);
        // The toast is compared by equality with the latest one, so an earlier toast with the same
        // text would pass at once.
        idleUntil("toast " + toast, () -> toast.equals(latestToast()));
    }

    @Test
    public void followAndUnfollowFromEachDetailScreen() {
        logIn("13800000001", "123456");
        // Follow then unfollow on each of the five screens leaves every record unfollowed again;
        // each toast must arrive before the next click.
        for (Object[] d : DETAILS) {
            Activity detail = openDetail(d);
            clickFor(detail, (Integer) d[5], "关注成功");
            clickFor(detail, (Integer) d[5], "取消关注成功");
        }
    }

    @Test
    public void collectionsListFollowsOpenTheirDetailsAndDropUnfollowedRows() {
        logIn("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        // Tab index 3 is the tab whose layout holds my_sale_layout; the next screen is taken from
        // the started intent.
        tab(main, 3);
        click(main, R.id.my_sale_layout);
        MineCollectionActivity mine = follow(MineCollectionActivity.class);
        click(mine, R.id.collect_house);
        MyHouseStarActivity houses = follow(MyHouseStarActivity.class);
        // Fragments 0, 1 and 2 are paired with DETAILS rows 0, 2 and 1, so each list's row opens
        // the detail screen of its own kind.
        unfollowFromRow(houses.fragments.get(0).getView(), "阳光花园", DETAILS[0], "ES1002");
        unfollowFromRow(houses.fragments.get(1).getView(), "星湖御府", DETAILS[2], "星湖御府");
        unfollowFromRow(houses.fragments.get(2).getView(), "阳光花园", DETAILS[1], "ZF2001");
        click(mine, R.id.collect_area);
        unfollowFromRow(follow(MyStarAreaActivity.class).getWindow().getDecorView(), "滨江壹号", DETAILS[3], "滨江壹号");
        click(mine, R.id.collect_agent);
        unfollowFromRow(follow(MyStarAgentActivity.class).getWindow().getDecorView(), "刘芳", DETAILS[4], "刘芳");
    }

    /** Six houses and six estates followed (pages of 5): a second page that failed is asked for again, and its row comes. */
    @Test
    public void followListsAskForAFailedPageAgain() {
        logIn("13800000001", "123456");
        String[] estates = {"1", "3", "4", "5", "6"};
        for (int i = 0; i < 5; i++) {
            // For i from 0 to 4 this gives ES1003 to ES1007.
            String sn = "ES100" + (i + 3);
            // This row has no follow button entry, as the button id is passed to clickFor
            // directly.
            clickFor(openDetail(new Object[]{SecondHouseDetailActivity.class, "sn", sn, R.id.hs_number, sn}), R.id.follow_house, "关注成功");
            Activity estate = open(HouseEstateDetailActivity.class, "id", estates[i]);
            // No expected name is known for these ids, so any non-empty name counts as loaded.
            idleUntil("the estate", () -> !text(estate, R.id.tv_name).isEmpty());
            clickFor(estate, R.id.img_favorite, "关注成功");
        }
        // Each list then shows five rows on its first page and a sixth after the failed page, so
        // one follow of each kind was there before these five.
        loadFailedPageAgain(launch(MyHouseStarActivity.class).fragments.get(0).getView().findViewById(R.id.recyclerView));
        loadFailedPageAgain(launch(MyStarAreaActivity.class).findViewById(R.id.xrecycleview));
        // The last toast is the failure of the estate list's second page.
        assertEquals("请求失败", latestToast());
    }

    /**
     * Shared by both lists: the first page must be full before the failing load more, and the next
     * scroll must bring the one leftover row.
     */
    void loadFailedPageAgain(RecyclerView list) {
        idleUntil("the first page", () -> rows(list).size() == 5);
        failLoadMore(list);
        scrollToEnd(list);
        idleUntil("the second page", () -> rows(list).size() == 6);
    }

    @Test
    public void compareAddRemoveOnDetailThenCompareTwoFromTheList() {
        logIn("13800000001", "123456");
        Activity house = openDetail(DETAILS[0]);
        // The count shows the records in the compare list, with ES1001 already among them;
        // removing and adding it again moves it from 2 to 1 and back.
        assertEquals("2", text(house, R.id.compare_count));
        clickFor(house, R.id.compare_house, "取消对比");
        assertEquals("1", text(house, R.id.compare_count));
        clickFor(house, R.id.compare_house, "加入对比");
        assertEquals("2", text(house, R.id.compare_count));
        click(house, R.id.compare_layout);
        CompareSecondActivity list = follow(CompareSecondActivity.class);
        View rows = list.findViewById(R.id.recyclerView);
        idleUntil("the compare list", () -> findText(rows, "滨江壹号") != null);
        clickText(rows, "阳光花园");
        // With one row picked the result button refuses with this toast instead of opening the
        // compare page.
        clickFor(list, R.id.result_button, "只能选择两个二手房进行对比");
        clickText(rows, "滨江壹号");
        click(list, R.id.result_button);
        WebView page = follow(CompareSecondDetailActivity.class).findViewById(R.id.webView);
        // The page URL names both picked listings, comma separated.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/compareapp/index/ids/ES1004,ES1001"));
    }

    @Test
    public void compareListEditSelectAllAndDelete() {
        logIn("13800000001", "123456");
        cutNetwork(true);
        // Built by hand instead of launch so the controller can pause and resume the screen later.
        ActivityController<CompareSecondActivity> screen = Robolectric.buildActivity(CompareSecondActivity.class).setup();
        CompareSecondActivity list = screen.get();
        idleUntil("the failure", () -> "请求失败".equals(latestToast()));
        click(list, R.id.edit_icon);
        assertEquals(View.VISIBLE, list.findViewById(R.id.bottom_bar).getVisibility());
        click(list, R.id.select_layout); // nothing loaded to select: the tap does nothing
        cutNetwork(false);
        // Pause then resume brings the list's second load, this time with the network on.
        screen.pause().resume();
        View rows = list.findViewById(R.id.recyclerView);
        idleUntil("the compare list", () -> findText(rows, "滨江壹号") != null);
        // Select all picks every loaded row, so the confirmed delete must remove both 阳光花园 and
        // 滨江壹号.
        click(list, R.id.select_layout);
        click(list, R.id.delete_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_button).performClick();
        idleUntil("deleted", () -> "删除成功".equals(latestToast()) && findText(rows, "阳光花园") == null && findText(rows, "滨江壹号") == null);
    }

    /** The four screens that share, each opened as the app opens it, with its share button and what it shares. */
    static Object[][] sharing() {
        // The guide screen takes a GuideBean extra, so the bean is built with the title, page URL
        // and picture path it will share.
        GuideBean guide = new GuideBean();
        guide.setTitle("首次买房要准备什么");
        guide.setUrl("http://www.house-app.example/mobile/gonglue/read/id/1");
        guide.setImg("/uploads/gonglue/1.jpg");
        // The project detail reads its share picture from the shareurl extra.
        Intent project = new Intent(RuntimeEnvironment.getApplication(), NewHouseDetailActivity.class).putExtra("id", "2")
                .putExtra("shareurl", "http://www.house-app.example/uploads/xinfang/2_1.jpg");
        // Each entry is: screen, share button, popup option, WeChat scene, title prefix, page URL
        // suffix; option_one pairs with the chat scene and option_two with moments.
        return new Object[][]{
                {openDetail(DETAILS[0]), R.id.share_button, R.id.option_one, SendMessageToWX.Req.WXSceneSession, "阳光花园3室2厅1卫", "/ershoufang/read/id/ES1001"},
                {openDetail(DETAILS[1]), R.id.toolbar_right, R.id.option_two, SendMessageToWX.Req.WXSceneTimeline, "阳光花园1室", "/zufang/read/id/ZF2002"},
                {shown(launch(NewHouseDetailActivity.class, project), DETAILS[2], "滨江天著"), R.id.share_image, R.id.option_one,
                        SendMessageToWX.Req.WXSceneSession, "滨江天著 (均价", "/xinfang/read/id/2"},
                {launch(GuideDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuideDetailActivity.class).putExtra("bean", guide)),
                        R.id.right_button, R.id.option_two, SendMessageToWX.Req.WXSceneTimeline, "首次买房要准备什么", "/gonglue/read/id/1"},
        };
    }

    @Test
    public void shareWithoutWeChatSaysItIsMissing() {
        for (Object[] share : sharing()) {
            // Reset so the toast awaited belongs to this screen's click.
            ShadowToast.reset();
            clickFor((Activity) share[0], (Integer) share[1], "请先安装微信客户端");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // only a picture decodes into a thumbnail
    public void shareToChatOrMomentsHandsWeChatTheRequestAndTheAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The SDK's own expected signature is read from its private field, so the installed
        // package passes the SDK's check for WeChat.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        for (Object[] share : sharing()) {
            click((Activity) share[0], (Integer) share[1]);
            latestPopup().getContentView().findViewById((Integer) share[2]).performClick();
            Intent[] sent = new Intent[1];
            // Started intents are drained one by one until one targets WeChat's package; the array
            // lets the lambda keep the match.
            idleUntil("the request to WeChat", () -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                    sent[0] = next;
                }
                return sent[0] != null;
            });
            // The request is rebuilt from the intent's extras, the way WeChat would read it.
            SendMessageToWX.Req req = new SendMessageToWX.Req(sent[0].getExtras());
            assertEquals(share[3], req.scene);
            assertTrue(req.message.title, req.message.title.startsWith((String) share[4]));
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith((String) share[5]));
            // A thumbnail with bytes shows the share picture was fetched and decoded.
            assertTrue(req.message.thumbData.length > 0);
        }
        // WeChat answers "cancelled" at the app's entry screen, which hands it to the share's receiver.
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        // ERR_USER_CANCEL is -2, the value the log check below looks for.
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name, so the message reaches the app as if sent by
        // WeChat.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The app's entry screen is launched with the intent the send started, and logs the
        // errCode it reads under tag "tag".
        launch(WXEntryActivity.class, nextStarted(WXEntryActivity.class));
        idleUntil("the answer read", () -> ShadowLog.getLogsForTag("tag").stream().anyMatch(log -> log.msg.equals("errCode: -2")));
    }

    @Test
    public void followLoggedOutOpensLogin() {
        // No user is logged in here, so each follow button must start the login screen instead of
        // answering with a toast.
        for (Object[] d : DETAILS) {
            Activity detail = openDetail(d);
            click(detail, (Integer) d[5]);
            nextStarted(LoginActivity.class);
        }
    }
}
