/*
 * Request body for a doctor list filtered by hospital and list type, one page at a time.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Doctor list request: a hospital, a list type and a page.
 */
public class DoctorBean extends AbstractRequestVO {

    private int hospitalId;
    private int type;
    /**
     * Page number set by the caller; the bean neither counts nor checks pages.
     */
    private int page;

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
