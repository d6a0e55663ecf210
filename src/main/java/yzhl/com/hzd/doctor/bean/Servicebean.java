/*
 * Request body for the service or order list: which list, by listType, and which page.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Service/order list request: list type and page.
 */
public class Servicebean extends AbstractRequestVO {

    private int page;
    /**
     * Values of listType are chosen by the caller; none are defined here.
     */
    private int listType;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
