/*
 * Gathers a medicine record's ids, product name, unit, dose, usage time and status in plain fields
 * with getters and setters. It repeats the friendId and isFriend pair of
 * FriendAddTreatmentRequest. No setter checks a value or ties fields together, so callers decide
 * which fields each request fills.
 */
package yzhl.com.hzd.treatment.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * One medicine record: what was taken, how much and when.
 */
public class TreatmentRequest extends AbstractRequestVO {

    /**
     * recordId and infoId are separate ids, and both read 0 until set.
     */
    private int recordId;
    /**
     * isStop is an int flag like isFriend, not a boolean.
     */
    private int isStop;
    private int friendId;
    private int isFriend;
    private int infoId;
    private String proName;
    private String unit;
    /**
     * dose is a float so fractional amounts such as 0.5 fit, and unit is free text kept beside it
     * but never checked against it.
     */
    private float dose;
    /**
     * usageTime is free text, and no time format is parsed here.
     */
    private String usageTime;
    private int status;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getDose() {
        return dose;
    }

    public void setDose(float dose) {
        this.dose = dose;
    }

    public String getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
