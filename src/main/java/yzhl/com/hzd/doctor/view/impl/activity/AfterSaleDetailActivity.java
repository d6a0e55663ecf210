/*
 * Shows an after-sale application page in a WebView and lets that page call back into the
 * activity. getUrl builds the address from the configured base URL, the order and after-sale ids
 * from the intent, and the request header string from HttpClient. loadData loads that address, and
 * onActivityResult reloads it whenever a started screen returns. The JavaScript bridge registered
 * as "jsObject" lets the page open AfterSaleReasonActivity or start a customer-service call after
 * a confirmation dialog.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.LogUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.AffirmDialog;
import yzhl.com.hzd.widget.HomeTitleBar;

public class AfterSaleDetailActivity extends AbsActivity implements View.OnClickListener {

    private HomeTitleBar mHomeTitleBar;
    private WebView webView;
    private int mOrderId;
    private int mAfterSaleId;
    /**
     * Passed when the reason screen is started; onActivityResult reloads the page without checking
     * it.
     */
    private final int request_code_AfterSaleReasonActivity = 100;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_sale_detail);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("售后申请单", 0xFF5A5A5A);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new newWebViewClient());
        WebSettings settings = webView.getSettings();
        // The page can only call the bridge methods while JavaScript is enabled.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // Only the methods marked @JavascriptInterface can be called by the page, under the global
        // name "jsObject".
        webView.addJavascriptInterface(new AfterSaleDetailActivity.jsObject()  , "jsObject");
    }

    private class newWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this WebView, and returning true stops the system from
            // handing it to a browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // 拒绝无效证书
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtil.error("url=", "" + url);
        }
    }

    class jsObject {  //JS调用Andriod的方法

        @JavascriptInterface
        public void afterSaleAppeal(int afterSaleId) {
            gotoAfterSaleReasonActivity();
        }

        @JavascriptInterface
        public void callCustomerService() {
            // The number comes from a string resource and is used both in the dialog text and in
            // the dial URI.
            final String call = getResources().getString(R.string.after_sale_record);
            // The dialog asks whether to call the 400 customer-service number, with "later" and
            // "call now" choices. Dialing happens only when AffirmDialog reports "no"; which
            // button sends that is decided inside AffirmDialog.
            AffirmDialog.CreateAffirmDialog(AfterSaleDetailActivity.this, "是否拨打400客服电话\n\n" + call, "稍后拨打", "立即拨打", new AffirmDialog.CallBackString() {
                @Override
                public void callBackString(String jsonStr) {
                    if (jsonStr.equals("no")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + call);
                        intent.setData(data);
                        // The dial action needs no grant, so the dialer opens at once.
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    @Override
    protected void initVariables() {
        // A missing extra defaults to 0, which then goes into the URL as orderId=0 or
        // afterSaleId=0.
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mAfterSaleId = getIntent().getIntExtra("afterSaleId", 0);
    }


    @Override
    protected void loadData() {

        webView.loadUrl(getUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading after any return lets the page show an appeal that was just submitted from the
        // reason screen.
        webView.loadUrl(getUrl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's setting image, given a left-arrow icon above, acts as the back
            // control and reports RESULT_OK.
            case R.id.home_title_set_image:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onServerMessage(Message msg) {

    }

    /**
     * For example, orderId 12 and afterSaleId 34 give the base URL, then
     * "?orderId=12&afterSaleId=34", then the header string added as is, with no separator inserted
     * here.
     */
    private String getUrl() {

        StringBuffer sb = new StringBuffer(Constant.URL.order_after_sale_apply_detail);

        String header = HttpClient.getRequestHeaderForString(this);

        sb.append("?orderId=" + mOrderId);
        sb.append("&afterSaleId=" + mAfterSaleId);

        sb.append(header);
        return sb.toString();
    }

    /**
     * The after-sale id is the only extra passed, and its return triggers the page reload in
     * onActivityResult.
     */
    private void gotoAfterSaleReasonActivity() {
        Intent intent = new Intent(this, AfterSaleReasonActivity.class);
        intent.putExtra("afterSaleId", mAfterSaleId);
        startActivityForResult(intent, request_code_AfterSaleReasonActivity);
    }

}
