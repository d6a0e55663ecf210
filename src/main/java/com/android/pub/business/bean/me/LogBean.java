/*
 * Groups one logged operation as an opTime string, an opTitle string and a list of LogInfoBean
 * name/result pairs, all behind plain accessors.
 */
package com.android.pub.business.bean.me;

import java.io.Serializable;
import java.util.List;

/**
 * One operation of the record log.
 */
public class LogBean implements Serializable {

    private String opTime;
    private String opTitle;
    private List<LogInfoBean> logInfo;

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getOpTitle() {
        return opTitle;
    }

    public void setOpTitle(String opTitle) {
        this.opTitle = opTitle;
    }

    public List<LogInfoBean> getLogInfo() {
        return logInfo;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getLogInfo; null is kept as given.
     */
    public void setLogInfo(List<LogInfoBean> logInfo) {
        this.logInfo = logInfo;
    }
}
