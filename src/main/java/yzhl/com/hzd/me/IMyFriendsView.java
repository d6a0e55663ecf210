/*
 * Declares a view exposing three beans: a CaptchaBean from the shared business package, plus a
 * TouristFriendRequestBean and a FriendListRequestBean from the friends bean package. The
 * interface itself holds no state, so each implementing screen decides what each getter returns.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.friendsbean.FriendListRequestBean;
import yzhl.com.hzd.me.bean.friendsbean.TouristFriendRequestBean;

public interface IMyFriendsView extends IView {

    /**
     * 获取服务器信息
     */
    CaptchaBean getCaptchaBean();

    /**
     * 获取游客好友列表
     *
     * @return vo
     */
    TouristFriendRequestBean getTouristFriendBean();

    /**
     * 获取好友请求结果
     *
     * @return vo
     */
    FriendListRequestBean getFriendListRequestBean();
}
