/*
 * Extends IView with one getter that returns the RiskBean for the risk list.
 */
package yzhl.com.hzd.home.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.RiskBean;

public interface IRiskListView extends IView {
    /**
     * 血糖风险列表
     * @return
     */
    RiskBean getRiskBean();
}
