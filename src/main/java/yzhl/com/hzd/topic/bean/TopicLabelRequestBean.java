/*
 * Holds a type id and a page number as plain int fields that both read 0 until set, and neither is
 * range-checked.
 */
package yzhl.com.hzd.topic.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Topic list request, one page of a type.
 */
public class TopicLabelRequestBean extends AbstractRequestVO {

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
