/*
 * Carries the name, phone and relation of an invited person, plus an invite id and a status code.
 * Plain getters and setters store whatever they are given. It extends AbstractRequestVO, so it can
 * be passed to request code that takes that base type.
 */
package com.android.pub.business.bean.me;

import com.android.pub.net.request.AbstractRequestVO;

/**
*  添加被邀请者信息
*/
public class FriendInviteResultBean extends AbstractRequestVO {

    private String inviteName;//被邀请姓名
    private String invitePhone;//被邀请电话
    private String relation;//被邀请人关系
    /**
     * Both the invite id and the status read as 0 until they are set.
     */
    private int inviteId;
    private int status;

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public String getInvitePhone() {
        return invitePhone;
    }

    public void setInvitePhone(String invitePhone) {
        this.invitePhone = invitePhone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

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
