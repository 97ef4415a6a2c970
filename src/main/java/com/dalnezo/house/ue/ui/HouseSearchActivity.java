/*
 * Runs a house search screen. A spinner picks which listing screen to open, a text field takes the
 * keyword, and a label cloud shows past keywords stored through LitePal. Pressing Enter saves a
 * new keyword once by name and opens the chosen screen with a "search_name" extra, while tapping a
 * label runs the same search without saving. onResume reloads the labels, and the clear button
 * deletes every stored keyword and posts to historyHandler, which rebuilds the labels.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.dbbean.HouseSearchDb;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.litepal.crud.DataSupport;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_house_search)
public class HouseSearchActivity extends BaseActivity {
    @ViewInject(R.id.al_spinner)
    NiceSpinner typeSpinner;
    @ViewInject(R.id.ah_search_input)
    EditText searchInput;
    @ViewInject(R.id.labelsView)
    LabelsView labelsView;
    @ViewInject(R.id.ah_clear_label)
    Button clearButton;

    /**
     * Replaced from the database on each loadHistory; a keyword saved by Enter is also appended
     * here, but the labels show it only after the next loadHistory.
     */
    List<HouseSearchDb> searchHistory;
    /**
     * Index into the spinner entries, 0 to 3, which startSearch maps to screens; it starts from
     * the "typeid" extra.
     */
    int searchType = 0;

    /**
     * Runs after the clear button's deleteAll, so rereading gives an empty list, no labels and a
     * hidden clear button.
     */
    Handler historyHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            searchHistory.clear();
            labelsView.removeAllViews();
            loadHistory();
        }
    };
    @Override
    public void initViews() {
        searchType = getIntent().getIntExtra("typeid",0);

        initSpinner();

        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView textView, Object data, int position) {
                searchInput.setText(textView.getText().toString());
                startSearch(textView.getText().toString());
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key up makes one Enter press search once instead of twice;
                // returning true consumes the key.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                    String searchFor = searchInput.getText().toString().trim();

                    UiUtils.logInfo("search:"+searchFor);

                    // Blank or whitespace-only input only shows a toast, and nothing is saved.
                    if(TextUtils.isEmpty(searchFor)){
                        ToastUtils.show("请输入需要查询的房源");
                    }else {
                        // An exact name match means the keyword is already stored, so repeated
                        // searches add no duplicate label.
                        List<HouseSearchDb> list = DataSupport.where("name=?",searchFor)
                                .find(HouseSearchDb.class);
                        if(list.size() == 0){
                            HouseSearchDb searchDb = new HouseSearchDb();

                            searchDb.setName(searchFor);

                            searchDb.save();

                            searchHistory.add(searchDb);
                        }
                        startSearch(searchFor);
                    }

                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen comes to the front, so labels saved before leaving appear on
        // return.
        loadHistory();
    }

    void loadHistory(){
        searchHistory = DataSupport.findAll(HouseSearchDb.class);

        UiUtils.logInfo("labe size:"+searchHistory.size());

        // The clear button shows only when at least one keyword is stored.
        if(searchHistory.size() > 0){
            clearButton.setVisibility(View.VISIBLE);
        }else {
            clearButton.setVisibility(View.GONE);
        }

        List<String> labels = new ArrayList<>();

        for (int i = 0;i< searchHistory.size();i ++){
            labels.add(searchHistory.get(i).getName());
        }

        labelsView.setLabels(labels);
    }
    private void initSpinner(){
        // This order fixes the searchType values that startSearch maps: second-hand house, new
        // house, rental and community.
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList("二手房","新房","租房","小区"));
        typeSpinner.attachDataSource(dataset);
        // The spinner starts on the type passed in, so that type's screen opens unless the user
        // changes it.
        typeSpinner.setSelectedIndex(searchType);

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                UiUtils.logInfo("click:"+position);

                searchType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    final void startSearch(String name){
        Intent intent = null;

        // Each spinner index opens its matching screen, which reads the keyword from
        // "search_name".
        switch (searchType){
            case 0:
                intent = new Intent(getApplicationContext(),SecondHouseActivity.class);
                break;
            case 1:
                intent = new Intent(getApplicationContext(),NewHouseActivity.class);
                break;
            case 2:
                intent = new Intent(getApplicationContext(),AllRentActivity.class);
                break;
            case 3:
                intent = new Intent(getApplicationContext(),HouseEstateActivity.class);
                break;
        }
        intent.putExtra("search_name",name);
        startActivity(intent);
    }
    /**
     * xUtils binds both views' clicks to this method by id.
     */
    @Event({R.id.ah_back_lay,R.id.ah_clear_label})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.ah_back_lay:
                finish();
                break;
            case R.id.ah_clear_label:
                // Every stored keyword is deleted first, then the handler rebuilds the labels from
                // the now-empty table.
                DataSupport.deleteAll(HouseSearchDb.class);

                historyHandler.sendEmptyMessage(0);
                break;
        }
    }
}
