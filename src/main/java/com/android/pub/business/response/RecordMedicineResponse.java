/*
 * Response type grouping TreatmentSettingBean lists into four slots, morning, noon, night and
 * sleep, matching the field comments for breakfast, lunch, dinner and bedtime. Each accessor
 * stores or returns the list reference it holds, with no copying or null handling.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.TreatmentSettingBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * 用药记录
 *
 */
public class RecordMedicineResponse extends AbstractResponseVO {
    /**
     * 早餐
     */
    private List<TreatmentSettingBean> morning;
    /**
     * 中餐
     */
    private List<TreatmentSettingBean> noon;
    /**
     * 晚餐
     */
    private List<TreatmentSettingBean> night;
    /**
     * 睡前
     */
    private List<TreatmentSettingBean> sleep;

    /**
     * Returns null until setMorning has been called; the other three getters behave the same way.
     */
    public List<TreatmentSettingBean> getMorning() {
        return morning;
    }

    public void setMorning(List<TreatmentSettingBean> morning) {
        this.morning = morning;
    }

    public List<TreatmentSettingBean> getNoon() {
        return noon;
    }

    public void setNoon(List<TreatmentSettingBean> noon) {
        this.noon = noon;
    }

    public List<TreatmentSettingBean> getNight() {
        return night;
    }

    public void setNight(List<TreatmentSettingBean> night) {
        this.night = night;
    }

    public List<TreatmentSettingBean> getSleep() {
        return sleep;
    }

    public void setSleep(List<TreatmentSettingBean> sleep) {
        this.sleep = sleep;
    }
}
