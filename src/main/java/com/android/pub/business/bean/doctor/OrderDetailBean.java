/*
 * Holds the detail of one booked item (type and status codes, display texts, place and date,
 * capacity counts and two second counters) as plain mutable fields.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * Detail of a booked angel-love service or lecture.
 */
public class OrderDetailBean implements Serializable {

    /**
     * Nothing in this class reads type, so which of the other fields are filled depends only on
     * what callers set.
     */
    private int type;
    private int status;
    private String title;
    private String name;
    private String jobTitle;
    private String hospitalName;
    private String department;
    private String address;
    private String date;
    private String descriptions;
    private String tips;
    /**
     * Registered and total are set independently; nothing keeps registered at or below total.
     */
    private int registeredNumber;
    private int totalNumber;
    /**
     * A signed int, so it accepts negative values and tops out at 2,147,483,647 seconds, about
     * 24,855 days or 68 years.
     */
    private int seconds;
    /**
     * Set apart from seconds, with no ordering between them; for example, seconds 7200 with
     * canCancelSeconds 3600 is accepted, and so is the reverse.
     */
    private int canCancelSeconds;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getRegisteredNumber() {
        return registeredNumber;
    }

    public void setRegisteredNumber(int registeredNumber) {
        this.registeredNumber = registeredNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getCanCancelSeconds() {
        return canCancelSeconds;
    }

    public void setCanCancelSeconds(int canCancelSeconds) {
        this.canCancelSeconds = canCancelSeconds;
    }
}
