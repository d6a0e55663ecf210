/*
 * The field named list holds one SelectCouponListBean object rather than a collection; getList()
 * and setList() only store and return it.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.SelectCouponListBean;
import com.android.pub.net.response.AbstractResponseVO;

/**
 * <br> ClassName:   HotlineCouponChangeCouponResponse
 * <br>
 */
public class HotlineCouponChangeCouponResponse extends AbstractResponseVO {
    private SelectCouponListBean list;

    public SelectCouponListBean getList() {
        return list;
    }

    public void setList(SelectCouponListBean list) {
        this.list = list;
    }
}
