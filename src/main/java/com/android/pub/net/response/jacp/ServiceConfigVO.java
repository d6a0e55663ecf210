/*
 * Plain value object describing one service entry: a service code, a minimum version number for
 * Android and for iOS, a description, four text references (bean, method, request class, response
 * class) and three settings kept as text. It has no logic, so callers must do any validation or
 * conversion. Each field is set and read through its own getter and setter.
 */
package com.android.pub.net.response.jacp;

public class ServiceConfigVO {
    private String serviceCode;
    /**
     * Primitive int, so a value never set reads as 0 rather than null, unlike the String fields.
     */
    private int androidMinVersion;
    private int iosMinVersion;
    private String description;
    /**
     * These four are plain text; nothing here resolves them to real beans, methods or classes or
     * checks that they exist.
     */
    private String beanName;
    private String methodName;
    private String requestParamClass;
    private String responseClass;
    /**
     * These three settings are Strings, not booleans; this class neither parses nor defaults them,
     * so getters return exactly what was set, null included.
     */
    private String needVerifyUser;
    private String isLog;
    private String needAuth;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getAndroidMinVersion() {
        return androidMinVersion;
    }

    public void setAndroidMinVersion(int androidMinVersion) {
        this.androidMinVersion = androidMinVersion;
    }

    public int getIosMinVersion() {
        return iosMinVersion;
    }

    public void setIosMinVersion(int iosMinVersion) {
        this.iosMinVersion = iosMinVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getRequestParamClass() {
        return requestParamClass;
    }

    public void setRequestParamClass(String requestParamClass) {
        this.requestParamClass = requestParamClass;
    }

    public String getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(String responseClass) {
        this.responseClass = responseClass;
    }

    public String getNeedVerifyUser() {
        return needVerifyUser;
    }

    public void setNeedVerifyUser(String needVerifyUser) {
        this.needVerifyUser = needVerifyUser;
    }

    public String getIsLog() {
        return isLog;
    }

    public void setIsLog(String isLog) {
        this.isLog = isLog;
    }

    public String getNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(String needAuth) {
        this.needAuth = needAuth;
    }
}
