/*
 * Full-screen single-select list of conditions over a dim backdrop. Items come either from a URL,
 * fetched by POST and parsed as ConditionBean, or from the list passed in; a non-empty URL wins.
 * showConditions adds an unlimited entry at the top when it is missing, checks the item at
 * initialIndex and attaches the adapter. A tap toggles that item, unchecks all others, reports its
 * position, name and new state to ConditionListener, and closes the popup.
 */
package com.dalnezo.house.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.entities.ConditionBean;
import com.dalnezo.house.ue.adapter.ConditionListAdapter;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ConditionPopup extends BasePopupWindow {
    private View contentView;


    int statusBarHeight = 0;

    Activity activity;
    ListView listView;
    ConditionListener listener;
    /**
     * Starts empty, then is replaced by the caller's list or by the fetched data. The click
     * handler always reads the current field through ConditionPopup.this.
     */
    List<Condition> conditions = new ArrayList<>();
    ConditionListAdapter adapter;
    /**
     * The position to pre-check, counted after any unlimited entry is inserted. It is ignored when
     * it is at or beyond the list size.
     */
    int initialIndex = 0;

    LinearLayout blankArea;

    public ConditionPopup(Activity activity, String url, List<Condition> conditions, int initialIndex, ConditionListener listener) {
        this.initialIndex = initialIndex;

        this.activity = activity;
        this.listener = listener;

        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_condition, null);
        setContentView(contentView);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);

        setTouchable(true);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        statusBarHeight = UiUtils.measureHeight(contentView);


        listView = contentView.findViewById(R.id.condition_list);
        blankArea = contentView.findViewById(R.id.blank_area);

        // When the URL is non-empty, the passed list is ignored even if it has items. With neither
        // a URL nor items, only a toast is shown and no adapter is set.
        if (!TextUtils.isEmpty(url)) {
            loadConditions(url);
        } else if (conditions != null && conditions.size() > 0) {
            // The caller's list is kept by reference, so the inserted entry and the checks below
            // change that list too.
            this.conditions = conditions;
            showConditions();
        } else {
            ToastUtils.show("暂无数据");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // toggle the tapped item, clear all others
                for (int i = 0; i < ConditionPopup.this.conditions.size(); i++) {
                    if (i == position) {
                        // Flipping instead of setting lets a second tap on a checked item uncheck
                        // it, so the listener can receive false.
                        ConditionPopup.this.conditions.get(i).setChecked(!ConditionPopup.this.conditions.get(i).isChecked());
                    } else {
                        ConditionPopup.this.conditions.get(i).setChecked(false);
                    }
                }

                adapter.notifyDataSetChanged();
                // The position counts the inserted unlimited entry. With [unlimited, A, B], a tap
                // on A reports 1.
                listener.onConditionSelected(position, ConditionPopup.this.conditions.get(position).getName(), ConditionPopup.this.conditions.get(position).isChecked());
                dismiss();

            }
        });


        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // dismiss when released above or below the list
                final int listTop = listView.getTop();
                // Unlike the other popups, a release below the list also closes this one, not only
                // a release above it.
                final int listBottom = listView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y < listTop) || (y > listBottom)) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // A tap on the blank area closes the popup without reporting any condition.
        blankArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.logInfo("click dialog ");
                dismiss();
            }
        });

    }

    /**
     * Does nothing on an empty list, so the list view keeps no adapter and taps cannot happen.
     */
    final void showConditions() {

        if (conditions.size() > 0) {

            // make sure the list starts with an "unlimited" entry
            if (!conditions.get(0).getName().equals("不限")) {
                // Example: [A, B] becomes [unlimited (id 0), A, B], and initialIndex 1 then checks
                // A.
                Condition condition1 = new Condition();
                condition1.setName("不限");
                condition1.setId(0);
                conditions.add(0, condition1);
            }

            // The index is checked only against the size, after the insertion above.
            if (initialIndex < conditions.size()) {
                conditions.get(initialIndex).setChecked(true);
            }

            adapter = new ConditionListAdapter(activity, conditions, 1);
            listView.setAdapter(adapter);
        }
    }


    /**
     * Runs asynchronously, so the list stays without an adapter until a successful reply arrives.
     */
    void loadConditions(String url) {
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功列表" + result);
                if (UiUtils.isJsonString(result)) {
                    ConditionBean responseBean = JSON.parseObject(result, ConditionBean.class);
                    if (responseBean != null) {
                        if (responseBean.getCode() == Constants.successCode) {
                            // Replaces the field, so on this path only the server data is shown.
                            conditions = responseBean.getData();
                            showConditions();
                        } else {
                            // A reply with a code other than success shows the server message as a
                            // toast and leaves the list empty.
                            ToastUtils.show(responseBean.getMsg());
                        }
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                } else {
                    ToastUtils.show("不是json格式");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged. The user sees no message and the list stays
                // empty.
                UiUtils.logInfo("请求失败" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


}
