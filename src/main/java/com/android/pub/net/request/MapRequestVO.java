/*
 * Stores request parameters as map entries, so extra keys can be sent alongside the fixed fields.
 * Each IRequestVO accessor reads or writes one fixed string key, such as "loginToken" or
 * "version". The numeric getters convert through the value's string form, so a stored String "42"
 * and an Integer 42 both give 42.
 */
package com.android.pub.net.request;

import java.util.HashMap;

public final class MapRequestVO extends HashMap<String,Object> implements IRequestVO{
	/**
	 * A missing key, or a value whose string form is empty, gives 0. Anything else must be a
	 * decimal long, otherwise Long.parseLong throws NumberFormatException, for example on "12.5"
	 * or "abc".
	 */
	public Long getLongData(String key){
		Object obj = this.get(key);
		if (obj == null)
			return Long.valueOf(0L);
		if (String.valueOf(obj).equals(""))
			return Long.valueOf(0L);
		return Long.valueOf(Long.parseLong(String.valueOf(this.get(key))));
	}
	/**
	 * Follows the same rules as getLongData but parses an int, so a value outside int range such
	 * as 3000000000 throws NumberFormatException.
	 */
	public int getIntData(String key){
		Object obj = this.get(key);
		if (obj == null)
			return 0;
		if (String.valueOf(obj).equals(""))
			return 0;
		return Integer.parseInt(String.valueOf(this.get(key)));
	}
	
	/**
	 * Reads userId with the getIntData rules; an absent or empty entry yields 0.
	 */
	public Integer getUserId(){
		Object obj = this.get("userId");
		if (obj == null)
			return Integer.valueOf(0);
		if (String.valueOf(obj).equals(""))
			return Integer.valueOf(0);
		return Integer.parseInt(String.valueOf(this.get("userId")));
	}
	/**
	 * 
	 * @param userId
	 *            用户id
	 */
	public void setUserId(Integer userId) {
		this.put("userId", userId);
	}
	/**
	 * @return 用户标识
	 */
	public String getLoginToken() {
		// The string getters cast the stored value, so a non-String under that key, such as an
		// Integer put through the map API, throws ClassCastException.
		return (String) this.get("loginToken");
	}
	/**
	 * @return 应用商店
	 */
	public String getAppStore() {
		return (String) this.get("appStore");
	}
	/**
	 * 
	 * @param appStore
	 *            应用商店
	 */
	public void setAppStore(String appStore) {
		this.put("appStore", appStore);
	}
	/**
	 * 
	 * @param loginToken
	 *            用户标识
	 */
	public void setLoginToken(String loginToken) {
		this.put("loginToken", loginToken);
	}
	/**
	 * @return 客户端类别
	 */
	public String getClientType() {
		return (String) this.get("clientType");
	}
	/**
	 * 
	 * @param clientType
	 *            客户端类别
	 */
	public void setClientType(String clientType) {
		this.put("clientType", clientType);
	}
	/**
	 * 
	 * @param appType
	 *            产品型号
	 */
	public void setAppType(String appType) {
		this.put("appType", appType);
	}
	/**
	 * @return 产品型号
	 */
	public String getAppType() {
		return (String) this.get("appType");
	}
	/**
	 * 
	 * @param appVersion
	 *            应用版本
	 */
	public void setVersion(String appVersion){
		this.put("version", appVersion);
	}
	/**
	 * @return 应用版本
	 */
	public String getVersion() {
		return (String) this.get("version");
	}
	/**
	 * 
	 * @param deviceNo
	 *            设备号
	 */
	public void setDeviceNo(String deviceNo) {
		this.put("deviceNo", deviceNo);
	}
	/**
	 * @return 设备号
	 */
	public String getDeviceNo() {
		return (String) this.get("deviceNo");
	}
	/**
	 * 
	 * @param appToken
	 *            请求安全校验
	 */
	public void setAppToken(String appToken) {
		this.put("appToken", appToken);
	}
	/**
	 * @return 请求安全校验
	 */
	public String getAppToken() {
		return (String) this.get("appToken");
	}
	/**
	 * 
	 * @param deviceToken
	 *            设备标识
	 */
	public void setDeviceToken(String deviceToken) {
		this.put("deviceToken", deviceToken);
	}
	/**
	 * @return 设备标识
	 */
	public String getDeviceToken() {
		return (String) this.get("deviceToken");
	}
}
