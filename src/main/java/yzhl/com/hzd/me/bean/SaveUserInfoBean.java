/*
 * Request object mirroring the profile form: identity, body measures, disease details and the
 * related free-text lists. Every field is independent, and none is derived from another. Ints and
 * floats default to 0 and strings to null, so a screen that saves a partial profile leaves those
 * defaults in every field it did not fill.
 */
package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Profile as saved from the user info screen. avatar is the id of the uploaded picture.
 */
public class SaveUserInfoBean extends AbstractRequestVO {

    /**
     * An int id, not a path or address, so the picture is uploaded first and the id it gets back
     * is set here.
     */
    private int avatar;
    private String icf;
    private String realname;
    private String nickname;
    /**
     * age is stored alongside birthdate, and nothing here keeps the two consistent.
     */
    private int age;
    private int sex;
    /**
     * height and weight are floats with no unit or range check; 0 is also their value when they
     * were never set.
     */
    private float height;
    private float weight;
    private String hId;
    private int diseaseType;
    /**
     * birthdate and confirmedYear are strings, so their format is whatever the form puts in.
     */
    private String birthdate;
    private String confirmedYear;
    /**
     * Each list of choices has a matching Other string for free text: complications with
     * complicationsOther, and mergerDisease with mergerDiseaseOther.
     */
    private String complications;
    private String complicationsOther;
    private String mergerDisease;
    private String mergerDiseaseOther;
    private String currentSymptoms;

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public String getIcf() {
        return icf;
    }

    public void setIcf(String icf) {
        this.icf = icf;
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

    public String gethId() {
        return hId;
    }

    public void sethId(String hId) {
        this.hId = hId;
    }

    public int getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(int diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getConfirmedYear() {
        return confirmedYear;
    }

    public void setConfirmedYear(String confirmedYear) {
        this.confirmedYear = confirmedYear;
    }

    public String getComplications() {
        return complications;
    }

    public void setComplications(String complications) {
        this.complications = complications;
    }

    public String getComplicationsOther() {
        return complicationsOther;
    }

    public void setComplicationsOther(String complicationsOther) {
        this.complicationsOther = complicationsOther;
    }

    public String getMergerDisease() {
        return mergerDisease;
    }

    public void setMergerDisease(String mergerDisease) {
        this.mergerDisease = mergerDisease;
    }

    public String getMergerDiseaseOther() {
        return mergerDiseaseOther;
    }

    public void setMergerDiseaseOther(String mergerDiseaseOther) {
        this.mergerDiseaseOther = mergerDiseaseOther;
    }

    public String getCurrentSymptoms() {
        return currentSymptoms;
    }

    public void setCurrentSymptoms(String currentSymptoms) {
        this.currentSymptoms = currentSymptoms;
    }
}
