/*
 * Carries the ids of a pushed message and of the related invite and friend, plus a status value,
 * as plain getter and setter fields with no checks among them.
 */
package yzhl.com.hzd.message.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Answer to one pushed message.
 */
public class MessageRequestBean extends AbstractRequestVO {

    /**
     * All ids are primitive ints, so a field that is never set reads as 0 rather than null.
     */
    private int messageId;
    private int randomId;
    private int inviteId;
    private int friendId;
    private int status;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getRandomId() {
        return randomId;
    }

    public void setRandomId(int randomId) {
        this.randomId = randomId;
    }

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
