/*
 * Shows the interest-selection web page in a WebView and closes either from the title bar button
 * or when the page's JavaScript reports that the choice is finished. The request header string
 * from HttpClient is passed to the page as the "other" query parameter.
 */
package yzhl.com.hzd.home.view.impl;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

public class InterestSelectActivity extends AbsActivity implements View.OnClickListener {

    private HomeTitleBar homeTitleBar;
    private WebView webView;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interest_select);
        homeTitleBar = (HomeTitleBar) findViewById(R.id.interest_top_bar);
        homeTitleBar.setTitleText("兴趣选择");
        homeTitleBar.setOnSettingListener(this);
        webView = (WebView) findViewById(R.id.interest_webview);


        // JavaScript must be on for the page to call the bridge that is registered next under the
        // name "jsObject".
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new jsObject(), "jsObject");
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());

        String header = HttpClient.getRequestHeaderForString(this);
        // The header string is appended as is as the value of "other".
        String url = Constant.URL.Interest_Select + "?other=" + header;
        webView.loadUrl(url);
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
            case R.id.home_title_set_image:
                this.finish();
                break;
        }
    }

    // 供页面中的 JS 调用，选择完成后关闭页面
    class jsObject {
        @JavascriptInterface
        public void ChooseInterest() {
            // The page calls this once the selection is done; closing the activity is the only
            // effect.
            InterestSelectActivity.this.finish();
        }
    }
}
