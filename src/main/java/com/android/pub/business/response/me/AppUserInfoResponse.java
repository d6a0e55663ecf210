/*
 * Wraps one AppUserInfoBean held in a field named result, while its accessors are named
 * getAppUserInfoBean and setAppUserInfoBean; the value is null until set.
 */
package com.android.pub.business.response.me;

import com.android.pub.business.bean.me.AppUserInfoBean;
import com.android.pub.net.response.AbstractResponseVO;

public class AppUserInfoResponse extends AbstractResponseVO {

    private AppUserInfoBean result;

    public AppUserInfoBean getAppUserInfoBean() {
        return result;
    }

    public void setAppUserInfoBean(AppUserInfoBean result) {
        this.result = result;
    }
}
