/*
 * Holds an order id, a type code and a start and end date for a consultation time change, as plain
 * fields with getters and setters, and nothing here checks or links the values.
 */
package yzhl.com.hzd.message.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Changes the time of a phone consultation.
 */
public class HotlineChangBean extends AbstractRequestVO {

    private int orderId;
    private int type;
    /**
     * Both dates are kept as free text, and no format or start-before-end order is enforced here.
     */
    private String startDate;
    private String endDate;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
