/*
 * Request object built on AbstractRequestVO that describes one medication record. It holds record
 * and product ids, the product name, a date, the total dose with its unit, a note, a dose-type
 * code, and on/off flags for stopping and reminders. Fields are exposed through plain getters and
 * setters with no range checks.
 */
package com.android.pub.business.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class TreatmentBean extends AbstractRequestVO {
    private int recordId;
    private int proId;
    /**
     * Only 1 for normal and 2 for special are described, and a fresh bean holds 0, which is
     * neither value.
     */
    private int isNormal;//1 正常剂量 2 特殊剂量
    private String usageDate;//日期
    private String proName;//用药名称
    /**
     * Amount and unit are kept apart, for example totalDose 2.0 with a unit of tablets, so any
     * display has to join the two.
     */
    private float totalDose;//总剂量
    private String unit;//剂量单位(例如 粒/单元)
    private String note;//用度说明，相当于备注
    /**
     * isStop and isRemind use 1 for on and 0 for off, and both start at 0.
     */
    private int isStop;//是否停药(1开启，0关闭)
    private int isRemind;//是否提醒(1开启，0关闭)
    /**
     * An int rather than a URL string, unlike the image fields of the diet beans; the number is
     * not resolved to an image here.
     */
    private int medicineImg;//对应药品图片

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public float getTotalDose() {
        return totalDose;
    }

    public void setTotalDose(float totalDose) {
        this.totalDose = totalDose;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public int getMedicineImg() {
        return medicineImg;
    }

    public void setMedicineImg(int medicineImg) {
        this.medicineImg = medicineImg;
    }

    public int getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(int isNormal) {
        this.isNormal = isNormal;
    }

    public String getUsageDate() {
        return usageDate;
    }

    public void setUsageDate(String usageDate) {
        this.usageDate = usageDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
