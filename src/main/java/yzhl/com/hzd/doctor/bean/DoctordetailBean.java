/*
 * Request body naming one doctor, by id, whose detail is asked for.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Doctor detail request.
 */
public class DoctordetailBean extends AbstractRequestVO {

    private int doctorId;

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }
}
