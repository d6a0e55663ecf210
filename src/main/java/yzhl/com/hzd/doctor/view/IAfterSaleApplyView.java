/*
 * View contract through which a presenter obtains the after-sale application request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.AfterSaleApplyBean;

public interface IAfterSaleApplyView extends IView {
    AfterSaleApplyBean getAfterSaleApplyBean();
}
