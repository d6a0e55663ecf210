/*
 * Request object holding the new phone, the captcha sent for it and the SMS type code; values are
 * stored as given, with no format check on phone or captcha.
 */
package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Moves the account to a new phone number.
 */
public class ChangePhoneBean extends AbstractRequestVO {

    private String phone;
    private String captcha;
    private int smsType;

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
}
