/*
 * View contract through which a presenter obtains the OrderQuiteBean request.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.OrderQuiteBean;

public interface IOrderQuiteView extends IView {
    OrderQuiteBean getOrderQuite();
}
