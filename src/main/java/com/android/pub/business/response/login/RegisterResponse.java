/*
 * Carries the same user, token and tips fields as LoginResponse, plus an inviter id and a welcome
 * flag. It is a separate class and shares no code with LoginResponse.
 */
package com.android.pub.business.response.login;

import com.android.pub.business.bean.UserBean;
import com.android.pub.net.response.AbstractResponseVO;

public class RegisterResponse extends AbstractResponseVO {
    private UserBean userInfo;//用户信息
    private String token;//会话标识
    private int isTips;//是否显示新功能提示 1显示 0不显示
    /**
     * Stays 0 when never set, so a 0 here cannot be told apart from an explicit 0 that was set.
     */
    private int inviteId;// 邀请人id
    private int welcome;// 1显示欢迎页 0不显示

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public int getWelcome() {
        return welcome;
    }

    public void setWelcome(int welcome) {
        this.welcome = welcome;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsTips() {
        return isTips;
    }

    public void setIsTips(int isTips) {
        this.isTips = isTips;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

}
