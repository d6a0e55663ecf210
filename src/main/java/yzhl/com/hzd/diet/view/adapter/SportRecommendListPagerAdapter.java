/*
 * Only passes its arguments to TabPagerAdapter, which supplies the pages and reads titles from
 * each fragment's "title" argument.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 运动推荐按分类的页
 */
public class SportRecommendListPagerAdapter extends TabPagerAdapter {

    public SportRecommendListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
