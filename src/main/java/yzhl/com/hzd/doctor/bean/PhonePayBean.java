/*
 * Request value object for booking and paying for a phone consultation. It carries the chosen
 * schedule slot, the patient's case details, the expert doctor's details, the service period and
 * the price, and is handed to the network layer through its AbstractRequestVO base. It holds no
 * logic: every member outside the fields is a plain getter or setter. Most String fields start as
 * an empty string and int fields as 0, so an unset value reads as "" or 0 rather than null.
 * realPrice and callPhone have no initializer and read as null until set.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Silences the compiler warning about a missing serialVersionUID for this class.
 */
@SuppressWarnings("serial")
public class PhonePayBean extends AbstractRequestVO {

    /**
     * The schedule-slot values are all kept as Strings, even the index-like ones. Each starts as
     * "", so a getter returns null only if a caller passes null to the matching setter.
     */
    private String weekNumIndex = "";
    private String weekStringIndex = "";
    private String periodTimeIndex = "";
    private String startTime = "";
    private String endTime = "";
    private String onlineInfoId = "";

    /*
     * 患者基本信息
     */
    private String howYear = "";        // 患病多少年
    private String howTime = "";        // 现已治疗多久
    /**
     * serviceType, age and sex are ints defaulting to 0, so an unset value cannot be told apart
     * from a real 0.
     */
    private int serviceType = 0;        // 服务类型
    private String patientName = "";    // 患者姓名
    private int age = 0;                // 患者年龄
    private int sex = 0;                // 患者性别
    private String complications = "";  // 主要合并症
    /**
     * complicationsOther and complicationsName sit beside complications with no logic tying them
     * together; callers fill each one separately.
     */
    private String complicationsOther = "";
    private String complicationsName = "";

    // 疾病名称
    private String mergerDiseaseName = "";

    /**
     * mergerDisease and mergerDiseaseOther pair with mergerDiseaseName the same way the
     * complications fields do, and nothing here keeps them consistent.
     */
    private String mergerDisease = "";
    private String mergerDiseaseOther = "";
    private String currentSymptoms = "";    // 现患症状
    private String currentSymptomsName = "";// 现患症状名称

    /*
     * 专家医生信息
     */
    private int doctorId = 0;
    private String doctorName = "";
    private int hId = 0;                 // 医院ID
    private String hName = "";           // 医院名称
    private String doctorAvatar = "";    // 医生头像
    private int department = 0; // 科室
    private int jobTitle = 0;   // 职称
    /**
     * 历史咨询详情相关 服务开始 结束时间
     **/
    private String serviceStartTime = "";
    private String serviceEndTime = "";
    /**
     * price is a float that starts at 0, while realPrice is a separate String with no default.
     * Setting one never changes the other.
     */
    private float price = 0;
    private String realPrice;
    private int phoneMins = 0; // 通话时长

    private String reason = "";

    /**
     * imHours, consultSetId and consultUsefulLife have no initializer, so as Java int fields they
     * start at 0.
     */
    private int imHours;
    private int consultSetId;
    private int consultUsefulLife;
    /**
     * callPhone has no initializer and stays null until setCallPhone is called.
     */
    private String callPhone;

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public int getImHours() {
        return imHours;
    }

    public void setImHours(int imHours) {
        this.imHours = imHours;
    }

    public String getOnlineInfoId() {
        return onlineInfoId;
    }

    public void setOnlineInfoId(String onlineInfoId) {
        this.onlineInfoId = onlineInfoId;
    }

    public String getCurrentSymptomsName() {
        return currentSymptomsName;
    }

    public void setCurrentSymptomsName(String currentSymptomsName) {
        this.currentSymptomsName = currentSymptomsName;
    }

    /**
     * gethId/sethId and getHId/setHId both read and write the same hId field, so a value set
     * through either pair is seen by both.
     */
    public int gethId() {
        return hId;
    }

    public void sethId(int hId) {
        this.hId = hId;
    }

    /**
     * gethName/sethName and getHName/setHName share the single hName field in the same way.
     */
    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public String getComplicationsName() {
        return complicationsName;
    }

    public void setComplicationsName(String complicationsName) {
        this.complicationsName = complicationsName;
    }

    public String getMergerDiseaseName() {
        return mergerDiseaseName;
    }

    public void setMergerDiseaseName(String mergerDiseaseName) {
        this.mergerDiseaseName = mergerDiseaseName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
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

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getHId() {
        return hId;
    }

    public void setHId(int hId) {
        this.hId = hId;
    }

    public String getHName() {
        return hName;
    }

    public void setHName(String hName) {
        this.hName = hName;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public int getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(int jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getWeekNumIndex() {
        return weekNumIndex;
    }

    public void setWeekNumIndex(String weekNumIndex) {
        this.weekNumIndex = weekNumIndex;
    }

    public String getWeekStringIndex() {
        return weekStringIndex;
    }

    public void setWeekStringIndex(String weekStringIndex) {
        this.weekStringIndex = weekStringIndex;
    }

    public String getPeriodTimeIndex() {
        return periodTimeIndex;
    }

    public void setPeriodTimeIndex(String periodTimeIndex) {
        this.periodTimeIndex = periodTimeIndex;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHowYear() {
        return howYear;
    }

    public void setHowYear(String howYear) {
        this.howYear = howYear;
    }

    public String getHowTime() {
        return howTime;
    }

    public void setHowTime(String howTime) {
        this.howTime = howTime;
    }

    /**
     * Returns the float price unchanged; no rounding or currency formatting happens here.
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getPhoneMins() {
        return phoneMins;
    }

    public void setPhoneMins(int phoneMins) {
        this.phoneMins = phoneMins;
    }

    public int getConsultSetId() {
        return consultSetId;
    }

    public void setConsultSetId(int consultSetId) {
        this.consultSetId = consultSetId;
    }

    public int getConsultUsefulLife() {
        return consultUsefulLife;
    }

    public void setConsultUsefulLife(int consultUsefulLife) {
        this.consultUsefulLife = consultUsefulLife;
    }

}
