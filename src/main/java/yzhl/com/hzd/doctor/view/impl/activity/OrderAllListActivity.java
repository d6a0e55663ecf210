package yzhl.com.hzd.doctor.view.impl.activity;

import android.os.Bundle;
import android.os.Message;

import com.android.pub.ui.AbsFragmentActivity;

import yzhl.com.hzd.R;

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
    // Only sets the layout. No data is loaded here and server messages are ignored.
    setContentView(R.layout.activity_order_all_list);
  }

  @Override
  protected void loadData() {
  }
}
