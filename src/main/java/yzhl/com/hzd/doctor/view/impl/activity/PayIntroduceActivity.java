/*
 * Shows a payment explanation page in a WebView, picking the page from the "serviceType" extra.
 * The value 1 loads the phone-service page, 2 loads the image-service page, and any other value
 * loads nothing. openPayIntroduce starts the screen with that extra, and the title bar's settings
 * click closes it.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 类描述：支付说明页面
 */
public class PayIntroduceActivity extends AbsActivity implements View.OnClickListener {

    private HomeTitleBar payIntroBar;
    private WebView payIntroWebview;

    @Override
    public void onServerMessage(Message msg) {
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_introduce);
        payIntroBar = (HomeTitleBar) findViewById(R.id.pay_intro_bar);
        payIntroWebview = (WebView) findViewById(R.id.pay_intro_webview);
        payIntroBar.setTitleText("说明");
        payIntroBar.setOnSettingListener(this);

        payIntroWebview.getSettings().setJavaScriptEnabled(true);
        payIntroWebview.getSettings().setSupportZoom(true);
        payIntroWebview.getSettings().setUseWideViewPort(true);
        payIntroWebview.getSettings().setDomStorageEnabled(true);
        payIntroWebview.getSettings().setDisplayZoomControls(false);
        payIntroWebview.getSettings().setLoadWithOverviewMode(true);
        payIntroWebview.getSettings().setAppCacheEnabled(false);
        payIntroWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Defaults to -1 when the extra is missing, which matches neither branch below.
        int serviceType = getIntent().getIntExtra("serviceType", -1);
        // For any value other than 1 or 2 no URL is loaded, so the WebView stays blank.
        if(serviceType ==1){
            payIntroWebview.loadUrl(Constant.URL.PAY_INFO_INTRO_PHONE);
        }else if(serviceType ==2){
            payIntroWebview.loadUrl(Constant.URL.PAY_INFO_INTRO_IMG);
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // The title bar's settings listener is this activity; this id simply closes the
            // screen.
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    /**
     * Plain startActivity, so no result comes back; type is stored under "serviceType", the key
     * initViews reads.
     */
    public static void openPayIntroduce(Context context,int type) {
        Intent intent = new Intent(context, PayIntroduceActivity.class);
        intent.putExtra("serviceType",type);
        context.startActivity(intent);
    }
}
