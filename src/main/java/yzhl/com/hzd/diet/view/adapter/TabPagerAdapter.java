package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import yzhl.com.hzd.widget.DensityUtils;

/**
 * Pages over a fixed list of fragments, shown in a TabLayout. Each tab title is the "title"
 * argument the fragment's getTitle factory stores.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    /**
     * Returns the caller's own instance, so fields set on it before paging stay in use.
     */
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle args = mFragments.get(position).getArguments();
        return args == null ? "" : args.getString("title", "");
    }

    /**
     * Gives every tab the same width and a left/right margin in dp, so the indicator under a tab
     * is narrower than the tab. Call after TabLayout.setupWithViewPager, once the tabs exist.
     */
    public void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        if (tabs.getChildCount() == 0 || !(tabs.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        // The first child of a TabLayout is the strip that holds the tab views.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = DensityUtils.dip2px(context, leftDip);
        int right = DensityUtils.dip2px(context, rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
