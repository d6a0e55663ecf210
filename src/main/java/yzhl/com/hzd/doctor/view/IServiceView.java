/*
 * View contract through which a presenter obtains the service request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.Servicebean;

public interface IServiceView extends IView {
    Servicebean getServiceBean();
}
