package com.android.pub.net.request;

import java.io.Serializable;

public class RequestHeader implements Serializable{

	private static final long serialVersionUID = 1L;
	
    /**
     * @Fields appToken :请求安全校验
     */ 
    private String appToken;
    /**
     * @Fields clientType :客户端类型
     */ 
    private int clientType;
    /**
     * @Fields appType :产品型号
     */ 
    private int appType;
    /**
     * @Fields appVersion :应用版本号
     */ 
    private int appVersion;
    /**
     * @Fields serviceCode :服务代码
     */ 
    private String serviceCode;

    private String deviceId;

    private String appStore;
    
    public String getAppStore() {
		return appStore;
	}
	public void setAppStore(String appStore) {
		this.appStore = appStore;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
    public String getServiceCode() {
		return serviceCode;
	}
	public int getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}
	private RequestHeader() {
    }
    
    public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
    /**
     * @return the appToken
     */
    public String getAppToken() {
        return appToken;
    }
    /**
     * @param appToken the appToken to set
     */
    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }
    /**
     * @return the clientType
     */
    public int getClientType() {
        return clientType;
    }
    /**
     * @param clientType the clientType to set
     */
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
    /**
     * @return the appType
     */
    public int getAppType() {
        return appType;
    }
    /**
     * @param appType the appType to set
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }
    public static RequestHeader get() {
        return new RequestHeader();
    }
    
    
}
