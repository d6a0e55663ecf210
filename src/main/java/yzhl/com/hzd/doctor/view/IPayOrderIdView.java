/*
 * View contract supplying a presenter with the phone-payment bean and the balance-payment bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.PayBalanceBean;
import yzhl.com.hzd.doctor.bean.PhonePayBean;

public interface IPayOrderIdView extends IView {
    PhonePayBean getPayPhoneBean();
    PayBalanceBean getPayBalanceBean();
}
