/*
 * Wraps a List of ServiceBean; the field has no initial value, so getList() returns null until
 * setList() is called.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.ServiceBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * <br> ClassName:   ServiceBeanResponse
 * <br>
 */
public class ServiceBeanResponse  extends AbstractResponseVO{


    private List<ServiceBean> list;

    public List<ServiceBean> getList() {
        return list;
    }

    public void setList(List<ServiceBean> list) {
        this.list = list;
    }
}
