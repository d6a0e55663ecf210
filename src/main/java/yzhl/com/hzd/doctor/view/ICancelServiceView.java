/*
 * View contract through which a presenter obtains the cancel-service request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.CancelServiceBean;

public interface ICancelServiceView extends IView {

    CancelServiceBean getCancelServiceBean();
}
