/*
 * Holds the single page number sent in a nurse schedule list request, read and written through its
 * getter and setter.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Nurse schedule list request, one page.
 */
public class PlaneRequestBean extends AbstractRequestVO {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
