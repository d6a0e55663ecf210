/*
 * Request object whose only field is the page number, left at 0 until set.
 */
package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Record list request, one page.
 */
public class RecordRequestBean extends AbstractRequestVO {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
