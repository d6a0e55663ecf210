/*
 * Request body for tipping a doctor on an order: service type, doctor, order, amount and payment
 * channel, each stored as set.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Tip for a doctor: amount and payment channel.
 */
public class RewardBean extends AbstractRequestVO {

    private int serviceType;
    private int doctorId;
    /**
     * An int here, while PayBalanceBean holds its order id as a String.
     */
    private int orderId;
    /**
     * Float amount; fractional values carry float rounding.
     */
    private float price;
    /**
     * Payment channel code; its values are set by the caller.
     */
    private int payType;

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
