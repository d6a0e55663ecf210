/*
 * Request body for a balance top-up: the service type, the amount, the payment channel and an
 * order id.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Balance top-up: service type, amount and payment channel.
 */
public class PayBalanceBean extends AbstractRequestVO {

    private int serviceType;
    /**
     * Amount as a float, so fractional values carry float rounding.
     */
    private float price;
    private int payType;
    /**
     * A String here, unlike the int orderId in the other beans of this package.
     */
    private String orderId;

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
