/*
 * Request body carrying only an order id, which defaults to 0 when not set.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Request naming one order.
 */
public class OrderQuiteBean extends AbstractRequestVO {

    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
