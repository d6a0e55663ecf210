/*
 * Web page screen whose address is fixed at the portal base plus "fpg-help.html", with a fixed
 * title and the page database option turned off.
 */
package yzhl.com.hzd.home.view.impl;

import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.WebPageActivity;

/**
 * 记录血糖的帮助页 (H5 under the portal address).
 */
public class FpgHelpActivity extends WebPageActivity {
    private String mUrl;

    @Override
    protected void initVariables() {
        mUrl = Constant.URL.BASE_URL + "fpg-help.html";
    }

    @Override
    protected String getPageUrl() {
        return mUrl;
    }

    @Override
    protected String getPageTitle() {
        return "帮助";
    }

    @Override
    protected boolean isDatabaseEnabled() {
        return false;
    }
}
