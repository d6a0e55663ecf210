/*
 * View contract through which a presenter obtains the after-sale order request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.AfterSaleOrderBean;

public interface IAfterSaleServiceView extends IView {
    AfterSaleOrderBean getAfterSaleOrderBean();
}
