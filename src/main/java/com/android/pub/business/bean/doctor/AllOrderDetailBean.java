/*
 * Groups the detail of one order as four nested beans plus a list of action button beans. Each is
 * read and replaced through a plain getter and setter pair, with no checks.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this object also writes every nested bean and every list element, so each of those
 * types must be Serializable, or writeObject throws NotSerializableException.
 */
public class AllOrderDetailBean implements Serializable {

    /**
     * All five fields have package access and stay null until a setter runs, since the empty
     * constructor assigns nothing.
     */
    AllOrderDetailDoctorInfoBean doctorInfo;
    AllOrderDetailTaskInfoBean taskInfo;
    AllOrderDetailPatientInfoBean patientInfo;
    AllOrderDetailOrderInfoBean orderInfo;
    ArrayList<AllOrderDetailActionButtonBean> actionButton;

    public AllOrderDetailBean() {
    }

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
