/*
 * Wraps the doctors available for chat: the outer response holds a List of DoctorInfoBean, and
 * each bean carries an id, name, avatar and department through getters and setters.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * The doctors the user can chat with.
 */
public class RongIMInfoListResponse extends AbstractResponseVO {

    /**
     * Stays null until set; no empty list is created, so callers check for null before iterating.
     */
    private List<DoctorInfoBean> doctorInfo;

    public List<DoctorInfoBean> getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(List<DoctorInfoBean> doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    /**
     * A doctor to chat with.
     */
    public static class DoctorInfoBean implements Serializable {

        /**
         * Every field of this Serializable bean is an int or String, which keeps it serializable;
         * a new field must be serializable too. The id reads 0 when never set, so 0 cannot be told
         * apart from a missing id.
         */
        private int doctorId;
        private String doctorName;
        private String avatar;
        private String department;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }
    }
}
