/*
 * Wraps a list of HospitalBean entries behind one getter and one setter.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.HospitalBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

public class HospitalListResponse extends AbstractResponseVO {
    /**
     * Starts empty, so getList() returns non-null unless setList() is given null.
     */
    private ArrayList<HospitalBean> list = new ArrayList<>();

    public ArrayList<HospitalBean> getList() {
        return list;
    }

    public void setList(ArrayList<HospitalBean> list) {
        this.list = list;
    }
}
