/*
 * Holds friendId and isFriend, where isFriend is an int flag rather than a boolean, so this bean
 * does not fix which values it accepts.
 */
package yzhl.com.hzd.treatment.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Medicine plan request for the user or one family member.
 */
public class FriendAddTreatmentRequest extends AbstractRequestVO {

    private int friendId;
    private int isFriend;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
}
