/*
 * Pairs one nurse-info bean with a list of schedule beans; the two fields are independent and only
 * stored and returned.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.AngleLoveBean;
import com.android.pub.business.bean.doctor.AngleLovePlaneBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * <br> ClassName:   AngleLoveResponse
 * <br>
 */
public class AngleLoveResponse extends AbstractResponseVO {

    /**护士信息*/
    private AngleLoveBean nurseInfo;

    /**
     * Not initialized, so getSchedules() returns null when nothing was set; an absent schedule
     * list is null, while a list with no entries is empty.
     */
    private List<AngleLovePlaneBean> schedules;

    public AngleLoveBean getNurseInfo() {
        return nurseInfo;
    }

    public void setNurseInfo(AngleLoveBean nurseInfo) {
        this.nurseInfo = nurseInfo;
    }

    public List<AngleLovePlaneBean> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<AngleLovePlaneBean> schedules) {
        this.schedules = schedules;
    }
}
