/*
 * Wraps the family member list as a List of FriendListBean with a getter and setter.
 */
package com.android.pub.business.response.me;

import com.android.pub.business.bean.me.FriendListBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * The user's family members.
 */
public class FriendListResponse extends AbstractResponseVO {

    /**
     * Null until set; callers check for null before iterating.
     */
    private List<FriendListBean> friendList;

    public List<FriendListBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendListBean> friendList) {
        this.friendList = friendList;
    }
}
