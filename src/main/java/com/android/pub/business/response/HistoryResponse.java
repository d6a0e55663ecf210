/*
 * Extends AbstractResponseVO with a list of History records, stored and returned by reference; an
 * instance whose list was never set returns null.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.History;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * Saved examination records of one kind.
 */
public class HistoryResponse extends AbstractResponseVO {

    private List<History> list;

    public List<History> getList() {
        return list;
    }

    public void setList(List<History> list) {
        this.list = list;
    }
}
