/*
 * Activity hosting three coupon fragments in a ViewPager tied to a TabLayout. Its title bar's left
 * image closes the screen and its right text opens TicketIntroActivity. Each fragment gets its tab
 * title through a "title" argument, set before the pager adapter is built. The screen itself loads
 * nothing and ignores server messages.
 */
package yzhl.com.hzd.me.view.impl;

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
import yzhl.com.hzd.diet.view.adapter.TabPagerAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 我的优惠券: unused, used and expired coupons in three tabs. Each tab loads its own page of
 * coupons when it becomes visible.
 */
public class TicketActivity extends AbsFragmentActivity implements View.OnClickListener {
    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ticket);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_status_bar));
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText("我的优惠券");
        titleBar.setOnSettingListener(this);
        titleBar.setRightText("说明", 0xFF5A5A5A);
        titleBar.setOnMessageTextViewListener(this);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_ticket);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_ticket);

        List<Fragment> fragments = new ArrayList<>();
        // The order here is the tab order: 0 unused, 1 used, 2 expired.
        fragments.add(withTitle(new TicketUnuseFragment(), "未使用"));
        fragments.add(withTitle(new TicketUseFragment(), "已使用"));
        fragments.add(withTitle(new TicketInvalidFragment(), "已失效"));

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 with three pages keeps every fragment alive whichever tab is shown, so
        // switching tabs does not destroy and rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, so the tabs are created from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Comes after setupWithViewPager so that the tabs it styles already exist.
        pagerAdapter.setIndicator(this, tabLayout, 15, 15);
    }

    /**
     * The tab title is read from the fragment's "title" argument.
     */
    private Fragment withTitle(Fragment fragment, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            // The right-side text set by setRightText; tapping it opens the explanation screen.
            case R.id.home_title_message_text:
                startActivity(new Intent(this, TicketIntroActivity.class));
                break;
        }
    }
}
