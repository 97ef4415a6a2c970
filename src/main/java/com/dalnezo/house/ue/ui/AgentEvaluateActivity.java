/*
 * Screen that inflates its layout through xUtils and only sets the title bar text.
 */
package com.dalnezo.house.ue.ui;

import com.dalnezo.house.R;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_agent_evaluate)
public class AgentEvaluateActivity extends BaseActivity {

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "评价");
    }
}
