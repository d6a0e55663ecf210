/*
 * Response type adding one string field, icf, to the AbstractResponseVO base, with a plain getter
 * and setter.
 */
package com.android.pub.business.response;

import com.android.pub.net.response.AbstractResponseVO;

public class BindResponse extends AbstractResponseVO {

    private String icf;

    public String getIcf() {
        return icf;
    }

    public void setIcf(String icf) {
        this.icf = icf;
    }

}
