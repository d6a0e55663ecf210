/*
 * View contract through which a presenter obtains the balance-payment request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.PayBalanceBean;

public interface IPayBalanceResultView extends IView {
    PayBalanceBean getPayBalanceBean();
}
