/*
 * Request body for one page of the reviews of one doctor, given by doctor id and page number.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Doctor review list request, one page.
 */
public class DoctorDissBean extends AbstractRequestVO {

    private int doctorId;
    private int page;

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
