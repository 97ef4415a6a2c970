/*
 * Shows all house layouts of one property as a vertical list. initViews reads the "newid" extra,
 * builds the list and asks LayoutInfoApi for layout type 2. The API answers through
 * onHouseTypesLoaded or onHouseTypesFailed. A loaded answer is parsed with Gson into houseTypes,
 * and tapping a row opens HouseTypeDetailActivity with that row's id.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.HouseTypeView;
import com.dalnezo.house.entities.CommonBean;
import com.dalnezo.house.entities.HouseTypeBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.LayoutInfoApi;
import com.dalnezo.house.ue.adapter.HouseTypeAdapter;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.TitleBarHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_house_type)
public class HouseTypeActivity extends BaseActivity implements HouseTypeView {

    @ViewInject(R.id.recyclerview)
    XRecyclerView recyclerView;

    HouseTypeAdapter adapter;

    LayoutInfoApi loader;

    /**
     * Each successful load replaces this list as a whole. The row click listener reads this field,
     * so it looks up whichever list was loaded last.
     */
    List<HouseTypeBean> houseTypes = new ArrayList<>();

    String newId = "";

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "全部户型");
        // This is null if the launching intent carried no "newid" extra, because the empty-string
        // default is overwritten either way.
        newId = getIntent().getStringExtra("newid");
        loader = new LayoutInfoApi(this, this);

        setupRecyclerView();

        // The loading indicator is shown before the request is sent, and both callbacks dismiss
        // it.
        showLoading(true, getResources().getString(R.string.loading));
        // 请求户型
        loader.loadLayoutInfo(newId, 2);
    }


    private void setupRecyclerView() {
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.border), true, true);
        recyclerView.addItemDecoration(divider);


    }

    @Override
    public void onHouseTypesLoaded(String jsonData) {
        dismissLoading();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a CommonBean
        // holding HouseTypeBean items rather than untyped maps.
        Type listType = new TypeToken<CommonBean<HouseTypeBean>>() {
        }.getType();
        CommonBean<HouseTypeBean> beans = gson.fromJson(jsonData, listType);
        houseTypes = beans.getData();
        // An adapter is attached only when at least one layout arrives. With a null or empty list
        // the RecyclerView gets no adapter and stays blank.
        if (houseTypes != null && houseTypes.size() > 0) {
            adapter = new HouseTypeAdapter(houseTypes, HouseTypeActivity.this, new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getApplicationContext(), HouseTypeDetailActivity.class);
                    // position indexes houseTypes directly; for example, the third row passes
                    // houseTypes.get(2).getId() as the "id" extra.
                    intent.putExtra("id",houseTypes.get(position).getId());
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onHouseTypesFailed(String error) {
        dismissLoading();
        ToastUtils.show("error:" +error);
    }
}
