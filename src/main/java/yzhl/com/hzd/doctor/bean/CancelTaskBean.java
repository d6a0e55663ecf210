/*
 * Request body for cancelling an appointment, carrying the service type and task id as plain ints
 * that stay 0 until set.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * 取消预约的字段实体
 */
public class CancelTaskBean extends AbstractRequestVO {

   private int serviceType;
   private int taskId;

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
