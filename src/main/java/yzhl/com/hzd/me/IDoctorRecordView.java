/*
 * Declares a view that hands out a DoctorRecordBean holding phone, category and id fields.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.DoctorRecordBean;

public interface IDoctorRecordView extends IView {

    /**
     * 获取医生信息
     *
     * @return 医生个人信息
     */
    DoctorRecordBean getDoctorBean();
}
