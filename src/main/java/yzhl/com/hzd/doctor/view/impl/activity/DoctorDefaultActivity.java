/*
 * Shows a fixed default doctor screen from its layout; it loads no data and handles no server
 * replies.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.os.Bundle;
import android.os.Message;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;

/**
 * 好医生默认界面
 */

public class DoctorDefaultActivity extends AbsActivity {

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_default);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }
}
