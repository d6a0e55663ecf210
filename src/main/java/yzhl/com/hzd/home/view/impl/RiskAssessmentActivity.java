/*
 * Shows a screen with only a title bar, whose back button finishes it. It neither requests nor
 * handles any server data.
 */
package yzhl.com.hzd.home.view.impl;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Description:直播开讲和风险评测共用的Activity,用Intent传递值区分
 * Depend:传一个lecture的值过来,1,直播开讲,其他,风险评测
 */
public class RiskAssessmentActivity extends AbsActivity implements View.OnClickListener {

    private int mLecture;

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_risk_assessment);
        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.mHomeTitleBar);
        // mLecture must already have been read by initVariables. When the "lecture" extra is
        // missing it is -1, which takes the else branch.
        if (mLecture==1){
            mHomeTitleBar.setTitleText("直播开讲");
        }else{
            mHomeTitleBar.setTitleText("风险评测");
        }
        mHomeTitleBar.setOnSettingListener(this);
    }

    @Override
    protected void initVariables() {
        mLecture = getIntent().getIntExtra("lecture",-1);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }
}
