/*
 * Collects a sale or rent listing and sends it through the presenter, with a community-name search
 * that suggests matches. Each non-blank edit of the search box starts a search, and the JSON
 * result becomes the conditions list shown in a dropdown popup. Picking an entry writes its name
 * back into the box, and the ignoreNextChange flag stops that write from starting another search.
 * Submitting checks seven fields in order before calling publishRent, and the callbacks show
 * toasts. The screen closes only after a success result of "1", once the success toast view is
 * detached.
 */
package com.dalnezo.house.ue.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.RentPublishView;
import com.dalnezo.house.net.RentPublishApi;
import com.dalnezo.house.popup.ConditionListPopup;
import com.dalnezo.house.popup.OnConditionSelectedListener;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.CustomToast;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.TitleBarHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.rent_manager_activity)
public class RentManagerActivity extends BaseActivity implements RentPublishView {

    @ViewInject(R.id.search_clear_button)
    ImageView clearButton;
    @ViewInject(R.id.search_input)
    EditText searchInput;
    @ViewInject(R.id.building_number_input)
    EditText buildingInput;
    @ViewInject(R.id.unit_number_input)
    EditText unitInput;
    @ViewInject(R.id.door_number_input)
    EditText doorInput;
    @ViewInject(R.id.price_input)
    EditText priceInput;
    @ViewInject(R.id.name_input)
    EditText nameInput;
    @ViewInject(R.id.phone_input)
    EditText phoneInput;
    @ViewInject(R.id.price_label)
    TextView priceLabel;
    @ViewInject(R.id.price_unit_label)
    TextView priceUnitLabel;


    RentPublishApi presenter;
    ConditionListPopup conditionPopup;
    /**
     * Read from the intent extra "type" and passed unchanged to publishRent; "1" selects sale
     * wording, and any other value keeps the rent title.
     */
    String type = "";//出售出租
    /**
     * Emptied before each search and then replaced by a new parsed list in onCommunitiesLoaded, so
     * each new popup gets the latest reference.
     */
    List<Condition> conditions = new ArrayList<>();
    /**
     * Set just before a programmatic setText so that afterTextChanged skips exactly one event
     * instead of searching for the chosen name again.
     */
    boolean ignoreNextChange = false;//是否不处理下一个 change event

    @Override
    public void initViews() {
        // Precondition: the launching intent carries a "type" extra, since equals is called on it
        // directly.
        type = getIntent().getStringExtra("type");

        if (type.equals("1")) {
            TitleBarHelper.setTitleText(this, "委托发布-出售");
            searchInput.setHint("请输入出售的小区名称");
            priceInput.setHint("出售的价格");
            priceLabel.setText("出售价格");
            priceUnitLabel.setText("万/套");
        } else {
            TitleBarHelper.setTitleText(this, "委托发布-出租");
        }


        // Created before the watcher is bound, so that any text change can already reach
        // presenter.searchCommunity.
        presenter = new RentPublishApi(getApplicationContext(), this);
        bindSearchWatcher();
    }

    @Event(value = {R.id.close_button, R.id.search_clear_button, R.id.submit_button})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                // Hides the keyboard using the clicked close button's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;

            case R.id.search_clear_button:
                // The empty text that follows makes afterTextChanged skip the search, so an open
                // popup has to be dismissed here.
                searchInput.setText("");
                if (conditionPopup != null && conditionPopup.isShowing()) {
                    conditionPopup.dismiss();
                }
                break;

            case R.id.submit_button:
                submitRent();
                break;

            default:
                break;
        }
    }

    /**
     * 绑定搜索变化事件
     */
    void bindSearchWatcher() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only trimmed content counts, so input of just spaces keeps the clear button
                // hidden.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignoreNextChange) {
                    // Resets the flag so that only the one echo from a selection is skipped.
                    ignoreNextChange = false;
                    return;
                }

                String content = s.toString().trim();
                // Each non-blank change searches, so typing "ab" sends searches for "a" and then
                // "ab".
                if (!TextUtils.isEmpty(content)) {
                    conditions.clear();
                    // 加载搜索的小区
                    presenter.searchCommunity(content);
                }
            }
        });
    }

    /**
     * 显示筛选弹出框
     */
    void showConditionPopup() {
        // Any earlier dropdown is closed first, so that only one is shown; a new popup is built
        // because the list reference changes on each load.
        if (conditionPopup != null) {
            conditionPopup.dismiss();
        }
        conditionPopup = new ConditionListPopup(this, conditions, new OnConditionSelectedListener() {
            @Override
            public void onSelected(int index) {
                // Must come before setText, because setText fires the watcher at once.
                ignoreNextChange = true;
                String name = conditions.get(index).getName();
                searchInput.setText(name);
                // Puts the cursor after the inserted name, e.g. at 4 for a four-character name.
                searchInput.setSelection(name.length());
            }
        });

        // Anchors the list under the search box, with x offset 0 and y offset 1.
        conditionPopup.showAsDropDown(searchInput, 0, 1);


    }

    /**
     * 提交租房出租登记
     */
    private void submitRent() {

        //房源名称
        String community = searchInput.getText().toString().trim();
        // Fields are checked in screen order, and the first empty one stops the submit with its
        // own toast; whitespace-only input counts as empty because of trim.
        if (TextUtils.isEmpty(community)) {
            ToastUtils.show("请输入房源名");
            return;
        }
        //楼号
        String building = buildingInput.getText().toString().trim();
        if (TextUtils.isEmpty(building)) {
            ToastUtils.show("请输入房源楼栋号");
            return;
        }
        //单元号
        String unit = unitInput.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            ToastUtils.show("请输入单元号");
            return;
        }
        //门牌号
        String door = doorInput.getText().toString().trim();
        if (TextUtils.isEmpty(door)) {
            ToastUtils.show("请输入门牌号");
            return;
        }

        String price = priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请输入价格");
            return;
        }

        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入您的称呼");
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入联系方式");
            return;
        }

        // Every value is trimmed, and type decides whether the listing is a sale or a rental.
        presenter.publishRent(community, building, unit, door, price, name, phone, type);
    }


    @Override
    public void onPublishSuccess(String result) {
        // Only the result "1" gives any feedback; any other result leaves the screen open and
        // silent.
        if (result.equals("1")) {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.login_error_toast, null, false);
            CustomToast toast = new CustomToast();

            toast.makeText(RentManagerActivity.this, "提交成功").setGravity(Gravity.CENTER).addView(v, 0).show();

            // Closing waits until the toast view leaves the window, so the success message stays
            // visible before the activity ends.
            toast.getToast().getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    finish();
                }
            });
        }

    }

    @Override
    public void onPublishFailed(String errorMsg) {
        UiUtils.logInfo("rent fail:" + errorMsg);
        // Uses the same toast layout as success, with its icon swapped for the error image; the
        // activity stays open so the user can submit again.
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.login_error_toast, null, false);
        ImageView iv = v.findViewById(R.id.cw_toast_iv);
        iv.setImageResource(R.mipmap.toast_error);
        CustomToast toast = new CustomToast();
        toast.makeText(RentManagerActivity.this, "提交失败," + errorMsg).setGravity(Gravity.CENTER).addView(v, 0).show();
    }

    @Override
    public void onCommunitiesLoaded(String conditionJson) {
        Gson gson = new Gson();
        // Replaces the list rather than filling it, so the popup built next gets the fresh
        // results.
        conditions = gson.fromJson(conditionJson, new TypeToken<List<Condition>>() {
        }.getType());

        // Hides the keyboard before the dropdown appears below the search box.
        hideKeyboard();

        showConditionPopup();
    }

    @Override
    public void onCommunitySearchFailed(String errorMsg) {
        // Tells the user about the failure and logs it; the current list and any open popup are
        // left as they are.
        ToastUtils.show("搜索失败：" + errorMsg);
        UiUtils.logInfo("search error:" + errorMsg);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
