/*
 * Holds the user's patient profile as flat fields: identity and contact strings, body measures, a
 * disease code, hospital data, and three raw value fields, each paired with a separately set Name
 * text. Every field has a plain getter and setter with no checks or conversions, so the codes and
 * formats noted on the fields are kept only by whoever writes them. Int and float fields start at
 * 0 and most Strings start at null. The exceptions are the four fields given an empty initial
 * value, which read as empty strings until a setter changes them.
 */
package com.android.pub.business.bean.me;

import java.io.Serializable;

/**
 * The patient profile of the user.
 * UserInfoAdapter reads the fields by name through reflection, so keep the field names.
 */
public class PatientInfoBean implements Serializable {

    private int pId;
    private String phone;
    private String nickname;
    private String realname;
    private int sex; // 1 male, 2 female, 0 unset
    /**
     * age is stored on its own and nothing here derives it from birthdate, so the two can disagree
     * unless the writer sets both.
     */
    private int age;
    private String birthdate; // yyyy-MM-dd
    /**
     * height and weight are floats with no unit or range check; 0 is both the default and an
     * explicit zero, so an unset value cannot be told apart from one set to 0.
     */
    private float height;
    private float weight;
    private String icf; // ICF card number
    private int avatar; // id of the uploaded avatar picture
    /**
     * The field starts null, which is none of the listed codes, so a fresh instance reads as
     * neither unset "0" nor any type until it is set.
     */
    private String diseaseType; // "1" type 1, "2" type 2, "3" not diabetic, "0" unset
    private String hId;
    private String hospitalName;
    private String confirmedYear; // yyyy-MM
    /**
     * The ids and complicationsName are separate strings that no code here keeps in step; for
     * example "2,5" may sit beside a name text of any length.
     */
    private String complications; // comma separated ids
    /**
     * Starts as an empty string rather than null, so a reader that runs before any set can display
     * or append to it without a null check; a setter may still store null.
     */
    private String complicationsName = "";
    private String complicationsOther;
    /**
     * mergerDisease and currentSymptoms follow the same pattern as complications: a raw value plus
     * a Name field that is set separately.
     */
    private String mergerDisease;
    private String mergerDiseaseName = "";
    private String mergerDiseaseOther = "";
    private String currentSymptoms;
    private String currentSymptomsName = "";
    /**
     * The balance is kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    private String accountBalance;
    /**
     * isBound, isOut and isJoin are ints rather than booleans; only 0 is given by default, and no
     * other value is defined in this class.
     */
    private int isBound;
    private int isOut;
    private int isJoin;

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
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

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String gethId() {
        return hId;
    }

    public void sethId(String hId) {
        this.hId = hId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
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

    public String getComplicationsName() {
        return complicationsName;
    }

    public void setComplicationsName(String complicationsName) {
        this.complicationsName = complicationsName;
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

    public String getMergerDiseaseName() {
        return mergerDiseaseName;
    }

    public void setMergerDiseaseName(String mergerDiseaseName) {
        this.mergerDiseaseName = mergerDiseaseName;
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

    public String getCurrentSymptomsName() {
        return currentSymptomsName;
    }

    public void setCurrentSymptomsName(String currentSymptomsName) {
        this.currentSymptomsName = currentSymptomsName;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public int getIsBound() {
        return isBound;
    }

    public void setIsBound(int isBound) {
        this.isBound = isBound;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }
}
