/*
 * Request object for both registration stages, told apart only by step. password and
 * confirmPassword are stored as given, and nothing here compares them.
 */
package yzhl.com.hzd.login.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Registration form. step 1 checks phone and captcha, step 2 sets the password.
 */
public class RegisterBean extends AbstractRequestVO {

    private int step;
    private String phone;
    private String captcha;
    /**
     * smsType goes with phone and captcha in step 1; it is a plain int with no range check and
     * stays 0 when unset.
     */
    private int smsType;
    private String password;
    private String confirmPassword;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
