/*
 * Groups one day of exercise: a day string, a total calorie figure, a sport time string and the
 * list of SportDayBean entries for that day.
 */
package com.android.pub.business.bean;

import java.util.List;

public class SportBean {

    private String day;
    private float calorie;
    private String sportTime;
    /**
     * The setter stores the given list reference, so getSport returns that same list, and changes
     * made through it change this bean. It is null until it is set.
     */
    private List<SportDayBean> sport;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<SportDayBean> getSport() {
        return sport;
    }

    public void setSport(List<SportDayBean> sport) {
        this.sport = sport;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public String getSportTime() {
        return sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }
}
