/*
 * Carries the id of a saved record as a single int with a getter and setter.
 */
package com.android.pub.business.response.more;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * The id of a saved record.
 */
public class MoreSaveResponse extends AbstractResponseVO {

    /**
     * Reads 0 when never set.
     */
    private int recordId;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
