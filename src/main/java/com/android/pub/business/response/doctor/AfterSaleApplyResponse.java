/*
 * Carries, on top of AbstractResponseVO, one DetailBean describing an order's doctor, task and
 * patient, together with the ApplyButtonBean entries for the kinds of application the order
 * allows. Every detail field is reached through getDetail first, so callers must handle a null
 * detail. Both nested classes are static and implement Serializable, so a DetailBean can be
 * serialized on its own, without the outer response.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What an after-sale application of an order is about.
 */
public class AfterSaleApplyResponse extends AbstractResponseVO {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * The order and the kinds of application it allows.
     */
    public static class DetailBean implements Serializable {

        private int doctorId;
        private String doctorName;
        private String jobTitle;
        /**
         * taskType is a bare int with no codes listed here; AllOrderResponse.ListBean lists 4 and
         * 5 for its own taskType field.
         */
        private int taskType;
        private String taskTitle;
        private String taskDate;
        private String patientName;
        private String patientPhone;
        /**
         * Each entry carries only a buttonId, so any label or action for an id is decided by the
         * code that reads the list; for example, an entry with id 2 stands for the middle button.
         */
        private ArrayList<ApplyButtonBean> applyTypeButton;

        public int getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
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

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public String getTaskDate() {
            return taskDate;
        }

        public void setTaskDate(String taskDate) {
            this.taskDate = taskDate;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
        }

        public ArrayList<ApplyButtonBean> getApplyTypeButton() {
            return applyTypeButton;
        }

        public void setApplyTypeButton(ArrayList<ApplyButtonBean> applyTypeButton) {
            this.applyTypeButton = applyTypeButton;
        }
    }

    /**
     * A kind of application that may be made.
     */
    public static class ApplyButtonBean implements Serializable {

        /**
         * The id is not checked against its listed range, so any value outside 1 to 3, including
         * the default 0, matches none of the positions.
         */
        private int buttonId; // 1, 2 or 3: left, middle or right button

        public int getButtonId() {
            return buttonId;
        }

        public void setButtonId(int buttonId) {
            this.buttonId = buttonId;
        }
    }
}
