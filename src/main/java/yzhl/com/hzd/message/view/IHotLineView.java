/*
 * View contract that supplies the bean for a hotline change request.
 */
package yzhl.com.hzd.message.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.message.bean.HotlineChangBean;

public interface IHotLineView extends IView{
	HotlineChangBean getHotlineChangBean();
}
