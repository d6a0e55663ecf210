package yzhl.com.hzd.message.view.impl;

import yzhl.com.hzd.widget.WebPageActivity;

/**
 * Shows the H5 page a message points to (关键周知识, 任务调研): extras "title" and "url".
 * A message without an address leaves the page blank.
 */
public class WeekInfoActivity extends WebPageActivity {
    private String mTitle;
    private String mUrl;

    @Override
    protected void initVariables() {
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected String getPageUrl() {
        return mUrl;
    }

    @Override
    protected String getPageTitle() {
        return mTitle == null ? "" : mTitle;
    }

    @Override
    protected boolean isBackInPage() {
        return true;
    }
}
