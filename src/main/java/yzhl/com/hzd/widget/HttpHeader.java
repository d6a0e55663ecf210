/*
 * Plain serializable bean with a getter and setter for each of its seven header fields and no
 * logic of its own; the int fields are 0 and the strings null until set.
 */
package yzhl.com.hzd.widget;

import java.io.Serializable;

/**
 * The request header read back from its JSON form (HttpClient.getRequestHeader), so its fields
 * can be appended to a web page url.
 */
public class HttpHeader implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String appToken;
    private int clientType;
    private int appType;
    private int appVersion;
    private String serviceCode;
    private String deviceId;
    private String appStore;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppStore() {
        return appStore;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }
}
