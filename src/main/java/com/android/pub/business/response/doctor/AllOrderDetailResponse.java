/*
 * Groups the parts of one order's detail view into a single response object: doctor, task, patient
 * and order info beans plus a list of action-button beans. Each part is set and read on its own,
 * and no member depends on another, so any of them can be null while the rest are filled.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.AllOrderDetailActionButtonBean;
import com.android.pub.business.bean.doctor.AllOrderDetailDoctorInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailOrderInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailPatientInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailTaskInfoBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

public class AllOrderDetailResponse extends AbstractResponseVO{
    /**
     * These fields have package-private access rather than private, so other classes in this
     * package can read or write them directly without the setters.
     */
    AllOrderDetailDoctorInfoBean doctorInfo;
    AllOrderDetailTaskInfoBean taskInfo;
    AllOrderDetailPatientInfoBean patientInfo;
    AllOrderDetailOrderInfoBean orderInfo;
    /**
     * Has no initial value, so getActionButton() returns null until it is set; the ArrayList type
     * means setActionButton() accepts no other List implementation.
     */
    ArrayList<AllOrderDetailActionButtonBean> actionButton;


    public AllOrderDetailDoctorInfoBean getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(AllOrderDetailDoctorInfoBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public AllOrderDetailTaskInfoBean getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(AllOrderDetailTaskInfoBean taskInfo) {
        this.taskInfo = taskInfo;
    }

    public AllOrderDetailPatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(AllOrderDetailPatientInfoBean patientInfo) {
        this.patientInfo = patientInfo;
    }

    public AllOrderDetailOrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(AllOrderDetailOrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<AllOrderDetailActionButtonBean> getActionButton() {
        return actionButton;
    }

    public void setActionButton(ArrayList<AllOrderDetailActionButtonBean> actionButton) {
        this.actionButton = actionButton;
    }
}
