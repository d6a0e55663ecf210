/*
 * Request body pairing one after-sale record id with a text reason.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Reason given for one after-sale record.
 */
public class AfterSaleOrderBean extends AbstractRequestVO {

    /**
     * Identifies the after-sale record, not the order; 0 when unset.
     */
    private int afterSaleId;
    private String content;

    public int getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(int afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
