/*
 * Request body that cancels a task by id and carries the patient's reason as free text.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Cancels a task, with the reason the patient gave.
 */
public class CancelOrderRequestBean extends AbstractRequestVO {

    private int taskId;
    /**
     * Free text; stays null if the caller never sets it.
     */
    private String reason;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
