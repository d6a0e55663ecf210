/*
 * Request object with a member id and a status code; getfId and setfId keep the field's lowercase
 * f, and both ints are 0 when unset.
 */
package yzhl.com.hzd.me.bean.friendsbean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Removes a family member or answers their request.
 */
public class FriendDelRequestBean extends AbstractRequestVO {

    private int fId;
    private int status;

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
