/*
 * Common contract for decoded responses; HttpResponse.getResponseVO casts the mapped result to it
 * and sets the server code through setServerCode.
 */
package com.android.pub.net.response;

import java.io.Serializable;

/**
 * 返回对象接口
 */
public interface IResponseVO extends Serializable{
     public void setStatus(int status);
	
	 public String getMessage();
	
	 public String getDevMessage();
     
	 public int getStatus();
     
    void setMessage(String message);
    
    void setDevMessage(String devMessage);
    
    String getServerCode();
    
    void setServerCode(String serverCode);
}
