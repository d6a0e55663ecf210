/*
 * Wraps the unpaid tasks: the outer response holds a List of ListBean, and each entry carries
 * eleven display and payment fields, all int or String, so the Serializable entry stays
 * serializable. Nothing converts or checks the values; they read back as set.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * Unpaid hotline tasks.
 */
public class UnpaidResponse extends AbstractResponseVO {

    /**
     * Null until set; no empty list is created, so callers check for null first.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One unpaid task.
     */
    public static class ListBean implements Serializable {

        /**
         * A string, so it must be compared with string literals such as "1", not with ints.
         */
        private String serviceType; // "1" phone, "2" text and pictures
        /**
         * A status code kept as text; its values are not interpreted in this class.
         */
        private String taskStatus;
        private String taskDate;
        private String avatar;
        private String doctorName;
        private String jobTitle;
        private String hospitalName;
        private String department;
        /**
         * Stored as given and not counted down here, so it is only accurate at the moment it was
         * set; for example 900 then means fifteen minutes left.
         */
        private int overTime; // seconds left to pay
        /**
         * Any value other than 1, including the default 0, reads as not paid with a care card.
         */
        private int isCareCard; // 1 when paid with a care card
        /**
         * An amount kept as text, so callers parse it before any arithmetic.
         */
        private String actuallyPaid;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getTaskDate() {
            return taskDate;
        }

        public void setTaskDate(String taskDate) {
            this.taskDate = taskDate;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public int getOverTime() {
            return overTime;
        }

        public void setOverTime(int overTime) {
            this.overTime = overTime;
        }

        public int getIsCareCard() {
            return isCareCard;
        }

        public void setIsCareCard(int isCareCard) {
            this.isCareCard = isCareCard;
        }

        public String getActuallyPaid() {
            return actuallyPaid;
        }

        public void setActuallyPaid(String actuallyPaid) {
            this.actuallyPaid = actuallyPaid;
        }
    }
}
