/*
 * Request object for the later registration stages, holding a step number alongside patient type,
 * relation, disease type, user name, phone, SMS type and captcha. The same object serves every
 * step, so fields that a step leaves unset keep their defaults: 0 for the int codes and null for
 * the strings.
 */
package yzhl.com.hzd.login.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Registration steps after the account exists: patient type, relation, disease type and the SMS check.
 */
public class PatientTypeBean extends AbstractRequestVO {

    private int step;
    private int patientType;
    /**
     * userName and phone are separate strings, and neither is checked for format here.
     */
    private String userName;
    private String phone;
    private int relation;
    private int diseaseType;
    /**
     * smsType and captcha go with phone for the SMS check; the int code has no range check in this
     * class.
     */
    private int smsType;
    private String captcha;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getPatientType() {
        return patientType;
    }

    public void setPatientType(int patientType) {
        this.patientType = patientType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(int diseaseType) {
        this.diseaseType = diseaseType;
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
