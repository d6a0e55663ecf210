/*
 * Holds one lecture entry (id, title, speaker, hospital, date, address, capacity counts and
 * description text) as plain mutable fields with no checks.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * A patient lecture that can be booked.
 */
public class ChurchBean implements Serializable {

    /**
     * An int id that reads 0 when it has not been set.
     */
    private int churchId;
    private String title;
    private String name;
    private String hospitalName;
    /**
     * A String with no format check; any parsing is left to the caller.
     */
    private String date;
    private String address;
    /**
     * Total and registered are independent values, so free places such as 50 - 48 = 2 are left to
     * the caller, which must also handle registered exceeding total.
     */
    private int totalNumber;
    private int registeredNumber;
    /**
     * Plural in name, but it holds a single String.
     */
    private String descriptions;

    public int getChurchId() {
        return churchId;
    }

    public void setChurchId(int churchId) {
        this.churchId = churchId;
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

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getRegisteredNumber() {
        return registeredNumber;
    }

    public void setRegisteredNumber(int registeredNumber) {
        this.registeredNumber = registeredNumber;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }
}
