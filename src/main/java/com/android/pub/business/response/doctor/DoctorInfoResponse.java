/*
 * Describes one doctor's profile and service offerings. The outer response wraps a single InfoBean
 * holding identity, hospital and department data, comment counts, and per-service flags, prices,
 * times and ids for consultation, phone, photo, follow-up and IM services. Each member is a field
 * with a plain getter and setter; nothing is computed or checked. InfoBean is static and
 * Serializable, so it can be detached from the response and passed on by itself. Prices and
 * comment counts are Strings, while flags, times and ids are ints that read 0 when absent.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;

public class DoctorInfoResponse extends AbstractResponseVO{

    /**
     * Null until setInfo() is called, so getInfo().getX() throws NullPointerException on a
     * response that never received info.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Each field is a String or an int, so Java serialization of InfoBean needs no other
     * Serializable types. No serialVersionUID is declared, so the default one is computed from the
     * class shape and changes when fields are added or removed.
     */
    public static class InfoBean implements Serializable {


        /**
         * hosId : 614872
         * positiveComment : 95
         * neutralComment : 4
         * negativeComment : 1
         * departmentCode : 059201
         * department : 骨科
         * jobTitleCode : 220
         * jobTitle : 副主任医师
         * isCan : 1
         * skipType : 2
         * taskId : 211
         */



        private String realName;
        /**
         * hosId is a String even though the sample value is numeric, so ids are compared as text.
         */
        private String hosId;
        private String hosName;
        private String intro;
        private String avatar;
        /**
         * Comment counts are Strings, so comparing them as they are uses text order, where "10"
         * comes before "9"; parse them before any arithmetic.
         */
        private String positiveComment;
        private String neutralComment;
        private String negativeComment;
        /**
         * departmentCode and jobTitleCode stay Strings, so a code with a leading zero, like the
         * department sample, keeps it; parsing to int would drop that zero.
         */
        private String departmentCode;
        private String department;
        private String jobTitleCode;
        private String jobTitle;
        /**
         * isCan, skipType and taskId have IM counterparts further down (imIsCan, imSkipType,
         * imTaskId); the two sets are stored separately, and nothing keeps them in step.
         */
        private int isCan;
        private int skipType;
        private int taskId;

        /**
         * Accessors and fields are interleaved in this class; each getter and setter works on the
         * field of the same name, wherever that field is declared.
         */
        public String getConsult() {
            return consult;
        }

        public void setConsult(String consult) {
            this.consult = consult;
        }

        /**
         * consult holds display text while consultOpen holds the numeric flag; the two are set
         * separately and nothing here checks that they agree.
         */
        private String consult;//": "未开通连续咨询",
        private int consultOpen;//": 2 未开通连续咨询,1开通

        public String getConsultPrice() {
            return consultPrice;
        }

        public void setConsultPrice(String consultPrice) {
            this.consultPrice = consultPrice;
        }

        /**
         * Listed prices and the matching real prices (realConsultPrice, realPhonePrice) are
         * separate Strings, and nothing here relates one to the other.
         */
        private String consultPrice;

        public String getPhonePrice() {
            return phonePrice;
        }

        public void setPhonePrice(String phonePrice) {
            this.phonePrice = phonePrice;
        }

        private String phonePrice;

        public String getFollowPrice() {
            return followPrice;
        }

        public void setFollowPrice(String followPrice) {
            this.followPrice = followPrice;
        }

        private String followPrice;

        private String realConsultPrice;//": 500,
        /**
         * consultSetId is an int, so an id absent from the response reads as 0.
         */
        private int consultSetId;//": 1,

        public int getConsultVisible() {
            return consultVisible;
        }

        public void setConsultVisible(int consultVisible) {
            this.consultVisible = consultVisible;
        }

        /**
         * The explicit = 0 gives the value an int field already gets by default, so removing it
         * changes nothing.
         */
        private int consultVisible = 0;//1 高级


        public int getFollowVisible() {
            return followVisible;
        }

        public void setFollowVisible(int followVisible) {
            this.followVisible = followVisible;
        }

        private int followVisible = 0;


        public int getImOrderId() {
            return imOrderId;
        }

        public void setImOrderId(int imOrderId) {
            this.imOrderId = imOrderId;
        }

        /**
         * imOrderId and taskOrderId both start at 0, so 0 is what a caller sees when no order id
         * was supplied.
         */
        private int imOrderId = 0;

        public int getTaskOrderId() {
            return taskOrderId;
        }

        public void setTaskOrderId(int taskOrderId) {
            this.taskOrderId = taskOrderId;
        }

        private int taskOrderId = 0;

        /**
         * phoneTime and photoTime are ints with no unit stated in this code; they are stored as
         * given.
         */
        private int phoneTime;

        public String getRealPhonePrice() {
            return realPhonePrice;
        }

        public void setRealPhonePrice(String realPhonePrice) {
            this.realPhonePrice = realPhonePrice;
        }

        private String realPhonePrice;

        public int getPhoneTime() {
            return phoneTime;
        }

        public void setPhoneTime(int phoneTime) {
            this.phoneTime = phoneTime;
        }

        public String getPhotoPrice() {
            return photoPrice;
        }

        public void setPhotoPrice(String photoPrice) {
            this.photoPrice = photoPrice;
        }

        private String photoPrice;
        private int photoTime;

        public int getPhotoTime() {
            return photoTime;
        }

        public void setPhotoTime(int photoTime) {
            this.photoTime = photoTime;
        }

        public int getConsultOpen() {
            return consultOpen;
        }

        public void setConsultOpen(int consultOpen) {
            this.consultOpen = consultOpen;
        }

        public int getConsultSetId() {
            return consultSetId;
        }

        public void setConsultSetId(int consultSetId) {
            this.consultSetId = consultSetId;
        }

        public String getRealConsultPrice() {
            return realConsultPrice;
        }

        public void setRealConsultPrice(String realConsultPrice) {
            this.realConsultPrice = realConsultPrice;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getHosId() {
            return hosId;
        }

        public void setHosId(String hosId) {
            this.hosId = hosId;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPositiveComment() {
            return positiveComment;
        }

        public void setPositiveComment(String positiveComment) {
            this.positiveComment = positiveComment;
        }

        public String getNeutralComment() {
            return neutralComment;
        }

        public void setNeutralComment(String neutralComment) {
            this.neutralComment = neutralComment;
        }

        public String getNegativeComment() {
            return negativeComment;
        }

        public void setNegativeComment(String negativeComment) {
            this.negativeComment = negativeComment;
        }

        public String getDepartmentCode() {
            return departmentCode;
        }

        public void setDepartmentCode(String departmentCode) {
            this.departmentCode = departmentCode;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getJobTitleCode() {
            return jobTitleCode;
        }

        public void setJobTitleCode(String jobTitleCode) {
            this.jobTitleCode = jobTitleCode;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public int getFollowup() {
            return followup;
        }

        public void setFollowup(int followup) {
            this.followup = followup;
        }

        /**
         * 是否是跟诊服务类型
         */
        private  int followup;

        public int getIsCan() {
            return isCan;
        }

        public void setIsCan(int isCan) {
            this.isCan = isCan;
        }

        public int getSkipType() {
            return skipType;
        }

        public void setSkipType(int skipType) {
            this.skipType = skipType;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Returns 0 when isRun was never set, which by the field's own comment is the paused
         * state, so missing data reads the same as a paused service.
         */
        public int getIsRun() {
            return isRun;
        }

        public void setIsRun(int isRun) {
            this.isRun = isRun;
        }

        public int getImIsCan() {
            return imIsCan;
        }

        public void setImIsCan(int imIsCan) {
            this.imIsCan = imIsCan;
        }

        public int getImSkipType() {
            return imSkipType;
        }

        public void setImSkipType(int imSkipType) {
            this.imSkipType = imSkipType;
        }

        public int getImTaskId() {
            return imTaskId;
        }

        public void setImTaskId(int imTaskId) {
            this.imTaskId = imTaskId;
        }

        /**
         * 1:服务 0：暂停服务
         */
        private int isRun;

        /**
         * IM服务 是否可用
         */
        private  int imIsCan;
        /**
         * IM服务 跳转类型
         */
        private  int imSkipType;
        /**
         * IM服务 任务Id
         */
        private int imTaskId;


    }
}
