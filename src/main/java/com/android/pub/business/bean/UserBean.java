/*
 * Carries the logged-in user's profile as plain fields with getters and setters. It is
 * Serializable, so the whole object, including every field set on it, can be passed or stored at
 * once.
 */
package com.android.pub.business.bean;

import java.io.Serializable;

/**
 * The logged-in user as returned by login and register.
 */
public class UserBean implements Serializable {

    /**
     * An int here, while Picture holds patientId as a String.
     */
    private int patientId;
    private String phone;
    /**
     * Held as a plain String field, like the others.
     */
    private String password;
    private String realname;
    private String nickname;
    /**
     * Coded as an int; the codes are not interpreted in this class.
     */
    private int sex;
    private int age;
    /**
     * Floats here, while History records height and weight as ints.
     */
    private float height;
    private float weight;
    private String icf;
    /**
     * A string value; this class does not render or check it.
     */
    private String qrCode;
    private String avatar;
    /**
     * An int code; its values are not interpreted here.
     */
    private int patientType;

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getIcf() {
        return icf;
    }

    public void setIcf(String icf) {
        this.icf = icf;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPatientType() {
        return patientType;
    }

    public void setPatientType(int patientType) {
        this.patientType = patientType;
    }
}
