/*
 * Response type that wraps one SportInfoBean from the diet bean package and adds it to the
 * AbstractResponseVO base fields; its accessors store and return it unchanged.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.diet.SportInfoBean;
import com.android.pub.net.response.AbstractResponseVO;

public class SportInfoResponse extends AbstractResponseVO {


    /**
     * 运动信息
     */
    private SportInfoBean sportInfo;

    public SportInfoBean getSportInfo() {
        return sportInfo;
    }

    public void setSportInfo(SportInfoBean sportInfo) {
        this.sportInfo = sportInfo;
    }
}
