/*
 * Shows the full record of one project from the NewHouseDetailBean that the detail screen passes
 * as the Serializable extra "info". initViews sets the title, reads the bean and binds it once
 * into read-only text views, and only the phone row reacts to taps, dialing the sales-office
 * number.
 */
package com.dalnezo.house.ue.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.NewHouseDetailBean;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_new_house_info_detail)
public class NewHouseInfoDetailActivity extends BaseActivity {
    @ViewInject(R.id.type_text)
    TextView typeText;
    @ViewInject(R.id.phone_text)
    TextView phoneText;
    @ViewInject(R.id.info_open_time_text)
    TextView openTimeText;
    @ViewInject(R.id.green_rate_text)
    TextView greenRateText;
    @ViewInject(R.id.plot_ratio_text)
    TextView plotRatioText;
    @ViewInject(R.id.info_developer_text)
    TextView developerText;
    @ViewInject(R.id.floor_text)
    TextView floorText;
    @ViewInject(R.id.info_address_text)
    TextView addressText;
    @ViewInject(R.id.info_sales_address_text)
    TextView salesAddressText;
    @ViewInject(R.id.area_text)
    TextView areaText;
    @ViewInject(R.id.licence_text)
    TextView licenceText;
    @ViewInject(R.id.info_handover_time_text)
    TextView handoverTimeText;
    @ViewInject(R.id.build_area_text)
    TextView buildAreaText;
    @ViewInject(R.id.total_area_text)
    TextView totalAreaText;
    @ViewInject(R.id.decoration_text)
    TextView decorationText;
    @ViewInject(R.id.label_text)
    TextView labelText;
    @ViewInject(R.id.parking_text)
    TextView parkingText;
    @ViewInject(R.id.description_text)
    TextView descriptionText;

    NewHouseDetailBean info;

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "\u697c\u76d8\u4fe1\u606f");
        // bindInfo reads this bean with no null check, so every launcher must supply "info".
        info = (NewHouseDetailBean) getIntent().getSerializableExtra("info");
        bindInfo();
    }

    private void bindInfo() {
        typeText.setText(info.getWytype());
        phoneText.setText(info.getSalesofficestelephone());
        // The number is checked again at tap time; an empty one does nothing.
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getSalesofficestelephone())) {
                    UiUtils.dialNumber(info.getSalesofficestelephone(), NewHouseInfoDetailActivity.this);
                }
            }
        });
        openTimeText.setText(info.getOpentime());
        // greenrate gets a percent sign. Concatenating with "" turns the volume rate into a String
        // whatever type the getter returns, so setText never treats it as a resource id.
        greenRateText.setText(info.getGreenrate() + "%");
        plotRatioText.setText("" + info.getVolumeRate());
        developerText.setText(info.getDeveloper());
        floorText.setText(info.getFloor());

        addressText.setText(info.getAddress());
        salesAddressText.setText(info.getSalesofficesaddress());
        areaText.setText(info.getAreaName());
        licenceText.setText(info.getLicencenum());
        handoverTimeText.setText(info.getHandhousetime());
        // Both area values get the same unit suffix after the raw number, so 12000 shows as 12000
        // followed by the unit.
        buildAreaText.setText(info.getBuildarea() + "\u5e73\u7c73");
        totalAreaText.setText(info.getTotalarea() + "\u5e73\u7c73");
        decorationText.setText(info.getDecorationdesc());


        labelText.setText(info.getLabel());
        // The parking count is shown with a fixed counting suffix.
        parkingText.setText(info.getChewei() + "\u4e2a");
        descriptionText.setText(info.getDes());
    }
}
