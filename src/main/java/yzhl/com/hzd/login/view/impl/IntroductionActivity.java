/*
 * Shows a reminder screen with three radio buttons that share a 25dp checkbox icon. Confirming
 * opens HomeActivity and closes the screen, while the title back image only closes it.
 */
package yzhl.com.hzd.login.view.impl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.widget.DensityUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

public class IntroductionActivity extends AbsActivity implements View.OnClickListener {
    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_introduction);
        final HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.mHomeTitleBar);
        mHomeTitleBar.setTitleText("温馨提醒");
        mHomeTitleBar.setOnSettingListener(this);
        findViewById(R.id.btn_introduce_confirm).setOnClickListener(this);

        RadioButton rabFriends = (RadioButton) this.findViewById(R.id.btn_radio_patient_friends);
        RadioButton rabPatient = (RadioButton) this.findViewById(R.id.btn_radio_patient);
        RadioButton rabTourist = (RadioButton) this.findViewById(R.id.btn_radio_patient_tourist);
        // Each button gets its own drawable instance, because setCompoundDrawables draws with the
        // bounds already set on the drawable. The bounds are 25dp turned into pixels, so 25 on a
        // density of 1 and 50 on a density of 2.
        Drawable drawable = this.getResources().getDrawable(R.drawable.login_checkbox_select);
        drawable.setBounds(0, 0, DensityUtils.dip2px(this, 25), DensityUtils.dip2px(this, 25));

        rabFriends.setCompoundDrawables(drawable, null, null, null);
        Drawable drawable1 = this.getResources().getDrawable(R.drawable.login_checkbox_select);
        drawable1.setBounds(0, 0, DensityUtils.dip2px(this, 25), DensityUtils.dip2px(this, 25));

        rabPatient.setCompoundDrawables(drawable1, null, null, null);
        Drawable drawable2 = this.getResources().getDrawable(R.drawable.login_checkbox_select);
        drawable2.setBounds(0, 0, DensityUtils.dip2px(this, 25), DensityUtils.dip2px(this, 25));
        rabTourist.setCompoundDrawables(drawable2, null, null, null);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home_title_set_image://返回
                this.finish();
                break;
            case R.id.btn_introduce_confirm://已知晓
                // Finishing after the start means back from home does not return here.
                Intent intent = new Intent(this,HomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
