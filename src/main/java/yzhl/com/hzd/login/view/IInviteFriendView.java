/*
 * View contract extending IView whose single method hands its caller an AgreeBean.
 */
package yzhl.com.hzd.login.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.login.bean.AgreeBean;

public interface IInviteFriendView extends IView {

    AgreeBean getAgreeOrRefuse();
}
