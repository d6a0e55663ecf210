/*
 * Request body ending a chat service: the doctor, the order and a type, all ints that default to 0
 * when unset.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Ends a chat service with a doctor.
 */
public class CancelServiceBean extends AbstractRequestVO {

    private int doctorId;
    private int orderId;
    /**
     * Its values are not defined here; the caller chooses them.
     */
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
