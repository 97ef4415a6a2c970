/*
 * Shows read-only details of a second-hand house: initViews takes a SecondHouseDetailBean from the
 * "shd_data" extra and fillData copies its getters into the injected text views.
 */
package com.dalnezo.house.ue.ui;

import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.SecondHouseDetailBean;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_house_info)
public class HouseInfoActivity extends BaseActivity {
    @ViewInject(R.id.tv_sb_house_name)
    TextView nameText;
    @ViewInject(R.id.tv_sb_house_changquan)
    TextView ownershipText;
    @ViewInject(R.id.tv_sb_house_propety_fee)
    TextView propertyFeeText;
    @ViewInject(R.id.tv_sb_house_serial)
    TextView serialText;
    @ViewInject(R.id.tv_sb_house_community_1)
    TextView communityText;
    @ViewInject(R.id.tv_sb_house_community_address)
    TextView addressText;

    @ViewInject(R.id.tv_sb_house_community_name)
    TextView communityNameText;
    @ViewInject(R.id.tv_sb_house_community_quyu)
    TextView districtText;
    @ViewInject(R.id.tv_sb_house_community_year)
    TextView buildYearText;
    @ViewInject(R.id.tv_sb_house_community_developer)
    TextView developerText;

    SecondHouseDetailBean houseDetail;
    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this,"房源信息");

        // The starting Intent must carry a SecondHouseDetailBean under "shd_data"; without it
        // houseDetail is null and the first getter in fillData throws.
        houseDetail = (SecondHouseDetailBean) getIntent().getSerializableExtra("shd_data");
        fillData();
    }
    private void fillData(){
        nameText.setText(houseDetail.getName());
        ownershipText.setText(houseDetail.getChanquan_name());
        // Joins the fee value, the money-unit string and "月" (per month) into one string, so a fee
        // of 2 reads "2", then the unit, then "月".
        propertyFeeText.setText(houseDetail.getPropertyfee()+getResources().getString(R.string.money_unit)+"月");
        serialText.setText(houseDetail.getSn());
        communityText.setText(houseDetail.getXiaoqu_name());
        addressText.setText(houseDetail.getAddress());

        // The community name fills both the summary row and the community section.
        communityNameText.setText(houseDetail.getXiaoqu_name());
        districtText.setText(houseDetail.getQuyu_name());
        buildYearText.setText(houseDetail.getBuildyear());
        developerText.setText(houseDetail.getDeveloper());
    }
}
