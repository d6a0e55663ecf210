/*
 * Extends IView with one getter, getMyOrderBean, which returns a MyDoctorBean for the list.
 */
package yzhl.com.hzd.home.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.MyDoctorBean;

public interface IMyOrderView extends IView {
    /**
     * 获取我的主任列表
     *
     * @return
     */
    MyDoctorBean getMyOrderBean();

}
