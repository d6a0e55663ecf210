/*
 * Web page screen with a fixed address, the portal base plus "statement.html", and a fixed title.
 * It reads no intent extras and turns the page database option off.
 */
package yzhl.com.hzd.me.view.impl;

import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.WebPageActivity;

/**
 * 用户协议与声明 (H5 under the portal address), opened from registration and settings.
 */
public class StatementActivity extends WebPageActivity {
    private String mUrl;

    @Override
    protected void initVariables() {
        mUrl = Constant.URL.BASE_URL + "statement.html";
    }

    @Override
    protected String getPageUrl() {
        return mUrl;
    }

    @Override
    protected String getPageTitle() {
        return "用户协议";
    }

    @Override
    protected boolean isDatabaseEnabled() {
        return false;
    }
}
