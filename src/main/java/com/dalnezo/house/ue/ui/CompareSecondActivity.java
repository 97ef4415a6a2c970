/*
 * Shows the user's saved second-hand listings so they can pick exactly two to compare or several
 * to delete. Each time the screen resumes, the presenter fetches the list. onSuccess then parses
 * the JSON, replaces items and binds a new adapter to it. Selection lives in each item's checked
 * flag, so select-all, the check-state summary, deletion and comparison all scan the same items
 * list. The edit icon switches the screen into a delete mode with a bottom bar, and the presenter
 * reports results back through the CompareView callbacks.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.CompareView;
import com.dalnezo.house.entities.SecondHouseBean;
import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.CompareApi;
import com.dalnezo.house.ue.adapter.CompareSecondAdapter;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_compare_second)
public class CompareSecondActivity extends BaseActivity implements CompareView {


    @ViewInject(R.id.recyclerView)
    XRecyclerView recyclerView;
    @ViewInject(R.id.bottom_bar)
    LinearLayout bottomBar;
    @ViewInject(R.id.result_button)
    TextView compareButton;
    @ViewInject(R.id.select_all_icon)
    ImageView selectAllIcon;
    @ViewInject(R.id.select_all_text)
    TextView selectAllText;
    @ViewInject(R.id.delete_button)
    Button deleteButton;
    @ViewInject(R.id.edit_icon)
    ImageView editIcon;
    CompareSecondAdapter adapter;
    /**
     * Starts empty and is replaced by the parsed response in onSuccess, so any action taken before
     * the first response finds nothing checked.
     */
    List<SecondItemBean> items = new ArrayList();


    CompareApi presenter;
    /**
     * Records whether every item is checked; it is flipped by the select-all row and recomputed by
     * updateCheckState.
     */
    boolean allChecked = false;
    /**
     * Set when at least one item is checked; it only decides the compare button colour.
     */
    boolean anyChecked = false;


    @Override
    public void initViews() {
        TitleBarHelper.setTitleBar(this,"对比","取消",R.drawable.btn_compare_bg);
        deleteButton.setVisibility(View.GONE);
        editIcon.setVisibility(View.VISIBLE);
        // The presenter takes this activity as its CompareView, so its results arrive in
        // onSuccess, onFailure and the delete callbacks below.
        presenter = new CompareApi(getApplicationContext(), this);
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the screen, and each response rebuilds the adapter rather
        // than updating the old one.
        presenter.fetchCompareList();
    }

    @Event({R.id.edit_icon,R.id.delete_button,R.id.select_layout,R.id.delete_layout,R.id.result_button})
    private void OnClick(View v){
        switch (v.getId()){
            case R.id.select_layout:
                // setAllChecked hands items to the adapter, so select-all is ignored until the
                // first response has created one.
                if (adapter != null) {
                    allChecked = !allChecked;
                    setAllChecked(allChecked);
                }
                break;

            // Enters edit mode: the compare button is hidden and the bottom bar with select-all
            // and delete appears, along with the header delete button in place of the edit icon.
            case R.id.edit_icon:
                compareButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                editIcon.setVisibility(View.GONE);
                break;

            // Leaves edit mode by bringing back the compare button and edit icon; item selections
            // are kept.
            case R.id.delete_button:
                compareButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                editIcon.setVisibility(View.VISIBLE);
                break;

            case R.id.delete_layout:
                deleteSelected();
                break;

            case R.id.result_button:
                compareSelected();
                break;
        }
    }

    /**
     * Joins the sn of each checked item with commas, e.g. checked sns 101 and 205 give "101,205,".
     * With none checked a toast asks for at least one; otherwise a confirmation dialog opens and
     * the request is sent only when its button is pressed.
     */
    private void deleteSelected() {
        String checkIds = "";
        for (int i = 0; i < items.size(); i++) {
            SecondItemBean bean = items.get(i);
            if (bean.isChecked()) {
                checkIds += bean.getSn() + ",";
            }
        }

        if(TextUtils.isEmpty(checkIds)){
            ToastUtils.show("至少选择一个二手房");
        }else {
            // The string is non-empty here, so it ends with a comma from the loop and dropping the
            // last character leaves "101,205".
            final String selectedSns = checkIds.substring(0,checkIds.length()-1);
            showMessageDialog(this, "确定删除选中的二手房吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    // The outcome returns through onDeleteSuccess or onDeleteFailed.
                    presenter.deleteCompare(selectedSns);
                }
            });

        }
    }

    /**
     * Updates the select-all icon, writes the flag into every item, then gives the list back to
     * the adapter to redraw; the adapter must already exist.
     */
    void setAllChecked(boolean isAllChecked) {
        updateSelectAllUi(isAllChecked);
        for(int i = 0;i<items.size();i++){
            SecondItemBean bean = items.get(i);
            bean.setChecked(isAllChecked);
        }
        adapter.setItems(items);

    }

    /**
     * Comparison needs exactly two checked items: one or three both show the toast. Two, e.g. sns
     * 101 and 205, open the detail screen with "101,205" as the ids extra.
     */
    private void compareSelected() {
        String sns = "";
        int num = 0;
        for (int i = 0; i < items.size(); i++) {
            SecondItemBean bean = items.get(i);
            if (bean.isChecked()) {
                num++;
                sns += bean.getSn() + ",";
            }
        }
        if (num != 2) {
            ToastUtils.show("只能选择两个二手房进行对比");
        } else {
            UiUtils.logInfo("sn:" + sns);
            Intent intent = new Intent(getApplicationContext(),CompareSecondDetailActivity.class);
            intent.putExtra("ids",sns.substring(0,sns.length()-1));
            startActivity(intent);
        }
    }



    private void initRecyclerView() {
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line_gray), true, true));
        recyclerView.setLoadingMoreProgressStyle(7);
        // Paging and pull-to-refresh are off; the list reloads only through onResume and after a
        // deletion.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
    }



    /**
     * Recounts checked items to recolour the compare button and sync the select-all display.
     * allChecked becomes true only when the count equals the list size, which also holds for an
     * empty list, where both are zero.
     */
    public void updateCheckState(){
        anyChecked = false;
        int checkNums = 0;
        for (SecondItemBean bean : items) {
            if(bean.isChecked()){
                anyChecked = true;
                checkNums++;
            }
        }
        if(anyChecked){
            compareButton.setBackgroundColor(getResources().getColor(R.color.top_blue_bg));
        }else{
            compareButton.setBackgroundColor(getResources().getColor(R.color.dark_gray_bg));
        }
        UiUtils.logInfo("checkNums:"+checkNums+" list:"+items.size());
        if(checkNums == items.size()){
            allChecked = true;
        }else{
            allChecked = false;
        }
        updateSelectAllUi(allChecked);


    }

    private void updateSelectAllUi(boolean isAllChecked) {
        if(isAllChecked){
            selectAllText.setTextColor(getResources().getColor(R.color.green_btn_bg));
            selectAllIcon.setImageResource(R.drawable.btn_xuanzhong);
        }else{
            selectAllText.setTextColor(getResources().getColor(R.color.light_dark_text));
            selectAllIcon.setImageResource(R.drawable.mortgage_auto_small);
        }
    }



    @Override
    public void onSuccess(String response) {
        // The whole list comes from getData of the parsed response, and a fresh adapter is built
        // on every successful fetch.
        SecondHouseBean bean = JSON.parseObject(response,SecondHouseBean.class);
        items = bean.getData();
        adapter = new CompareSecondAdapter(items, this,
                new OnViewPositionClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(message);
        UiUtils.logInfo("compare fail:"+message);
    }

    @Override
    public void onDeleteSuccess(String message,String sn) {
        ToastUtils.show("删除成功");
        // Drops the old entries, including the deleted ones, before refetching; while the list is
        // empty the select-all display is reset.
        items.clear();
        presenter.fetchCompareList();
        if(items.size() == 0){
            updateSelectAllUi(false);
        }
    }

    @Override
    public void onDeleteFailed(String message) {
        ToastUtils.show(message);
        UiUtils.logInfo("cancel fail:"+message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open confirmation dialog as the activity goes away.
        dismissDialog();
    }

    /**
     * Dismisses messageDialog only when it exists and is showing, so calling it with no dialog
     * open does nothing.
     */
    final void dismissDialog() {
        if(messageDialog != null && messageDialog.isShowing()){
            messageDialog.dismiss();
        }
    }
}
