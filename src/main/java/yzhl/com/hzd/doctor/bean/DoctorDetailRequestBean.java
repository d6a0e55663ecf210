/*
 * Request body naming the task whose detail is asked for, by its int id.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Task detail request.
 */
public class DoctorDetailRequestBean extends AbstractRequestVO {

    private int taskId;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
