/*
 * View contract supplying a presenter with three request beans: the task-id lookup, the order
 * status update and the order cancel request.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.CancelOrderRequestBean;
import yzhl.com.hzd.doctor.bean.DoctorDetailRequestBean;
import yzhl.com.hzd.doctor.bean.UpdateStatusBean;

public interface IDoctorDetailView extends IView {
    DoctorDetailRequestBean getTaskIdBean();

    UpdateStatusBean getOrderUpdateBean();

    CancelOrderRequestBean getCancelStatus();


}
