/*
 * Request object pairing an invitation id with a status code; both are ints and stay 0 when left
 * unset.
 */
package yzhl.com.hzd.login.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Answer to a friend invitation.
 */
public class AgreeBean extends AbstractRequestVO {

    private int inviteId;
    private int status;

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
