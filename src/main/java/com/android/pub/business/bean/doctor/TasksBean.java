/*
 * Holds one booked task's type, doctor name, title, hospital, date and a seconds countdown as
 * plain fields.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * A booked task shown on the doctor page.
 */
public class TasksBean implements Serializable {

    /**
     * An int code stored as given; unset, it reads 0.
     */
    private int type;
    private String name;
    private String title;
    private String hospitalName;
    private String date;
    private int seconds; // seconds left until the task starts

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getSeconds() {
        return seconds;
    }

    /**
     * Stored without bounds, so a negative value is kept as is; turning it into display units,
     * such as 3725 = 1 h 2 min 5 s, is left to callers.
     */
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
