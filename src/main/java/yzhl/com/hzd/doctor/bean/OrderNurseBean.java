/*
 * Request body booking a nurse schedule, named only by its scheduleId; 0 if never set.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Books one nurse schedule.
 */
public class OrderNurseBean extends AbstractRequestVO {

    private int scheduleId;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }
}
