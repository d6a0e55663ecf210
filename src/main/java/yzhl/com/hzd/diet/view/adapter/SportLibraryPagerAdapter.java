/*
 * A plain TabPagerAdapter: pages are the given fragments, and each title comes from the fragment's
 * "title" argument.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 运动库按强度分类的页
 */
public class SportLibraryPagerAdapter extends TabPagerAdapter {

    public SportLibraryPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
