/*
 * Extends IView with one getter that supplies the DoctorRequestBean used for doctor data.
 */
package yzhl.com.hzd.home.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.DoctorRequestBean;

public interface IDoctorOrderView extends IView {
    /**
     * 医生数据
     *
     * @return
     */
    DoctorRequestBean getPageBean();
}
