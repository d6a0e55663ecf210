/*
 * Base of all response objects: the business status, a user-facing message, a developer message
 * and the ServerCode field name that was used for the request. Subclasses add the payload fields;
 * this class only holds plain state.
 */
package com.android.pub.net.response;

/**
 * 返回对象的基类。status 为业务状态，200 成功（未给出时也按 200），其他值时 message 为提示。
 */
public abstract class AbstractResponseVO implements IResponseVO {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 200, so a response whose body never sets status is read as success.
     */
    private int status = 200;
    private String message;
    /**
     * Stored and returned as given; nothing in this class reads or interprets it.
     */
    private String devMessage;
    /**
     * 请求时用的 ServerCode 字段名，由 HttpClient 填入
     */
    private String serverCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public void setDevMessage(String devMessage) {
        this.devMessage = devMessage;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }
}
