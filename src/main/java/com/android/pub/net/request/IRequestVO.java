/*
 * Describes a serializable request parameter object with string getters and setters for client,
 * app, device and token identifiers. RequestBody.get writes the login token through this interface
 * when autoSetUser is on, then serializes the object to JSON before encrypting it.
 */
package com.android.pub.net.request;

import java.io.Serializable;

/**
 * 请求的接口
 */
public interface IRequestVO extends Serializable {
	/**
	 * 
	 * @param clientType
	 *            客户端类别
	 */
	public void setClientType(String clientType);
	
	public void setAppType(String appType);
	
	public void setVersion(String appVersion);

	/**
	 * 
	 * @param deviceNo
	 *            设备Id
	 */
	public void setDeviceNo(String deviceNo);

	public void setAppToken(String appToken);

	public void setDeviceToken(String deviceToken);

	public void setAppStore(String appStore);

	/**
	 * @return 客户端类型
	 */
	public String getClientType();
	
	public String getAppType();
	
	public String getVersion();

	/**
	 * @return 设备id
	 */
	public String getDeviceNo();

	/**
	 * @param loginToken
	 *            用户标识
	 */
	public void setLoginToken(String loginToken);

	/**
	 * 
	 * @return 用户标识
	 */
	public String getLoginToken();
	
	public String getAppToken();

	public String getDeviceToken();
	
	public String getAppStore();
}
