/*
 * Response type for a version check: an app URL string, an info string and an int isMust flag, all
 * stored and returned as given.
 */
package com.android.pub.business.response;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * 版本检查
 *
 */
public class VersionResponse extends AbstractResponseVO {

    /**
     * APP URL
     */
    private String appUrl;

    /**
     * APP INFO
     */
    private String appInfo;

    /**
     * 是否必须
     */
    private int isMust;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Primitive int, so it reads 0 when the field was never set.
     */
    public int getIsMust() {
        return isMust;
    }

    public void setIsMust(int isMust) {
        this.isMust = isMust;
    }

}
