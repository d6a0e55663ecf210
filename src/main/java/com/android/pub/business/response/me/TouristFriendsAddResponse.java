/*
 * Carries the next step for adding a friend, along with the data that step needs: a phone number,
 * an SMS type, a relation and a captcha. Values are stored and returned as given.
 */
package com.android.pub.business.response.me;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * 游客添加好友响应
 */
public class TouristFriendsAddResponse extends AbstractResponseVO {
    /**
     * An unset value stays 0, which is neither step, and the String fields stay null unless set.
     */
    private int nextStep;//  1 发送验证码给朋友 2 显示结果
    private String username;//  朋友手机号
    private int smsType;//  短信类型
    private String relation;//  朋友关系
    private String captcha;//  验证码

    public int getNextStep() {
        return nextStep;
    }

    public void setNextStep(int nextStep) {
        this.nextStep = nextStep;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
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
}
