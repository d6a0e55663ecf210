/*
 * Request body asking for one page of the task list by page number.
 */
package yzhl.com.hzd.home.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Task list request, one page.
 */
public class MyDoctorBean extends AbstractRequestVO {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
