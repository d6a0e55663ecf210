/*
 * Request object carrying only a page number, which is 0 unless set.
 */
package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Collection list request, one page.
 */
public class MyStoreBean extends AbstractRequestVO {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
