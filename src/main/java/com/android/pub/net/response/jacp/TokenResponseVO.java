/*
 * Response object that adds an app token and a key, both plain strings with no validation, to the
 * fields inherited from AbstractResponseVO.
 */
package com.android.pub.net.response.jacp;

import com.android.pub.net.response.AbstractResponseVO;

public class TokenResponseVO extends AbstractResponseVO {
    private String appToken;
    private String key;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
