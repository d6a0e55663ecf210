/*
 * Keeps response fields as map entries, so JSON keys outside the interface are kept too, while
 * serverCode is a plain field set after decoding. The constructor puts status 200, and getStatus
 * casts the status entry to Integer.
 */
package com.android.pub.net.response;

import com.android.pub.util.java.JacksonUtil;

import java.io.IOException;
import java.util.HashMap;

public final  class MapResponseVO extends HashMap<String,Object> implements IResponseVO{
	/**
	 * 服务器CODE
	 */
	private String serverCode;
	
	public MapResponseVO(){
		setStatus(200);
	}

	public String getMessage() {
		return (String) this.get("message");
	}

	public void setStatus(int status) {
		this.put("status", status);
	}

	public String getDevMessage() {
		return (String) this.get("devMessage");
	}

	public void setMultiMessage(String[] message) {
		this.setMessage(generateMessage(message));
	}

	public void setMessage(String message) {
		this.put("message", message);
	}

	public void setDevMessage(String devMessage) {
		this.put("devMessage", devMessage);
	}
	public String getShowMessage(){
		return getMessage();
	}
	/**
	 * Joins the parts with newlines and no trailing newline, so {"1","2"} gives "1\n2"; null or
	 * empty input gives an empty string.
	 */
	private String generateMessage(String[] message) {
		String messageStr = "";
		if (message != null && message.length > 0)
			for (int i = 0; i < message.length; i++) {
				messageStr += message[i];
				if (i < message.length - 1)
					messageStr += "\n";
			}
		return messageStr;
	}
	/**
	 * Demonstrates a round trip: serializes an instance with a two-part message, then parses a
	 * JSON string with message and code keys and prints its message and status.
	 */
	public static void main(String[] argd)throws IOException{
		MapResponseVO mv = new MapResponseVO();
		mv.setStatus(200);
		mv.setMultiMessage(new String[] { "1", "2" });
		System.out.println(JacksonUtil.toJson(mv));
		String duix = "{\"message\":\"1,2\",\"code\":\"122\"}";
		mv = (MapResponseVO) JacksonUtil.toObject(duix, MapResponseVO.class);
		System.out.println(mv.getMessage());
		System.out.println(mv.getShowMessage());
		System.out.println(mv.getStatus());

	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}
	public int getStatus(){
		return (Integer) this.get("status");
	}
	
}
