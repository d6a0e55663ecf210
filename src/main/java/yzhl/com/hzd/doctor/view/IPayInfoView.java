/*
 * View contract through which a presenter obtains the payment info request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.PayInfoBean;

public interface IPayInfoView extends IView {
    PayInfoBean getPayInfoBean();
}
