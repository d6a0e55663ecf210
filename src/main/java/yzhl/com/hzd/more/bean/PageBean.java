/*
 * Holds only a page number, which as a primitive int reads 0 until set, and no lower bound is
 * checked.
 */
package yzhl.com.hzd.more.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Request for one page.
 */
public class PageBean extends AbstractRequestVO {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
