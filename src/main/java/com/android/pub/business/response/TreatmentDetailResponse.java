/*
 * Response type describing one treatment: a TreatmentBean record plus one TreatmentSettingBean for
 * each of four times of day, morning, noon, night and sleep. Unlike RecordMedicineResponse, each
 * time slot holds a single setting rather than a list. The accessors only store and return
 * references, so any slot that is never set stays null.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.TreatmentBean;
import com.android.pub.business.bean.TreatmentSettingBean;
import com.android.pub.net.response.AbstractResponseVO;

/**
 * 药物详情
 *
 */
public class TreatmentDetailResponse extends AbstractResponseVO {

    /**
     * 记录
     */
    private TreatmentBean record;

    /**
     * 早
     */
    private TreatmentSettingBean morning;

    /**
     * 中
     */
    private TreatmentSettingBean noon;

    /**
     * 晚
     */
    private TreatmentSettingBean night;

    /**
     * 睡前
     */
    private TreatmentSettingBean sleep;

    /**
     * Returns the record as stored; it is null until setRecord is called.
     */
    public TreatmentBean getRecord() {
        return record;
    }

    public void setRecord(TreatmentBean record) {
        this.record = record;
    }

    public TreatmentSettingBean getMorning() {
        return morning;
    }

    public void setMorning(TreatmentSettingBean morning) {
        this.morning = morning;
    }

    public TreatmentSettingBean getNoon() {
        return noon;
    }

    public void setNoon(TreatmentSettingBean noon) {
        this.noon = noon;
    }

    public TreatmentSettingBean getNight() {
        return night;
    }

    public void setNight(TreatmentSettingBean night) {
        this.night = night;
    }

    public TreatmentSettingBean getSleep() {
        return sleep;
    }

    public void setSleep(TreatmentSettingBean sleep) {
        this.sleep = sleep;
    }
}
