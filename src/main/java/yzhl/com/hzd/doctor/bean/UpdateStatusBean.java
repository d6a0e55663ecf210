/*
 * Request body setting one task's status, both given as ints.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Sets the status of one task.
 */
public class UpdateStatusBean extends AbstractRequestVO {

    private int taskId;
    /**
     * The status codes are not defined here; any int is sent as set.
     */
    private int status;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
