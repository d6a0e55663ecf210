/*
 * View contract through which a presenter obtains the message-count request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.GetMessNumBean;

public interface IRongImMessView extends IView {
    GetMessNumBean getMessageNumBean();
}
