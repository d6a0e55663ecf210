/*
 * Declares a view that supplies three beans on request: a FriendInviteResultBean and a MessageBean
 * from the shared business package, and a TouristFriendRequestBean from this module's friends
 * beans. The interface imposes no order on these calls.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.bean.me.FriendInviteResultBean;
import com.android.pub.business.bean.message.MessageBean;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.friendsbean.TouristFriendRequestBean;

public interface IFriendInviteResultView extends IView {

    /**
     * 获取结果信息
     *
     * @return 结果信息
     */
    FriendInviteResultBean getFriendInviteResultBean();

    /**
     * 获取消息通知信息
     *
     * @return 消息
     */
    MessageBean getMessageBean();

    /**
     * 获取申请好友结果信息
     *
     * @return 结果信息
     */
    TouristFriendRequestBean getTouristFriendRequestBean();
}
