/*
 * Carries the client-identity fields that every request sends: client type, product type, version,
 * device number and token, app store and the two tokens. The class is abstract, so concrete
 * request objects extend it and add their own fields. It is a plain bean: each field has a getter
 * and setter pair with no validation or defaults, so any field that is never set stays null.
 * Callers are expected to fill these fields before the request is serialized.
 */
package com.android.pub.net.request;

/**
 * 请求对象的基类，带有每个请求共有的客户端信息
 */
public abstract class AbstractRequestVO implements IRequestVO {
    private static final long serialVersionUID = 1L;

    /**
     * 客户端类别
     */
    private String clientType;
    /**
     * 产品型号
     */
    private String appType;
    /**
     * 应用版本
     */
    private String version;
    /**
     * 设备号
     */
    private String deviceNo;
    /**
     * 请求安全校验
     */
    private String appToken;
    /**
     * 设备标识
     */
    private String deviceToken;
    /**
     * 应用商店
     */
    private String appStore;
    /**
     * 用户标识
     */
    private String loginToken;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The parameter is named appVersion, but the value is stored in version and read back by
     * getVersion, so the bean property is "version".
     */
    public void setVersion(String appVersion) {
        this.version = appVersion;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAppStore() {
        return appStore;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
