/*
 * View contract that supplies the message request bean that MessagePresenter sends.
 */
package yzhl.com.hzd.message.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.message.bean.MessageRequestBean;

public interface IRecordMessageView extends IView{
	MessageRequestBean getMessageRequestBean();
}
