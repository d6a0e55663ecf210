/*
 * Menu screen whose title bar back arrow closes it and whose tiles each open a record screen. Five
 * tiles open MoreGenericActivity with FUNCTION codes 1, 2, 4, 5 and 6, one opens
 * MoreBloodFatActivity with no code, and one opens MoreUpictureActivity with code 7. Page visits
 * are reported to PageService with id 14 on resume and closed on pause.
 */
package yzhl.com.hzd.more.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

public class MoreActivity extends AbsActivity implements View.OnClickListener {
    private HomeTitleBar mHomeTitleBar;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every onResume and is paired with the update in onPause, so each visible period
        // produces one insert followed by one update.
        PageService.insert(14);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the record that the onResume insert opened; both calls come after the super
        // calls.
        PageService.update();
    }

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        // Besides the text, the title bar gets a white background drawable, a colour for the title
        // text and a left-arrow image that serves as the back button.
        mHomeTitleBar.setTitleText("更多功能", 0xff5a5a5a);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        // The title bar image and all seven tiles share this activity as their click listener;
        // onClick tells them apart by view id.
        mHomeTitleBar.setOnSettingListener(this);
        findViewById(R.id.more_bp).setOnClickListener(this);
        findViewById(R.id.more_height).setOnClickListener(this);
        findViewById(R.id.more_bl).setOnClickListener(this);
        findViewById(R.id.more_hbA1c).setOnClickListener(this);
        findViewById(R.id.more_aib).setOnClickListener(this);
        findViewById(R.id.more_scr).setOnClickListener(this);
        findViewById(R.id.more_customPic).setOnClickListener(this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's setting image is used as the back arrow, so tapping it finishes the
            // menu.
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.more_bp:
                Intent bp = new Intent(this, MoreGenericActivity.class);
                bp.putExtra(Constant.IntentTag.FUNCTION, 1);
                startActivity(bp);
                break;
            case R.id.more_height:
                Intent height = new Intent(this, MoreGenericActivity.class);
                height.putExtra(Constant.IntentTag.FUNCTION, 2);
                startActivity(height);
                break;
            // Blood lipids open their own activity and carry no FUNCTION extra, unlike the other
            // tiles.
            case R.id.more_bl:
                Intent bl = new Intent(this, MoreBloodFatActivity.class);
                startActivity(bl);
                break;
            case R.id.more_hbA1c:
                Intent hbA1c = new Intent(this, MoreGenericActivity.class);
                hbA1c.putExtra(Constant.IntentTag.FUNCTION, 4);
                startActivity(hbA1c);
                break;
            case R.id.more_aib:
                Intent aib = new Intent(this, MoreGenericActivity.class);
                aib.putExtra(Constant.IntentTag.FUNCTION, 5);
                startActivity(aib);
                break;
            case R.id.more_scr:
                Intent scr = new Intent(this, MoreGenericActivity.class);
                scr.putExtra(Constant.IntentTag.FUNCTION, 6);
                startActivity(scr);
                break;
            case R.id.more_customPic:
                Intent pic = new Intent(this, MoreUpictureActivity.class);
                pic.putExtra(Constant.IntentTag.FUNCTION, 7);
                startActivity(pic);
                break;
        }
    }
}
