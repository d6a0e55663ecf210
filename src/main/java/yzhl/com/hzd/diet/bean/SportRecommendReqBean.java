/*
 * Request value object naming one page of recommended sports for a type id; both fields default to
 * 0.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Recommended sport list request, one page of a type.
 */
public class SportRecommendReqBean extends AbstractRequestVO {

    private int page;
    private int typeId;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
