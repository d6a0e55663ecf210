/*
 * Carries one icf string, stored and returned as given, and null when never set.
 */
package com.android.pub.business.response.me;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * 绑定血糖仪响应
 */
public class BindIcfResponse extends AbstractResponseVO {
    private String icf;

    public String getIcf() {
        return icf;
    }

    public void setIcf(String icf) {
        this.icf = icf;
    }
}
