/*
 * Shows a doctor's clinic schedule as a web page in a WebView, under a title bar whose back icon
 * closes the screen. The page URL carries the doctor id from the launching intent plus device and
 * session fields taken from the app's request header.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 医生排班表界面
 */

public class DoctorWorkTimeActivity extends AbsActivity implements View.OnClickListener{
    private HomeTitleBar doctorTimeBar;
    private WebView mWebView;
    /**
     * Read from the intent extra, and -1 when that extra is missing.
     */
    private int mDoctorId;
    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_work_time);
        doctorTimeBar = (HomeTitleBar) findViewById(R.id.doctor_time_bar);
        doctorTimeBar.setTitleText("门诊排班表");
        doctorTimeBar.setOnSettingListener(this);
        mWebView = (WebView) findViewById(R.id.web_view_doctor_time);
        // JavaScript and DOM storage are turned on for the schedule page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 扩大比例的缩放
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        //设置是否显示缩放按钮
        mWebView.getSettings().setDisplayZoomControls(false);
        //以概览模式加载页面
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // App cache is off and the cache mode is LOAD_NO_CACHE, so each opening fetches the page
        // from the network.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String requestHeader = HttpClient.getRequestHeader(this);
        // The header is split on commas, and fields 2, 0, 4 and 3 become deviceId, appToken,
        // appVersion and clientType. It needs at least five fields, or arr[4] throws.
        String[] arr = requestHeader.split(",");
        StringBuilder builder = new StringBuilder();
        builder.append("&deviceId=" + arr[2])
                .append("&appToken=" + arr[0])
                .append("&appVersion=" + arr[4])
                .append("&clientType=" + arr[3]);

        // Example: doctor id 12 gives DOCTOR_TIME followed by
        // "?doctorId=12&deviceId=…&appToken=…&appVersion=…&clientType=…".
        mWebView.loadUrl(Constant.URL.DOCTOR_TIME + "?doctorId=" + mDoctorId + builder.toString());
    }

    @Override
    protected void initVariables() {
        mDoctorId = getIntent().getIntExtra("doctorId", -1);

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_title_set_image:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the launch intent with an int doctor id; openWorkTimeView starts it.
     */
    public static Intent newIntent(Context context, int doctorId) {
        Intent intent = new Intent(context, DoctorWorkTimeActivity.class);
        intent.putExtra("doctorId", doctorId);
        return intent;
    }

    public static void openWorkTimeView(Context context, int doctorId) {
        context.startActivity(newIntent(context, doctorId));
    }
}
