/*
 * Request value object for one page of guide articles, selected by a type id and a class number.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Guide article list request, one page of a type and class.
 */
public class SportGuideRequestBean extends AbstractRequestVO {

    private int typeId;
    private int classes;
    /**
     * Defaults to 0 when never set; the caller sets it for each request.
     */
    private int page;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getClasses() {
        return classes;
    }

    public void setClasses(int classes) {
        this.classes = classes;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
