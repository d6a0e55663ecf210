/*
 * Request object holding the username and password as plain strings, exactly as set; no checking
 * or transformation is done here.
 */
package yzhl.com.hzd.login.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Login form.
 */
public class LoginBean extends AbstractRequestVO {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
