/*
 * Shows the user's service orders in five tabs, each an OrderAllFragment given list type 1 to 5,
 * with the starting tab taken from the "orderPage" intent extra. initVariables stores that index
 * and initViews uses it to select the page and tab. Activity results are forwarded to the fragment
 * on the visible tab. The title bar's left image returns to HomeActivity and its right text opens
 * an explanation screen.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.pub.ui.AbsFragmentActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.adapter.ServicePagerAdapter;
import yzhl.com.hzd.doctor.view.impl.fagment.OrderAllFragment;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 *
 * 服务订单
 *
 */

public class ServiceHistoryActivity extends AbsFragmentActivity implements View.OnClickListener {
	private HomeTitleBar mHomeTitleBar;
	private TabLayout mTablayout;
	private ViewPager mViewPager;
	private ServicePagerAdapter mViewPagerAdapter;
	private int mPageIndex;

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_service_history);
		// 初始化沉浸式状态栏
		StatusBarUtil.setColor(this, getResources().getColor(R.color.title_status_bar));
		mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
		mHomeTitleBar.setTitleText("服务订单");
		mHomeTitleBar.setOnSettingListener(this);
		mHomeTitleBar.setRightText("说明", 0xFF5A5A5A);
		mHomeTitleBar.setOnMessageTextViewListener(this);

		mTablayout = (TabLayout) findViewById(R.id.tab_service_his);
		mViewPager = (ViewPager) findViewById(R.id.viewPager_service_his);

		OrderAllFragment allFragment = OrderAllFragment.getTitle("全部");
		allFragment.setListType(1);
		OrderAllFragment unpaidFragment = OrderAllFragment.getTitle("待支付");
		unpaidFragment.setListType(2);
		OrderAllFragment reserveFragment = OrderAllFragment.getTitle("已预约");
		reserveFragment.setListType(3);
		OrderAllFragment serverFragment = OrderAllFragment.getTitle("服务中");
		serverFragment.setListType(4);
		OrderAllFragment uncommentFragment = OrderAllFragment.getTitle("待评价");
		uncommentFragment.setListType(5);

		List<Fragment> fragmentList = new ArrayList<>();
		fragmentList.add(allFragment);
		fragmentList.add(unpaidFragment);
		fragmentList.add(reserveFragment);
		fragmentList.add(serverFragment);
		fragmentList.add(uncommentFragment);

		mViewPagerAdapter = new ServicePagerAdapter(getSupportFragmentManager(), fragmentList);
		mViewPager.setAdapter(mViewPagerAdapter);
		mTablayout.setupWithViewPager(mViewPager);

		// The two 5 values are passed to the adapter's indicator setup unchanged.
		mViewPagerAdapter.setIndicator(this, mTablayout, 5, 5);

		// 对应的TAB界面
		mViewPager.setCurrentItem(mPageIndex);
		((OrderAllFragment) mViewPagerAdapter.getItem(mPageIndex)).setListType(mPageIndex + 1);
		// 默认选中对应的TAB
		mTablayout.getTabAt(mPageIndex).select();
	}

	@Override
	protected void initVariables() {
		mPageIndex = getIntent().getIntExtra("orderPage", 0);
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_title_set_image:
			gotoHome();
			break;
		case R.id.home_title_message_text:
			startActivity(new Intent(this, OrderIntroduceActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * CLEAR_TOP with SINGLE_TOP brings back an existing HomeActivity and closes the activities
	 * above it; "currentItem" 4 tells it which page to show.
	 */
	private void gotoHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("currentItem", 4);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the fragment on the tab shown now, whatever the request code.
		mViewPagerAdapter.getItem(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Empty, so the back key does nothing; the title bar's left image is the way out.
	 */
	@Override
	public void onBackPressed() {
	}

}
