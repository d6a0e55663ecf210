/*
 * Shows all orders as four tabs in a ViewPager linked to a TabLayout: awaiting payment, accepted,
 * in service and awaiting rating. Each tab is a fragment created with its own title.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.os.Bundle;
import android.os.Message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.android.pub.ui.AbsFragmentActivity;

import java.util.Arrays;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.adapter.ServicePagerAdapter;
import yzhl.com.hzd.doctor.view.impl.fagment.CurrentServiceFragment;
import yzhl.com.hzd.doctor.view.impl.fagment.OrderHadSubscribeFragment;
import yzhl.com.hzd.doctor.view.impl.fagment.UnJudgeFragment;
import yzhl.com.hzd.doctor.view.impl.fagment.UnPaidFragment;

/**
 * 全部订单列表
 */
public class OrderAllListActivity extends AbsFragmentActivity {

  @Override
  protected void initVariables() {

  }

  @Override
  public void onServerMessage(Message msg) {

  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    // The order tabs load their own lists; the activity requests nothing and ignores server messages.
    setContentView(R.layout.activity_order_all_list);
    ViewPager pager = (ViewPager) findViewById(R.id.order_all_pager);
    // The list order sets the tab order, so index 0 is the unpaid tab; TabLayout takes its labels
    // from the pager adapter.
    pager.setAdapter(new ServicePagerAdapter(getSupportFragmentManager(), Arrays.asList(UnPaidFragment.getTitle("待付款"),
        OrderHadSubscribeFragment.getTitle("已接单"), CurrentServiceFragment.getTitle("服务中"), UnJudgeFragment.getTitle("待评价"))));
    ((TabLayout) findViewById(R.id.order_all_tab)).setupWithViewPager(pager);
  }

  @Override
  protected void loadData() {
  }
}
