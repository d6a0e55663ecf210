/*
 * Wraps one ArticalDetailBean named detail on AbstractResponseVO. getDetail returns null until
 * setDetail stores a reference.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.ArticalDetailBean;
import com.android.pub.net.response.AbstractResponseVO;

public class SportRecommendDetailResponse extends AbstractResponseVO {
    private ArticalDetailBean detail;

    public ArticalDetailBean getDetail() {
        return detail;
    }

    public void setDetail(ArticalDetailBean detail) {
        this.detail = detail;
    }


}
