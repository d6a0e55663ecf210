/*
 * Wraps a single FriendInviteResultBean in the info field; the getter returns the stored
 * reference, or null before setInfo is called.
 */
package com.android.pub.business.response.me;

import com.android.pub.business.bean.me.FriendInviteResultBean;
import com.android.pub.net.response.AbstractResponseVO;

/**
 * 和好友绑定返回的内容
 */

public class FriendInviteResultResponse extends AbstractResponseVO {


    private FriendInviteResultBean info;

    public FriendInviteResultBean getInfo() {
        return info;
    }

    public void setInfo(FriendInviteResultBean info) {
        this.info = info;
    }
}
