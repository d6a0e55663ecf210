/*
 * Holds the app user's nickname and phone as two plain strings with unchecked accessors; both read
 * null until a setter assigns them.
 */
package com.android.pub.business.bean.me;

import java.io.Serializable;

/**
 * The app user of the account.
 */
public class AppUserInfoBean implements Serializable {

    private String nickname;
    private String phone;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
