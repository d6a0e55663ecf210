/*
 * Request body for an after-sale application: the order, the patient's name and phone, the task
 * and apply types, a free-text description, a start and end time and an info id, each held as set
 * through its setter, with no checks.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * After-sale application for one order.
 */
public class AfterSaleApplyBean extends AbstractRequestVO {

    /**
     * Unset ints stay 0 and unset strings stay null, so a caller must set every field the request
     * needs.
     */
    private int orderId;
    private String patientName;
    private String patientPhone;
    private int taskType;
    private int applyType;
    private String content;
    /**
     * Times are kept as strings; nothing here parses them or checks their format, or that start
     * comes before end.
     */
    private String startTime;
    private String endTime;
    private String infoId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
