/*
 * Pages WeekOneFragment instances in a ViewPager and titles positions 0 to 6 with fixed weekday
 * labels. It also records which fragment the pager last made primary, so callers can reach the
 * page currently shown.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.diet.view.impl.fragment.WeekOneFragment;

public class HealthPagerAdapter extends FragmentStatePagerAdapter {

	private List<WeekOneFragment> mFragmentList;
	private WeekOneFragment mCurrentFragment;

	public HealthPagerAdapter(FragmentManager fm, List<WeekOneFragment> list) {
		super(fm);
		mFragmentList=list;
	}

	@Override
	public CharSequence getPageTitle(int position) {
			return getNameList().get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		int len=0;
		if (mFragmentList != null) {
			len = mFragmentList.size();
		}
		return len;
	}

	/**
	 * A new seven-entry list is built on every call, and position indexes it directly.
	 */
	public List<String> getNameList() {
		List<String> list=new ArrayList<>();
		list.add("星期一");
		list.add("星期二");
		list.add("星期三");
		list.add("星期四");
		list.add("星期五");
		list.add("星期六");
		list.add("星期天");
		return list;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Stored before delegating; getCurrentFragment returns null until the pager first calls
		// this.
		mCurrentFragment = (WeekOneFragment) object;
		super.setPrimaryItem(container, position, object);
	}

	public WeekOneFragment getCurrentFragment() {
		return mCurrentFragment;
	}


}
