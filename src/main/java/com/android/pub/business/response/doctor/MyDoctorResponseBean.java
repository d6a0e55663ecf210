/*
 * Holds the list of MyOrderDetailBean items; despite the Bean suffix it extends the same response
 * base type as the other responses.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.MyOrderDetailBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * <br> ClassName:   MyDoctorResponseBean
 * <br> 我的医生页面初始化  response
 * <br>
 */
public class MyDoctorResponseBean extends AbstractResponseVO {
    /**
     * Null until setList() runs, so callers see null rather than an empty list.
     */
    private  List<MyOrderDetailBean> list;

    public List<MyOrderDetailBean> getList() {
        return list;
    }

    public void setList(List<MyOrderDetailBean> list) {
        this.list = list;
    }
}
