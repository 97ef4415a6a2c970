/*
 * Lets the user pick a room layout. initViews sets the title and fills three string lists. A tap
 * on roomInfoView opens a three-wheel picker built over those lists. The picker's chosen indexes
 * are mapped back into the same lists and written to roomInfoView as text such as 2室1厅1卫.
 */
package com.dalnezo.house.ue.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.popup.ThreeWheelListener;
import com.dalnezo.house.popup.WheelPickerPopup;
import com.dalnezo.house.view.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Deprecated
@ContentView(R.layout.activity_sell_house)
public class SellManagerActivity extends BaseActivity {

    @ViewInject(R.id.sell_roomInfoView)
    TextView roomInfoView;

    WheelPickerPopup pickerPopup;
    List<String> roomNumbers = new ArrayList<>();
    List<String> hallNumbers = new ArrayList<>();
    List<String> toiletNumbers = new ArrayList<>();


    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "委托发布-出售");
        fillNumberLists();
    }

    /**
     * With i from 0 to 5, rooms get "1" to "5" and halls and toilets get "0" to "3". The lists are
     * appended to, not cleared, so this relies on running once per activity.
     */
    private void fillNumberLists() {
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                roomNumbers.add(i + "");
            }
            if (i < 4) {
                hallNumbers.add(i + "");
                toiletNumbers.add(i + "");
            }
        }
    }

    @Event(value = {R.id.sell_roomInfoView})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.sell_roomInfoView:
                showPicker();
                break;


        }
    }

    private void showPicker() {
        // A new popup is built on each tap. For example, indexes 1, 2 and 0 give "2室2厅0卫".
        pickerPopup = new WheelPickerPopup(this, roomNumbers, hallNumbers, toiletNumbers, new ThreeWheelListener() {
            @Override
            public void onWheelsSelected(int roomIndex, int hallIndex, int toiletIndex) {
                roomInfoView.setText(roomNumbers.get(roomIndex) + "室" + hallNumbers.get(hallIndex) + "厅" + toiletNumbers.get(toiletIndex) + "卫");
            }
        });
        // Shown over the title_transparent view's window at the bottom centre, with no offset.
        pickerPopup.showAtLocation((View) findViewById(R.id.title_transparent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
