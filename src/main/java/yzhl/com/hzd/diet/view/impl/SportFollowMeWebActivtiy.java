/*
 * Chooses the page this WebPageActivity shows and, for opened links, its title. initVariables
 * reads the "newurl" extra and fixes mUrl, which getPageUrl returns. getPageTitle and the chrome
 * client set up in initViews both branch on whether mNewUrl is empty.
 */
package yzhl.com.hzd.diet.view.impl;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.pub.net.HttpClient;
import com.android.pub.util.java.StringUtil;

import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.WebPageActivity;

/**
 * Without extras: the 伴随运动 说明 page. With "newurl" (a link a topic page opens): that page, titled
 * with the page's own title. A relative link is taken under the portal address.
 */
public class SportFollowMeWebActivtiy extends WebPageActivity {
    private String mNewUrl;
    private String mUrl;

    @Override
    protected void initVariables() {
        mNewUrl = getIntent().getStringExtra("newurl");
        if (StringUtil.isNullOrEmpty(mNewUrl)) {
            // No link given: the tips page, with the request header string added to its query.
            mUrl = Constant.URL.sport_follow_tips + "?test=test" + HttpClient.getRequestHeaderForString(this);
        } else if (mNewUrl.startsWith("http")) {
            mUrl = mNewUrl;
        } else {
            // E.g. "/topic/1" and "topic/1" both become BASE_URL + "topic/1".
            mUrl = Constant.URL.BASE_URL + (mNewUrl.startsWith("/") ? mNewUrl.substring(1) : mNewUrl);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtil.isNullOrEmpty(mNewUrl) && title != null) {
                    // Only link pages take the page's title; the tips page keeps 说明.
                    mTitleBar.setTitleText(title, 0xFF5A5A5A);
                }
            }
        });
    }

    @Override
    protected String getPageUrl() {
        return mUrl;
    }

    @Override
    protected String getPageTitle() {
        return StringUtil.isNullOrEmpty(mNewUrl) ? "说明" : "";
    }

    @Override
    protected boolean isBackInPage() {
        return true;
    }
}
