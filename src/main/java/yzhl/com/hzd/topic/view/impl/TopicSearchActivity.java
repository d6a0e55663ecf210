/*
 * Shows the search page as an H5 page in a WebView. The back arrow and the system back key both
 * step back through the WebView's history, and the activity closes only once there is no page to
 * return to. A JavaScript bridge lets the page open the article detail screen or close this
 * activity.
 */
package yzhl.com.hzd.topic.view.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.LogUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;

/**
 * 搜索界面
 */

public class TopicSearchActivity extends AbsActivity {


    private ImageView back;
    private WebView webView;
    private String url = Constant.URL.BASE_URL + "search.html?";

    /**
     * Static entry point that starts this screen with no extras; TopicWebActivity's search icon
     * uses it.
     */
    public static void toMySelf(Context context) {
        Intent intent = new Intent(context, TopicSearchActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_topic_search);
        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String header = HttpClient.getRequestHeaderForString(this);
        webView = (WebView) findViewById(R.id.topic_search_webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new jsObject(), "jsObject");
        webView.setWebViewClient(new WebViewClient());
        // The header string's first character is dropped before it is appended, because url
        // already ends in '?'.
        webView.loadUrl(url + header.substring(1));

        LogUtil.error("H5地址", "=" + url + header.substring(1));


    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    class jsObject {

        @JavascriptInterface
        public void openNewView(String url) {

            // Only articleId and isvideo are taken from the page URL and rebuilt into a relative
            // topicDetails.html path; a missing parameter is written into it as the text "null" by
            // string concatenation.
            Uri imgDataForURL = Uri.parse(url); //url为你要链接的URL
            String articleId = imgDataForURL.getQueryParameter("articleId");
            String isvideo = imgDataForURL.getQueryParameter("isvideo");
            String partUrl = "topicDetails.html?articleId=" + articleId + "&isvideo=" + isvideo;

            Intent intent = new Intent(TopicSearchActivity.this, TopicWebDetailActivity.class);
            intent.putExtra("partUrl", partUrl);

            startActivity(intent);

        }

        @JavascriptInterface
        public void close() {
            finish();
        }
    }


    /**
     * System back goes back a page in the WebView while it has history, and otherwise closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            finish();
        }

    }
}
