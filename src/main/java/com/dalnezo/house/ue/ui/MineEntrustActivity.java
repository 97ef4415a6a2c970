/*
 * Two swipeable tabs, sale and rent, each shown by its own fragment. The fragments list is filled
 * in tab order before the pager adapter is built, then the sliding tab strip is bound to the pager
 * so tab titles and pages move together.
 */
package com.dalnezo.house.ue.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dalnezo.house.R;
import com.dalnezo.house.ui.fragment.EntrustListFragment;
import com.dalnezo.house.ui.fragment.MyEntrustFragment;
import com.dalnezo.house.view.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_entrust)
public class MineEntrustActivity extends BaseActivity {
	@ViewInject(R.id.sliding_tab_layout)
	SlidingTabLayout tabLayout;

	@ViewInject(R.id.view_pager)
	ViewPager viewPager;
	EntrustListFragment rentFragment;
	MyEntrustFragment saleFragment;
	String[] tabTitles;
	private MineEntrustPagerAdapter adapter;
	public ArrayList<Fragment> fragments = new ArrayList<>();

	@Override
	public void initViews() {
		TitleBarHelper.setTitleText(this, "我的委托");
		getWindow().getDecorView();
		tabTitles = new String[]{"出售", "出租"};
		rentFragment = new EntrustListFragment();
		saleFragment = new MyEntrustFragment();


		// Order sets the page index: index 0 is the sale fragment, index 1 the rent fragment,
		// matching tabTitles.
		fragments.add(saleFragment);
		fragments.add(rentFragment);

		adapter = new MineEntrustPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps both pages alive while switching between them.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setViewPager(viewPager);

	}
}
