/*
 * View contract through which a presenter obtains the chat list request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.RongInfoListBean;

public interface IRongInfoListView extends IView {
    RongInfoListBean getRongImList();

}
