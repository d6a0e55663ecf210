/*
 * Adds nothing to TabPagerAdapter: the constructor passes the fragment manager and the page
 * fragments straight on.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import yzhl.com.hzd.diet.view.adapter.TabPagerAdapter;

/**
 * 服务订单按状态分类的页
 */
public class ServicePagerAdapter extends TabPagerAdapter {

    public ServicePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
