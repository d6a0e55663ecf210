/*
 * Shows a web page where the user picks an appointment time for the doctor in the PhonePayBean
 * passed as the "paybean" extra. initViews builds the page URL from the bean's doctor and
 * online-info ids plus request-header values from getHeader. The page reports its choice by
 * calling getChoiceData on the JavaScript object "jsObject". That method copies the new times and
 * info id into the same bean and returns it through PhonePayActivity.backPhonePayActivity. The
 * bean is the shared state: initVariables must set it before initViews reads it.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.JacksonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.PhonePayBean;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.HttpHeader;

/**
 * 类描述：选择 排版时间
 */
public class PattientTimeActivity extends AbsActivity implements View.OnClickListener {

    private WebView mWebview;
    /**
     * Read from the intent in initVariables, then read for the URL and updated by the JavaScript
     * bridge.
     */
    private PhonePayBean mBena;

    @Override
    public void onServerMessage(Message msg) {

    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pattient_time);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText("选择预约时间");
        titleBar.setOnSettingListener(this);
        mWebview = (WebView) findViewById(R.id.webView_choice_time);
        // JavaScript is required because the page reports the chosen time by calling into
        // jsObject.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setAppCacheEnabled(false);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes the bridge to page scripts as the global "jsObject"; only its
        // @JavascriptInterface methods are callable from JavaScript.
        mWebview.addJavascriptInterface(new AllDiseaseObject(PattientTimeActivity.this), "jsObject");
        // Android 5.0 及以上：允许第三方 Cookie，并使用软件绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebview, true);
            mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the requested URL, so in-page
                // navigation is ignored and only the URL loaded below is shown.
                return true;
            }
        });
        int doctorId = mBena.getDoctorId();
        // taskId is sent empty; with doctorId 12 and infoId 34 the URL is
        // PAY_USER_ORDER?doctorId=12&infoId=34&taskId=&isChange=1 followed by the
        // &deviceId=…&clientType=… pairs from getHeader.
        mWebview.loadUrl(Constant.URL.PAY_USER_ORDER + "?doctorId=" + doctorId+ "&infoId="+mBena.getOnlineInfoId()+ "&taskId=" + "&isChange=1" + getHeader());
    }

    @Override
    protected void initVariables() {
        mBena = (PhonePayBean) getIntent().getSerializableExtra("paybean");
    }

    @Override
    protected void loadData() {
    }

    public static void openPattTimeActivity(Activity context, PhonePayBean bean,int requestCode) {
        Intent intent = new Intent(context, PattientTimeActivity.class);
        intent.putExtra("paybean", bean);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                this.finish();
                break;
        }
    }
    //hybird
    public class AllDiseaseObject {
        private Context mContext;

        public AllDiseaseObject(Context context) {
            mContext = context;
        }
        /**
         * Invoked by page JavaScript on the WebView's bridge thread rather than the UI thread.
         */
        @JavascriptInterface
        public void getChoiceData(String json) {
            try {
                // All three keys are read before any setter runs, so a missing key throws
                // JSONException and leaves the bean unchanged.
                JSONObject jsonObject = new JSONObject(json);
                String startTime = jsonObject.getString("newStartTime");

                String endTime = jsonObject.getString("newEndTime");

                String onlineInfoId = jsonObject.getString("newInfoId");

                // Each chosen time is written into both the plain and the service start/end fields
                // of the bean.
                mBena.setStartTime(startTime);
                mBena.setServiceStartTime(startTime);
                mBena.setEndTime(endTime);
                mBena.setServiceEndTime(endTime);
                mBena.setOnlineInfoId(onlineInfoId);
                PhonePayActivity.backPhonePayActivity(PattientTimeActivity.this, mBena);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 获取请求头系信息
     *
     * @return
     */
    public String getHeader() {
        // The client's request-header string is parsed into HttpHeader, and getHeader reads four
        // of its fields.
        String header = HttpClient.getRequestHeader(PattientTimeActivity.this);
        HttpHeader headerBean = (HttpHeader) JacksonUtil.toObject(header, HttpHeader.class);
        StringBuilder sb = new StringBuilder();
        // Each pair starts with "&", so the result can be appended directly after an existing
        // query string.
        sb.append("&deviceId=" + headerBean.getDeviceId())
                .append("&appToken=" + headerBean.getAppToken())
                .append("&appVersion=" + headerBean.getAppVersion())
                .append("&clientType=" + headerBean.getClientType());
        return sb.toString();
    }
}
