/*
 * Request object holding one push token string, set through its setter and read back unchanged by
 * its getter.
 */
package yzhl.com.hzd.home.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Registers the device push token.
 */
public class PushBean extends AbstractRequestVO {

    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
