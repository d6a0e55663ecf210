/*
 * Screen that inflates the good-night layout, attaches a GoodNightAdapter to its scrolling list
 * and fills the flower greeting text from a string resource. Server messages and data loading are
 * left empty.
 */
package yzhl.com.hzd.message.view.impl;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.message.view.adapter.GoodNightAdapter;
import yzhl.com.hzd.widget.ScrollerListview;

public class GoodNightActivity extends AbsActivity {
    private ScrollerListview mScrListView;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_good_night);
        mScrListView = (ScrollerListview)findViewById(R.id.listview_hello);
        // The adapter receives null as its first argument, and nothing in this class later hands
        // it data.
        GoodNightAdapter  adapter= new GoodNightAdapter(null,GoodNightActivity.this);
        mScrListView.setAdapter(adapter);
        TextView mHelloFlower=(TextView)findViewById(R.id.txt_hello_flower);
        mHelloFlower.setText(getResources().getString(R.string.msg_hello_flower));

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {


    }
}
