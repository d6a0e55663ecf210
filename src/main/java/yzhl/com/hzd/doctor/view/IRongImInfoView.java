/*
 * View contract through which a presenter obtains the chat user-info request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.RongImInfoBean;

public interface IRongImInfoView extends IView {
    RongImInfoBean getRongIminfoBena();
}
