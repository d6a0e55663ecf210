/*
 * Wraps a monthly report period: the response holds one ListBean with the start and end day as
 * strings plus the list of supplemented days. Nothing here checks that those days fall inside the
 * period.
 */
package com.android.pub.business.response.me;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * The period of a monthly report and the days already supplemented.
 */
public class BuluResponseBean extends AbstractResponseVO {

    /**
     * A single ListBean object, not a collection; null until set.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * The period.
     */
    public static class ListBean implements Serializable {

        /**
         * Zero-padded yyyy-MM-dd strings compare in date order with String.compareTo, so start and
         * end can be ordered without parsing.
         */
        private String reportStartTime; // yyyy-MM-dd
        private String reportEndTime; // yyyy-MM-dd
        private List<String> dateList; // supplemented days

        public String getReportStartTime() {
            return reportStartTime;
        }

        public void setReportStartTime(String reportStartTime) {
            this.reportStartTime = reportStartTime;
        }

        public String getReportEndTime() {
            return reportEndTime;
        }

        public void setReportEndTime(String reportEndTime) {
            this.reportEndTime = reportEndTime;
        }

        public List<String> getDateList() {
            return dateList;
        }

        public void setDateList(List<String> dateList) {
            this.dateList = dateList;
        }
    }
}
