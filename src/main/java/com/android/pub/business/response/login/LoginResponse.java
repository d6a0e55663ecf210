/*
 * Carries what a login yields: a UserBean, a token string, a tips flag and a patient type. Each
 * field is a plain value, set and read without checks.
 */
package com.android.pub.business.response.login;

import com.android.pub.business.bean.UserBean;
import com.android.pub.net.response.AbstractResponseVO;

public class LoginResponse extends AbstractResponseVO {
    private UserBean userInfo;//用户信息
    private String token;//会话标识
    private int isTips;//  是否显示新功能提示 1显示 0不显示
    /**
     * Defaults to 0 when never set, which is neither 1 nor 2, so callers that branch on this value
     * need a case for 0.
     */
    private int patientType;// 1 糖友  2非糖友

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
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

    /**
     * 获取 1糖友 2非糖友
     */
    public int getPatientType() {
        return patientType;
    }

    /**
     * 设置 1糖友 2非糖友
     */
    public void setPatientType(int patientType) {
        this.patientType = patientType;
    }
}
