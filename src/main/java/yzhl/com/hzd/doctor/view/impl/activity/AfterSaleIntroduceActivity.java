/*
 * Shows an after-sale explanation page for one order in a WebView and lets that page start a
 * customer-service call through a JavaScript bridge. initVariables reads the order and after-sale
 * ids from the launching Intent. loadData builds the page URL from those ids and loads it into the
 * WebView that initViews configured. The page calls back into jsObject, whose callCustomerService
 * shows a confirm dialog and opens the phone dialer with the hotline number.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

public class AfterSaleIntroduceActivity extends AbsActivity implements View.OnClickListener{
    private HomeTitleBar mHomeTitleBar;
    /**
     * Read from the launching Intent in initVariables; a missing extra leaves 0, which is still
     * sent in the URL.
     */
    private int mOrderId;
    private int mAfterSaleId;
    private WebView webView;
    private final int request_code_AfterSaleReasonActivity = 100;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_sale_detail);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("说明", Color.parseColor("#ff5a5a5a"));
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);

        webView = (WebView) findViewById(R.id.web_view);
        // Without this client the WebView would hand link clicks to an outside browser;
        // newWebViewClient keeps navigation inside this screen and cancels loads with certificate
        // errors.
        webView.setWebViewClient(new newWebViewClient());
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the jsObject bridge added below; DOM
        // storage, database and app cache let the page keep its own data between loads.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The page reaches this object as window.jsObject, and only the methods marked
        // @JavascriptInterface are visible to it.
        webView.addJavascriptInterface(new jsObject(), "jsObject");
    }

    class jsObject {
        @JavascriptInterface
        public void afterSaleAppeal(int afterSaleId){
        }

        /**
         * Runs when the page calls jsObject.callCustomerService(); the hotline number comes from
         * the after_sale_record string resource and is shown in the dialog text.
         */
        @JavascriptInterface
        public void callCustomerService(){
            // 申请电话权限
            final String call = getResources().getString(R.string.after_sale_record);
            AffirmDialog.CreateAffirmDialog(AfterSaleIntroduceActivity.this, "是否拨打400客服电话\n\n" + call, "稍后拨打", "立即拨打", new AffirmDialog.CallBackString() {
                @Override
                public void callBackString(String jsonStr){
                    // The dial branch runs only when the dialog returns the string "no"; any other
                    // value closes the dialog without dialing.
                    if(jsonStr.equals("no")){
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + call);
                        intent.setData(data);
                        // From API 23, CALL_PHONE is granted at runtime. When it is missing, this
                        // branch requests it with code 123 and still opens the dialer, which needs no permission.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(AfterSaleIntroduceActivity.this, Manifest.permission.CALL_PHONE);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(AfterSaleIntroduceActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 123);
                                startActivity(intent);
                            }else{
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                }
            }).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    /**
     * Example: with orderId 12 and afterSaleId 7 the result is the base URL, then
     * "?orderId=12&afterSaleId=7", then the header string, all joined with no extra separator.
     */
    private String getUrl() {
        StringBuffer sb = new StringBuffer(Constant.URL.after_sale_introduce);
        String header = HttpClient.getRequestHeaderForString(this);
        sb.append("?orderId=" + mOrderId);
        sb.append("&afterSaleId=" + mAfterSaleId);
        // The request header string is appended as-is after the two ids, so it must supply its own
        // leading separator for the query to stay well formed.
        sb.append(header);

        return sb.toString();
    }

    @Override
    protected void initVariables() {
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mAfterSaleId = getIntent().getIntExtra("afterSaleId", 0);
    }

    @Override
    protected void loadData() {
        // getUrl reads mOrderId and mAfterSaleId, so initVariables must have run before this call
        // or both ids go out as 0.
        webView.loadUrl(getUrl());
    }


    private class newWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL in the same view and returning true keeps every link the page
            // follows inside this WebView.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any page with a certificate error fail to load rather than be
            // shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Logs each finished page URL; the empty-string concatenation turns a null url into
            // the text "null".
            LogUtil.error("url=", url + "");
        }

    }

}
