/*
 * Returns one page of doctor tasks: a page number, a patientType code and the list of TasksBean
 * for that page.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.TasksBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class DoctorOrderResponse extends AbstractResponseVO {

    private int page;//":1,
    private int patientType;//":1,
    /**
     * Null until setTasks() is called; page reads 0 when unset, while the sample value beside it
     * is 1.
     */
    private List<TasksBean> tasks;


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPatientType() {
        return patientType;
    }

    public void setPatientType(int patientType) {
        this.patientType = patientType;
    }

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

}
