package com.dalnezo.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnezo.house.ue.ui.GuideDetailActivity;
import com.dalnezo.house.ue.ui.HouseGuideActivity;
import com.dalnezo.house.ue.ui.InformationActivity;
import com.dalnezo.house.ue.ui.InformationDetailActivity;
import com.dalnezo.house.ue.ui.InformationTypeActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.MineEntrustActivity;
import com.dalnezo.house.ue.ui.RentManagerActivity;
import com.dalnezo.house.ue.ui.SellManagerActivity;
import com.dalnezo.house.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        PopupWindow popup = latestPopup();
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
        idleUntil("the seeded sale entrust", () -> rows(mine, R.id.entrustRecyclerView).toString().contains("阳光花园"));
        clickText(mine.findViewById(R.id.sliding_tab_layout), "出租");
        idleUntil("the new rent entrust", () -> rows(mine, R.id.recycler_view).toString().contains("5栋1单元502号"));
        assertTrue(rows(mine, R.id.recycler_view).toString().contains("2500元/月"));
    }


    /**
     * J28: the sale form's texts; no suggestion for an unknown estate, whose popup the next suggestions replace; the
     * keyboard button hides the keyboard; each empty field stops the submit in turn; a refused submit says why. The
     * old sale form's picker shows a wheel's new rows alone.
     */
    @Test
    public void entrustFormChecksEachField() {
        RentManagerActivity form = launch(RentManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RentManagerActivity.class).putExtra("type", "1"));
        assertEquals("委托发布-出售", text(form, R.id.title_text_id));
        assertEquals("出售价格", text(form, R.id.price_label));
        assertEquals("万/套", text(form, R.id.price_unit_label));
        type(form, R.id.search_input, "无此小区");
        PopupWindow none = latestPopup();
        assertEquals(View.VISIBLE, none.getContentView().findViewById(R.id.popup_empty).getVisibility());
        type(form, R.id.search_input, "滨江");
        idleUntil("the next suggestions", () -> latestPopup() != none);
        assertFalse(none.isShowing());
        latestPopup().dismiss();
        click(form, R.id.close_button);
        assertFalse(shadowOf((InputMethodManager) form.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        type(form, R.id.search_input, "");
        int[] fields = {R.id.search_input, R.id.building_number_input, R.id.unit_number_input, R.id.door_number_input,
                R.id.price_input, R.id.name_input, R.id.phone_input};
        String[] asks = {"请输入房源名", "请输入房源楼栋号", "请输入单元号", "请输入门牌号", "请输入价格", "请输入您的称呼", "请输入联系方式"};
        for (int i = 0; i < fields.length; i++) {
            click(form, R.id.submit_button);
            assertEquals(asks[i], latestToast());
            type(form, fields[i], i == 0 ? "滨江壹号" : " 8 ");
        }
        click(form, R.id.submit_button);
        idleUntil("the refusal of a logged-out user", () -> "提交失败,请先登录".equals(latestToast()));

        SellManagerActivity sell = launch(SellManagerActivity.class);
        click(sell, R.id.sell_roomInfoView);
        WheelView rooms = latestPopup().getContentView().findViewById(R.id.first_wheel);
        rooms.setItems(Arrays.asList("1", "2"));
        assertEquals(Arrays.asList("1", "2"), texts(rooms));
    }

    /**
     * J28: my entrusts' sale tab: a second page that failed comes with the next scroll; pulling down reloads the first
     * page once. The rent tab's failed second page comes with the next scroll too.
     */
    @Test
    public void myEntrustsPagingAndRefresh() {
        logIn("13800000001", "123456");
        RentManagerActivity form = launch(RentManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RentManagerActivity.class).putExtra("type", "1"));
        type(form, R.id.search_input, "滨江壹号");
        for (int i = 1; i <= 5; i++) { // a page of new entrusts above the seeded one
            fill(form, "" + i, "1", "101", "300", "王先生", "13900000000");
            click(form, R.id.submit_button);
            idleUntilAnswered();
        }
        RentManagerActivity rent = launch(RentManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RentManagerActivity.class).putExtra("type", "2"));
        type(rent, R.id.search_input, "滨江壹号");
        for (int i = 1; i <= 6; i++) { // six rent entrusts
            fill(rent, "" + i, "2", "202", "3000", "王先生", "13900000000");
            click(rent, R.id.submit_button);
            idleUntilAnswered();
        }
        MineEntrustActivity mine = launch(MineEntrustActivity.class);
        RecyclerView list = mine.findViewById(R.id.entrustRecyclerView);
        idleUntil("the first page", () -> rows(list).size() == 5);
        cutNetwork(true);
        scrollToEnd(list);
        idleUntil("the failure", () -> latestToast().startsWith("我的委托 请求失败"));
        cutNetwork(false);
        scrollToEnd(list);
        idleUntil("the seeded sale entrust", () -> rows(list).toString().contains("3栋2单元601号"));
        assertTrue(rows(list).get(5).contains("280万/套"));
        pullDown(list);
        idleUntilAnswered();
        assertEquals(5, rows(list).size());
        assertFalse(rows(list).toString().contains("3栋2单元601号"));

        // the rent tab's failed second page comes with the next scroll
        clickText(mine.findViewById(R.id.sliding_tab_layout), "出租");
        RecyclerView rents = mine.findViewById(R.id.recycler_view);
        idleUntil("the first rent page", () -> rows(rents).size() == 5);
        failLoadMore(rents);
        scrollToEnd(rents);
        idleUntil("the sixth rent entrust", () -> rows(rents).size() == 6);
    }

    /**
     * J29: home menu 购房攻略 → types, subtypes and guides of the first subtype; a guide and a banner open THAT guide's page;
     * a guide's share goes ahead when its picture can't be had.
     */
    @Test
    public void guideFromHomeShowsThatGuide() {
        openFromMenu("购房攻略");
        HouseGuideActivity guides = follow(HouseGuideActivity.class);
        idleUntil("the guides of 买房准备", () -> rows(guides, R.id.guide_list).toString().contains("如何选择小区"));
        assertEquals(Arrays.asList("买房", "租房"), rows(guides, R.id.guide_type_list));
        assertEquals(Arrays.asList("买房准备", "贷款"), rows(guides, R.id.guide_son_type_list));
        clickText(guides.findViewById(R.id.guide_list), "如何选择小区");
        GuideDetailActivity detail = follow(GuideDetailActivity.class);
        assertEquals(GUIDE + 2, loadedUrl(detail, R.id.web_view));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")}; // not WeChat's: the SDK sends nothing
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        cutNetwork(true);
        click(detail, R.id.right_button);
        latestPopup().getContentView().findViewById(R.id.option_one).performClick();
        idleUntil("the share", () -> !ShadowDialog.getLatestDialog().isShowing());
        cutNetwork(false);

        ViewGroup banner = (ViewGroup) guides.findViewById(R.id.guide_banner);
        assertTrue(texts(banner).contains("首次买房要准备什么"));
        clickPage(banner);
        assertEquals(GUIDE + 1, loadedUrl(follow(GuideDetailActivity.class), R.id.web_view));
    }

    /**
     * J29: the first subtype's list shows its second page at its end, with the next scroll where it failed, and asks no
     * more after that short page; another type shows its subtypes and their guides.
     */
    @Test
    public void guideTypesAndPaging() {
        HouseGuideActivity guides = launch(HouseGuideActivity.class);
        RecyclerView list = guides.findViewById(R.id.guide_list);
        idleUntil("the first page", () -> rows(list).toString().contains("新房还是二手房"));
        assertFalse(rows(list).toString().contains("过户流程一览"));
        cutNetwork(true);
        scrollToEnd(list);
        idleUntil("the failure", () -> String.valueOf(latestToast()).startsWith("请求失败"));
        cutNetwork(false);
        scrollToEnd(list);
        idleUntil("the second page", () -> rows(list).toString().contains("过户流程一览"));
        ShadowToast.reset();
        cutNetwork(true);
        scrollToEnd(list);
        idleUntilAnswered();
        assertNull(latestToast());
        cutNetwork(false);

        clickText(guides.findViewById(R.id.guide_type_list), "租房");
        assertEquals(Arrays.asList("看房", "签约"), rows(guides, R.id.guide_son_type_list));
        idleUntil("the guides of 看房", () -> rows(list).toString().contains("租房看房注意事项"));
        clickText(guides.findViewById(R.id.guide_son_type_list), "签约");
        idleUntil("the guides of 签约", () -> rows(list).toString().contains("租房合同怎么签"));
        assertFalse(rows(list).toString().contains("租房看房注意事项"));
    }

    /** J30: home menu 资讯 → banner, random news, four categories; a category lists its news; items open their pages. */
    @Test
    public void newsFromHomeByCategory() {
        openFromMenu("资讯");
        InformationActivity news = follow(InformationActivity.class);
        idleUntil("random news", () -> rows(news, R.id.recyclerview).size() >= 5);
        ViewGroup banner = (ViewGroup) news.findViewById(R.id.guide_banner);
        assertTrue(texts(banner).contains("五月楼市成交量回升"));
        clickPage(banner);
        assertEquals(NEWS + 1, loadedUrl(follow(InformationDetailActivity.class), R.id.webview));
        assertEquals(Arrays.asList("楼市焦点", "楼市快讯", "本地楼市", "政策法规"), texts(news.findViewById(R.id.category_grid)));

        clickText(news.getWindow().getDecorView(), "本地楼市");
        InformationTypeActivity category = follow(InformationTypeActivity.class);
        assertEquals("本地楼市", text(category, R.id.title_text_id));
        idleUntil("the category's news", () -> rows(category, R.id.recyclerview).toString().contains("港闸区新学校开工"));
        assertFalse(rows(category, R.id.recyclerview).toString().contains("五月楼市成交量回升"));
        clickText(category.findViewById(R.id.recyclerview), "港闸区新学校开工");
        assertEquals(NEWS + 6, loadedUrl(follow(InformationDetailActivity.class), R.id.webview));
    }

    /**
     * J30: a category's list shows its second page at its end, with the next scroll where it failed; pulling down reloads
     * the first page, and paging goes on again.
     */
    @Test
    public void newsCategoryPagingAndRefresh() {
        InformationTypeActivity category = launch(InformationTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InformationTypeActivity.class).putExtra("title", "楼市焦点").putExtra("category_id", 1));
        RecyclerView list = category.findViewById(R.id.recyclerview);
        idleUntil("the first page", () -> rows(list).toString().contains("三月二手房挂牌量"));
        assertFalse(rows(list).toString().contains("春季看房热度观察"));
        cutNetwork(true);
        scrollToEnd(list);
        idleUntilAnswered();
        cutNetwork(false);
        scrollToEnd(list);
        idleUntil("the second page", () -> rows(list).toString().contains("春季看房热度观察"));
        pullDown(list);
        idleUntil("the first page again", () -> !rows(list).toString().contains("春季看房热度观察")
                && rows(list).toString().contains("三月二手房挂牌量"));
        scrollToEnd(list);
        idleUntil("the second page again", () -> rows(list).toString().contains("春季看房热度观察"));
    }

    // ---- helpers

    static final String GUIDE = "http://www.house-app.example/mobile/gonglue/read/id/";
    static final String NEWS = "http://www.newsportal.example/mobile/newsapp/app_read/id/";

    static String loadedUrl(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Opens the home tab's menu entry of this name. */
    static void openFromMenu(String name) {
        MainActivity main = launch(MainActivity.class);
        idleUntil("the menu", () -> findText(main.findViewById(R.id.home_menu_grid), name) != null);
        clickText(main.findViewById(R.id.home_menu_grid), name);
    }

    static void fill(Activity form, String building, String unit, String door, String price, String name, String phone) {
        type(form, R.id.building_number_input, building);
        type(form, R.id.unit_number_input, unit);
        type(form, R.id.door_number_input, door);
        type(form, R.id.price_input, price);
        type(form, R.id.name_input, name);
        type(form, R.id.phone_input, phone);
    }
}
