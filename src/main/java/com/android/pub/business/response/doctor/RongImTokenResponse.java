/*
 * Holds the user's chat token and the user id it belongs to, both as plain strings with getters
 * and setters.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * The chat token of the user.
 */
public class RongImTokenResponse extends AbstractResponseVO {

    /**
     * Null until set; nothing here checks that token and userId are set together.
     */
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
