/*
 * Request object for the password change, keeping the old, new and confirm passwords exactly as
 * given. Nothing here compares the new and confirm values.
 */
package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Password change form.
 */
public class PasswordBean extends AbstractRequestVO {

    /**
     * type is a String here, unlike the int codes the other request beans carry.
     */
    private String type;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
