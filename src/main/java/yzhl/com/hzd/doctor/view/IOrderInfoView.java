/*
 * View contract through which a presenter obtains the order info request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.OrderInfoBean;

public interface IOrderInfoView extends IView {

    OrderInfoBean getOrderInfo();
}
