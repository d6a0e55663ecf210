/*
 * Holds a server reply whose data field is encrypted, compressed JSON, together with a code, a
 * message, a target class and a service code. getResponseVO reverses RequestBody's encoding: it
 * picks the DES key the same way, decrypts with DES3D, uncompresses with ZipUtil, maps the JSON
 * onto responseVOClass and stamps the service code onto the result. setResponseVOClass must be
 * called first with a type that implements IResponseVO.
 */
package com.android.pub.net.response;

import android.content.Context;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.java.JacksonUtil;
import com.android.pub.util.java.ZipUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.secret.DES3D;

public class HttpResponse {

    /**
     * @Fields data :请求的返回数据
     */ 
    private String data;
    /**
     * @Fields code :返回标志
     */ 
    private int code;
    /**
     * @Fields message :提示信息
     */ 
    private String message;
    /**
     * @Fields responseVOClass : 需要转换的类对象
     */ 
    private Class<?> responseVOClass;
    /**
     * @Fields serviceCode :服务代码
     */ 
    private String serviceCode;
    
	/**
	 * @Fields auth :是否使用加密
	 */ 
	private boolean auth = true;
    /**
     * @return the data
     */
    public String getData() {
        return data;
    }
    /**
     * @param data the data to set
     */
    public void setData(String data) {
        this.data = data;
    }
    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }
    /**
     * @param code the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }
    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }
    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * @return the responseVOClass
     */
    public Class<?> getResponseVOClass() {
        return responseVOClass;
    }
    /**
     * @param responseVOClass the responseVOClass to set
     */
    public void setResponseVOClass(Class<?> responseVOClass) {
        this.responseVOClass = responseVOClass;
    }
    
    public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	
	public boolean isAuth() {
		return auth;
	}
	public void setAuth(boolean auth) {
		this.auth = auth;
	}
    /**
     * The key choice follows the isAuth argument rather than the auth field, and the service code
     * is read from the httpResponse argument rather than from this object.
     */
    public IResponseVO getResponseVO(Context context,HttpResponse httpResponse,boolean isAuth){
    	IResponseVO vo = null;
        try {
        	String voString = this.getData();
            String desKey = "";
            if(isAuth){
            	if (!AuthorizationManager.getDesKey(context).equals(""))
                    desKey = AuthorizationManager.getDesKey(context);
                else
                    desKey = AuthorizationManager.defaultKey;
            } else {
            	desKey = AuthorizationManager.defaultKey;
            }
            // Decrypts before uncompressing, the reverse of RequestBody, which compresses before
            // encrypting. A wrong key or corrupt data throws and ends in the catch below.
            String json = ZipUtil.uncompress(DES3D.decrypt(voString,desKey));
            // Logs only the length of the decrypted text, at error level.
            LogUtil.error("HttpResponse", "解密后的字符串长度>>>>>"+ (json == null ? 0 : json.length()));
            vo = (IResponseVO) JacksonUtil.toObject(json,
                    this.getResponseVOClass());
            vo.setServerCode(httpResponse.getServiceCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }
    
}
