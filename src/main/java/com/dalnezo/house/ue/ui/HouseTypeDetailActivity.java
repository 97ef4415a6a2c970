/*
 * Shows one layout's room counts, building area and image. initViews reads the int "id" extra,
 * sizes the image and requests the detail through HouseDetailRequest. The success callback then
 * fills the views.
 */
package com.dalnezo.house.ue.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.HouseTypeDetailBean;
import com.dalnezo.house.net.HouseDetailRequest;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * description：楼房户型详细页
 */

@ContentView(R.layout.activity_house_type_detail)
public class HouseTypeDetailActivity extends BaseActivity implements ResponseListener {
    @ViewInject(R.id.home_iconImg)
    ImageView image;
    @ViewInject(R.id.room_text)
    TextView roomText;
    @ViewInject(R.id.area_text)
    TextView areaText;
    @ViewInject(R.id.price_text)
    TextView priceText;

    int id;

    HouseDetailRequest loader;

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "户型介绍");

        UiUtils.setViewHeightByRatio(image, 2, 5);


        // Without an "id" extra this defaults to 0. The id is then sent as its decimal string,
        // e.g. 57 becomes "57".
        id = getIntent().getIntExtra("id", 0);

        loader = new HouseDetailRequest(this, this);
        loader.loadDetail(id + "");
    }

    @Override
    public void onSuccess(String jsonData) {
        // If parsing gives null, every view keeps its laid-out content.
        HouseTypeDetailBean bean = JSON.parseObject(jsonData, HouseTypeDetailBean.class);
        if (bean != null) {
            // Room, hall and toilet counts are joined into one label; for example, 3, 2 and 1 give
            // "3室2厅1卫".
            roomText.setText(bean.getRoomnums() + "室" + bean.getHallnums() + "厅" + bean.getToiletnums() + "卫");
            areaText.setText(bean.getBuildarea() + "平(建筑)");
            priceText.setText("0");
            // The image is loaded from the parsed url into the view sized in initViews.
            UiUtils.loadImage(getApplicationContext(),image,bean.getUrl());
        }

    }

    @Override
    public void onFailure(String error) {

    }
}
