/*
 * Holds a list of RecordBean entries in logData, kept by reference as passed to the setter and
 * null if the setter is never called.
 */
package com.android.pub.business.response.me;

import com.android.pub.business.bean.me.RecordBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class RecordBeanResponse extends AbstractResponseVO {

    private List<RecordBean> logData;

    public List<RecordBean> getLogData() {
        return logData;
    }

    public void setLogData(List<RecordBean> logData) {
        this.logData = logData;
    }
}
