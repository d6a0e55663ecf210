/*
 * Behaves exactly like TabPagerAdapter: it pages the given fragments and titles each tab from its
 * "title" argument.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 一周运动计划按天的页
 */
public class SportWeekPlanPagerAdapter extends TabPagerAdapter {

    public SportWeekPlanPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
