/*
 * Holds the record type, page number and record id for a history query in plain fields, and the
 * bean itself does not choose between the list case and the single-record case.
 */
package yzhl.com.hzd.more.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * History request: list of one record type, or one record by id.
 */
public class HistoryBean extends AbstractRequestVO {

    private int recordType;
    private int page;
    /**
     * Being a primitive int, this reads 0 until it is set.
     */
    private int recordId;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
