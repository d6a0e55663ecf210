/*
 * Screen that inflates only the good-morning layout; it registers no listeners, ignores server
 * messages and loads no data, so everything shown comes from that layout.
 */
package yzhl.com.hzd.message.view.impl;

import android.os.Bundle;
import android.os.Message;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;

public class GoodMorningActivity extends AbsActivity {
    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_good_morning);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

}
