/*
 * Request body marking one system message handled, naming it by message id together with its
 * doctor and order.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Marks a doctor's system message as handled.
 */
public class DoctorSystemPushBean extends AbstractRequestVO {

    private int doctorId;
    private int orderId;
    /**
     * The message's own id, separate from the doctor and order ids beside it.
     */
    private int msgId;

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

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
