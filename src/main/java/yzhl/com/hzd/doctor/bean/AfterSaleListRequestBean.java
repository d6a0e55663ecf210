/*
 * Request body asking for one page of the after-sale list; page stays 0 until set.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * After-sale list request, one page.
 */
public class AfterSaleListRequestBean extends AbstractRequestVO {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
