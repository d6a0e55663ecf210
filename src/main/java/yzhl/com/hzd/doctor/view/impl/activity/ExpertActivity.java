/*
 * Static expert hotline screen that only sets its layout and title. Its back icon closes it; it
 * loads no data and ignores server messages.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 *
 * 专家热线
 */
public class ExpertActivity extends AbsActivity implements View.OnClickListener{
    private HomeTitleBar mTitleBar;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_expert);
        mTitleBar = (HomeTitleBar) findViewById(R.id.expert_bar);
        mTitleBar.setTitleText("专家热线");
        mTitleBar.setOnSettingListener(this);
    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back icon in the title bar is the only handled click.
            case R.id.home_title_set_image:
                finish();
                break;

            default:
                break;
        }

    }

}
