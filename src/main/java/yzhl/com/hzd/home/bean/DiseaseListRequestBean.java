/*
 * Request body for one page of complication articles of one type, given by typeId and page number;
 * both 0 until set.
 */
package yzhl.com.hzd.home.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Complication article list request, one page of a type.
 */
public class DiseaseListRequestBean extends AbstractRequestVO {

    private int typeId;
    private int page;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
