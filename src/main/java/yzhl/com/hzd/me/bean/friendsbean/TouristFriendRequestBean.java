/*
 * Carries the data for inviting a visitor friend: invitee name and phone, a step number, relation,
 * captcha and smsType, each with a plain getter and setter.
 */
package yzhl.com.hzd.me.bean.friendsbean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * 添加游客好友请求类
 */
public class TouristFriendRequestBean extends AbstractRequestVO {

    private String inviteName;
    private String inviteePhone;

    /**
     * TouristFriendPresenter.inviteFriend checks name and phone when this is 1, only the captcha
     * when it is 2, and nothing for any other value.
     */
    private int step;
    private String relation;
    private String captcha;
    private int smsType;

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public String getInviteePhone() {
        return inviteePhone;
    }

    public void setInviteePhone(String inviteePhone) {
        this.inviteePhone = inviteePhone;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }
}
