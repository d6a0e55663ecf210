/*
 * Wraps saved report pictures in three levels: the response holds a List of ListBean, each report
 * holds a List of ImgUrlBean, and each ImgUrlBean holds one picture url string. Every level is
 * reached through getters and setters, and both nested classes are Serializable.
 */
package com.android.pub.business.response.more;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * Saved report pictures.
 */
public class PicHisesponse extends AbstractResponseVO {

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
     * One report with its pictures.
     */
    public static class ListBean implements Serializable {

        private String reportName;
        private String recordDate;
        private String note;
        /**
         * Shares its name with the string field inside ImgUrlBean, so getImgUrl returns a list
         * here and a single string one level down.
         */
        private List<ImgUrlBean> imgUrl;

        public String getReportName() {
            return reportName;
        }

        public void setReportName(String reportName) {
            this.reportName = reportName;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public List<ImgUrlBean> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<ImgUrlBean> imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * One picture.
         */
        public static class ImgUrlBean implements Serializable {

            /**
             * Null until set.
             */
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
