/*
 * Plain value object for one consultation order: seven fields with matching getters and setters,
 * on top of whatever AbstractResponseVO adds. No method validates or converts anything, so each
 * value reads back exactly as it was set, and the int fields read 0 when never set.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * A paid consultation order.
 */
public class OrderInfoResponse extends AbstractResponseVO {

    private int doctorId;
    private String doctorName;
    /**
     * An int code here, whereas UnpaidResponse.ListBean carries its service type as a string.
     */
    private int serviceType;
    /**
     * Text, not a number, so callers parse it before any arithmetic.
     */
    private String price;
    private String serviceStartTime;
    private String serviceEndTime;
    private String reason;

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
