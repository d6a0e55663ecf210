/*
 * Static screen that shows the example card under a blue title bar with a white back arrow. It
 * sends no requests and ignores server messages. Its only behaviour is closing when either the
 * arrow or the card is tapped.
 */
package yzhl.com.hzd.me.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 示例: where the ICF number sits on the card, for the bind screen.
 */
public class BindImgExampleActivity extends AbsActivity implements View.OnClickListener {

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_img_example);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarGround(R.drawable.title_backgroud_blue);
        titleBar.setTitleText("示例", Color.WHITE);
        titleBar.setSettingImage(R.drawable.arr_left_white);
        // The title bar's setting image serves as the back arrow, with this activity as its click
        // listener.
        titleBar.setOnSettingListener(this);
        // A tap on the example closes it, as does the back arrow.
        findViewById(R.id.layout_bind_example_card).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Both ids share one branch; any other click falls through with no effect.
        switch (v.getId()) {
            case R.id.home_title_set_image:
            case R.id.layout_bind_example_card:
                finish();
                break;
        }
    }
}
