/*
 * Adds nothing to TabPagerAdapter: pages are the given fragments, and each tab title is the
 * fragment's "title" argument.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 饮食记录的早餐、午餐、晚餐页
 */
public class DietRecordPagerAdapter extends TabPagerAdapter {

    public DietRecordPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
