/*
 * Adds nothing to TabPagerAdapter: the constructor hands the fragment manager and the page
 * fragments straight to it.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import yzhl.com.hzd.diet.view.adapter.TabPagerAdapter;

/**
 * 饮食/运动指导的经典必读、最新推荐两页
 */
public class FoodPagerAdater extends TabPagerAdapter {

    public FoodPagerAdater(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
