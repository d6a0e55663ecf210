/*
 * View contract through which a presenter obtains the chat token request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.RongImTokenBean;

public interface IRongImTokenView extends IView {
    RongImTokenBean getRongImtoken();
}
