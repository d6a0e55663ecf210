/*
 * View contract supplying a presenter with the order request bean and the cancel-task request
 * bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.CancelTaskBean;
import yzhl.com.hzd.doctor.bean.DoctorOrderBean;

public interface IOrderDetailView extends IView {

    DoctorOrderBean getOrderBean();

    CancelTaskBean getCancelBean();
}
