/*
 * Holds one patient's profile as a single nested PatientInfoBean under UserInforResponse, which
 * extends AbstractResponseVO. Values go in through setters and come back out through getters
 * unchanged. Nothing is parsed, split or checked, so the comma-joined id and name strings stay as
 * raw text. The outer object holds at most one PatientInfoBean reference, and it is null until
 * setPatientInfo is called.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

public class UserInforResponse extends AbstractResponseVO {
    /**
     * This is null until it is set, so callers of getPatientInfo must handle null before reading
     * any nested field.
     */
    private PatientInfoBean patientInfo;

    public PatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfoBean patientInfo) {
        this.patientInfo = patientInfo;
    }

    /**
     * A static nested class, so it can be created without an outer UserInforResponse instance.
     * Every int field defaults to 0 and every String field to null when never set.
     */
    public static class PatientInfoBean {
        private int pId;//  病人id,
        private String realname;//  病人姓名,
        private int age;//  病人年龄,
        /**
         * An unset sex stays at the int default of 0, which by the rule above reads as female, so
         * missing data cannot be told apart from a stored 0.
         */
        private int sex;//  是否男 1是男 0是女,
        /**
         * Stored as one raw string that the class never splits, so "1,2" comes back as "1,2" and a
         * caller must split on commas to get the two ids.
         */
        private String complications;//  并发症id串 多个逗号分割 如1,2,
        private String complicationsName;//  并发症名字串 多个逗号分割 如 视网膜病,肾病,
        private String complicationsOther;//  其他并发症,
        private String mergerDisease;//  合并症id串 多个逗号分割 如1,2,
        private String mergerDiseaseName;//  合并症名字串 多个逗号分割 如 高血压,肥胖,
        private String mergerDiseaseOther;//  其他合并症,
        private String currentSymptoms;//  当前症状id串 多个逗号分割 如 1,2,
        private String currentSymptomsName;//  当前症状名字串 多个逗号分割 如 多饮,

        public int getPId() {
            return pId;
        }

        public void setPId(int pId) {
            this.pId = pId;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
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
    }
}
