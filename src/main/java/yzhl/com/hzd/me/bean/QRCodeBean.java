package yzhl.com.hzd.me.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Doctor card read from a scanned QR code. The code carries more keys (hospital id and name),
 * which the screen reads itself.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QRCodeBean {

    private String doctorId;

    private String realName;

    private String avatar;

    private String department;

    private String jobTitle;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
