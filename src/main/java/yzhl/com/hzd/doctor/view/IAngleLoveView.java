/*
 * View contract supplying a presenter with the plan request bean and the nurse booking request
 * bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.OrderNurseBean;
import yzhl.com.hzd.doctor.bean.PlaneRequestBean;

public interface IAngleLoveView extends IView {
    PlaneRequestBean getPlaneBean();
    OrderNurseBean getOrderNurseBean();
}
