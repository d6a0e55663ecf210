/*
 * Wraps a list of DoctorListbean entries and adds a toString that includes the list.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.DoctorListbean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class MyDoctorListResponse extends AbstractResponseVO{
    private List<DoctorListbean> list;

    public List<DoctorListbean> getList() {
        return list;
    }

    public void setList(List<DoctorListbean> list) {
        this.list = list;
    }

    /**
     * Prints as MyDoctorListResponse{list=...}, relying on List.toString and each element's
     * toString; a null list prints as list=null.
     */
    @Override
    public String toString() {
        return "MyDoctorListResponse{" +
                "list=" + list +
                '}';
    }
}
