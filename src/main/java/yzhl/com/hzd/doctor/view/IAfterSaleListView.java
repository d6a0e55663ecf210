/*
 * View contract through which a presenter obtains the after-sale list request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.AfterSaleListRequestBean;

public interface IAfterSaleListView extends IView {
    AfterSaleListRequestBean getAfterSaleListRequestBean();
}
