/*
 * Wraps one day's record log as a list of LogBean operations, stored and returned by reference; it
 * reads null until set.
 */
package com.android.pub.business.bean.me;

import java.io.Serializable;
import java.util.List;

/**
 * The record log of one day.
 */
public class RecordBean implements Serializable {

    private List<LogBean> log;

    public List<LogBean> getLog() {
        return log;
    }

    public void setLog(List<LogBean> log) {
        this.log = log;
    }
}
