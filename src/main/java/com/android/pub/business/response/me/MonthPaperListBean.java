/*
 * Wraps the monthly reports: the outer response holds a List of ListBean, each Serializable entry
 * a report id and a date, both strings.
 */
package com.android.pub.business.response.me;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * The user's monthly reports.
 */
public class MonthPaperListBean extends AbstractResponseVO {

    /**
     * Null until set; callers check for null before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One monthly report.
     */
    public static class ListBean implements Serializable {

        /**
         * A string, unlike the int ids of the other responses here.
         */
        private String reportId;
        private String date;

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
