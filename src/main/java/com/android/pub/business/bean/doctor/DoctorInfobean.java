/*
 * Holds one doctor's profile, price, comment, department and job-title values, plus a skipType and
 * a taskId, as a serializable value object. It has a getter and setter for each field and a
 * toString that prints every field. No setter validates or converts its input, so the object keeps
 * whatever values a caller or deserializer supplies.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * Field declarations are scattered among the accessors rather than grouped. String fields start
 * null, and the int fields consultOpen, skipType and taskId start at 0 until set.
 */
public class DoctorInfobean implements Serializable {
    public String getConsult() {
        return consult;
    }

    public void setConsult(String consult) {
        this.consult = consult;
    }

    private String consult;
    /**
     * consultOpen is the only int among the consult fields; the prices next to it are Strings, so
     * any arithmetic on them needs parsing by the caller.
     */
    private int consultOpen;
    private String consultPrice;
    private String followPrice;
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
    /**
     * Accessors here are spelled getHId, setHId, getHName and setHName, with the H capitalised
     * after get or set.
     */
    public String getHId() {
        return hId;
    }
    public void setHId(String hId) {
        this.hId = hId;
    }
    public String getHName() {
        return hName;
    }
    public void setHName(String hName) {
        this.hName = hName;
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
    public int getConsultOpen() {
        return consultOpen;
    }
    public void setConsultOpen(int consultOpen) {
        this.consultOpen = consultOpen;
    }
    public String getConsultPrice() {
        return consultPrice;
    }
    public void setConsultPrice(String consultPrice) {
        this.consultPrice = consultPrice;
    }
    public String getFollowPrice() {
        return followPrice;
    }
    public void setFollowPrice(String followPrice) {
        this.followPrice = followPrice;
    }

    private String hName;

    private String realName;

    private String hId;

    private String intro;

    private String avatar;

    private String positiveComment;
    private String neutralComment;
    private String negativeComment;
    private String departmentCode;
    private String department;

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

    private String jobTitleCode;
    private String jobTitle;

    /**
     * All 18 fields appear here; Strings are wrapped in single quotes and ints are not, so an
     * unset String prints as 'null'. For example, consult null and consultOpen 1 produce
     * DoctorInfobean{consult='null', consultOpen=1, and so on. A new field shows up here only if
     * it is added to this chain by hand.
     */
    @Override
    public String toString() {
        return "DoctorInfobean{" +
                "consult='" + consult + '\'' +
                ", consultOpen=" + consultOpen +
                ", consultPrice='" + consultPrice + '\'' +
                ", followPrice='" + followPrice + '\'' +
                ", realName='" + realName + '\'' +
                ", hId='" + hId + '\'' +
                ", hName='" + hName + '\'' +
                ", intro='" + intro + '\'' +
                ", avatar='" + avatar + '\'' +
                ", positiveComment='" + positiveComment + '\'' +
                ", neutralComment='" + neutralComment + '\'' +
                ", negativeComment='" + negativeComment + '\'' +
                ", departmentCode='" + departmentCode + '\'' +
                ", department='" + department + '\'' +
                ", jobTitleCode='" + jobTitleCode + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", skipType=" + skipType +
                ", taskId=" + taskId +
                '}';
    }

    /**
     * skipType and taskId are declared after toString but are still printed by it, as its last two
     * entries.
     */
    private int skipType;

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
     * taskId is an int, so an absent value reads as 0 rather than null.
     */
    private int taskId;
}
