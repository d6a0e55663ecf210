/*
 * View contract through which a presenter obtains the payment callback bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.PaySuccessBean;

public interface IGetPayBackView extends IView {
    PaySuccessBean getBackBean();
}
