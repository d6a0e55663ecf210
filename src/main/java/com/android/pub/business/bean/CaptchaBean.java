/*
 * Request object built on AbstractRequestVO that carries a phone number, an SMS type code and a
 * captcha value.
 */
package com.android.pub.business.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class CaptchaBean extends AbstractRequestVO {

    private String phone;//手机号
    private int smsType;//验证类型
    private String captcha;


    /**
     * captcha stays null until setCaptcha is called.
     */
    public CaptchaBean(String phone, int smsType) {
        this.phone = phone;
        this.smsType = smsType;
    }

    /**
     * Sets only smsType, so phone and captcha stay null.
     */
    public CaptchaBean(int smsType) {
        this.smsType = smsType;
    }

    /**
     * Every field keeps its default: null strings and smsType 0.
     */
    public CaptchaBean() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
