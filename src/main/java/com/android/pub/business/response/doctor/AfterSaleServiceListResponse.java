/*
 * Wraps the after-sale service list as an ArrayList of AfterSaleServiceBean with one getter and
 * one setter.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.AfterSaleServiceBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

/**
 * <br> ClassName:   AfterSaleServiceListResponse
 * <br> Description: 售后服务列表
 * <br>
 */
public class AfterSaleServiceListResponse extends AbstractResponseVO {
    /**
     * Starts as an empty list, so getList() returns non-null until setList() replaces it, which
     * can also set null.
     */
    private ArrayList<AfterSaleServiceBean> list = new ArrayList<>();

    public ArrayList<AfterSaleServiceBean> getList() {
        return list;
    }

    public void setList(ArrayList<AfterSaleServiceBean> list) {
        this.list = list;
    }
}
