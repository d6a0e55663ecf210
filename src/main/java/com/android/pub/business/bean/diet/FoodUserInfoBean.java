/*
 * Holds the user's diet profile: body size, age, sex, work level, complications and a preferred
 * cuisine.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * The diet profile of the user.
 */
public class FoodUserInfoBean implements Serializable {

    /**
     * Boxed so that null can mark a missing profile; unboxing a null into a float throws
     * NullPointerException, so check before doing arithmetic.
     */
    private Float height; // null when no profile is stored
    private Float weight;
    private int age;
    /**
     * An int code where 1 is male; other values are not interpreted here.
     */
    private int sex; // 1 male
    private String workLevel;
    /**
     * For example "1,3" lists two codes, and "-1" marks none, so split on commas and check for -1
     * first.
     */
    private String complication; // comma separated codes, -1 none
    private String complicationOther;
    /**
     * A nested object that may be null when no cuisine is set.
     */
    private FoodsNameBean cuisine;

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWorkLevel() {
        return workLevel;
    }

    public void setWorkLevel(String workLevel) {
        this.workLevel = workLevel;
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    public String getComplicationOther() {
        return complicationOther;
    }

    public void setComplicationOther(String complicationOther) {
        this.complicationOther = complicationOther;
    }

    public FoodsNameBean getCuisine() {
        return cuisine;
    }

    public void setCuisine(FoodsNameBean cuisine) {
        this.cuisine = cuisine;
    }
}
