/*
 * Declares a view that hands out the FriendAddRequestBean used when adding a friend.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.friendsbean.FriendAddRequestBean;

public interface IMyFriendsAddView extends IView {

    /**
     * 获取添加好友信息
     *
     * @return 好友结果
     */
    FriendAddRequestBean getFriendAddRequestBean();
}
