/*
 * Shows a web page in a WebView where the user picks a new appointment slot, and returns the
 * choice to the calling activity. initVariables reads the order, slot, doctor and mode ids from
 * the intent, and initViews puts them into the page URL along with request-header fields from
 * getHeader. The page reports the chosen slot by calling getChoiceData on the object registered as
 * "jsObject". That method packs the start time, end time and slot id into a RESULT_OK intent and
 * finishes the activity.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.JacksonUtil;

import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.HttpHeader;

/**
 * app选择时间json格式：
 * {
 * newStartTime: 开始时间,
 * newEndTime: 结束时间,
 * newInfoId: 时间段id
 * }
 */
public class OrderChangeTimeActivity extends AbsActivity implements View.OnClickListener {

    private WebView mWebview;
    private int mDoctorId;
    private int mInfoId;
    private int mOrderId;
    private int mIsChange = 2;//重新预约 =1

    @Override
    public void onServerMessage(Message message) {
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_change_time);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.choice_time_bar);
        titleBar.setTitleText("选择预约时间");
        titleBar.setOnSettingListener(this);

        mWebview = (WebView) findViewById(R.id.webView_choice_time);
        WebSettings settings = mWebview.getSettings();
        // JavaScript must stay enabled, because the page returns its choice through the "jsObject"
        // bridge.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);//是否使用缓存
        // Together with setAppCacheEnabled(false), this makes each load fetch the slot page from
        // the network instead of a cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据.

        // Page scripts reach getChoiceData through the name "jsObject".
        mWebview.addJavascriptInterface(new AllDiseaseObject(this), "jsObject");
        if (Build.VERSION.SDK_INT >= 21) { //android 5.0以后的版本  cookie问题
            CookieManager cookieManager = CookieManager.getInstance();
            // From API 21, third-party cookies must be allowed for each WebView, so the page's
            // cookies are accepted here.
            cookieManager.setAcceptThirdPartyCookies(mWebview, true);
            //使用软件渲染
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

            //返回true，拦截页面内的跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation the page starts, so the WebView stays on
                // the first URL.
                return true;
            }
        });

        // The URL is built from the fields set in initVariables, so these must be read before
        // initViews runs. For example, it might read ?doctorId=12&infoId=0&orderId=34&isChange=1
        // followed by the getHeader parameters.
        mWebview.loadUrl(Constant.URL.PAY_USER_ORDER + "?doctorId=" + mDoctorId + "&infoId=" + mInfoId + "&orderId=" + mOrderId + "&isChange=" + mIsChange + getHeader());

    }


    /**
     * Parses the JSON request header into HttpHeader and returns its device id, app token, app
     * version and client type as extra query parameters, each starting with "&".
     */
    public String getHeader() {
        String header = HttpClient.getRequestHeader(this);
        HttpHeader headerBean = (HttpHeader) JacksonUtil.toObject(header, HttpHeader.class);
        StringBuilder builder = new StringBuilder();
        builder.append("&deviceId=" + headerBean.getDeviceId()).append("&appToken=" + headerBean.getAppToken()).append("&appVersion=" + headerBean.getAppVersion())
                .append("&clientType=" + headerBean.getClientType());
        return builder.toString();
    }

    @Override
    protected void initVariables() {
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mInfoId = getIntent().getIntExtra("infoId", 0);
        mDoctorId = getIntent().getIntExtra("doctorId", 0);
        // Without an "isChange" extra, the mode defaults to 2, matching the field's initial value.
        mIsChange = getIntent().getIntExtra("isChange", 2);
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }


    public class AllDiseaseObject {
        private Context mContext;

        public AllDiseaseObject(Context context) {
            mContext = context;
        }


        @JavascriptInterface
        public void getChoiceData(String data) {
            if (!TextUtils.isEmpty(data)) {
                Intent intent = new Intent();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String startTime = jsonObject.getString("newStartTime");
                    String endTime = jsonObject.getString("newEndTime");
                    String onlineInfoId = jsonObject.getString("newInfoId");
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("infoId", onlineInfoId);
                    // The extra names startTime, endTime and infoId must match what
                    // OrderApplyAfterSalesActivity.onActivityResult reads. The slot id is passed
                    // on as a string.
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {

                }
            }

        }
    }
}
