/*
 * View contract through which a presenter obtains the church order request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.ChurchOrderRequestBean;

public interface IChurchOrderView extends IView {
    ChurchOrderRequestBean getChurchOrderBean();
}
