/*
 * Builds the header-and-body envelope for a network call and serializes it to JSON with Jackson.
 * Callers must call setHeader(context, serviceCode, versionCode) first, because setBody(context,
 * requestVO, ...) does nothing while the header is null and passes the header's service code on to
 * RequestBody.get. toJson writes the whole object through its getters, so header and body become
 * nested JSON objects.
 */
package com.android.pub.net.request;

import android.content.Context;

import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.app.SimCardUtil;
import com.android.pub.util.screen.LogUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class HttpRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private RequestHeader header;
	private RequestBody body;

	public RequestHeader getHeader() {
		return header;
	}

	public void setHeader(RequestHeader header) {
		this.header = header;
	}

	public RequestBody getBody() {
		return body;
	}

	public void setBody(RequestBody body) {
		this.body = body;
	}

	/**
	 * Factory for an empty request whose header and body both start as null.
	 */
	public static HttpRequest get() {
		return new HttpRequest();
	}

	public void setHeader(Context context, String serviceCode, int versionCode) {
		RequestHeader _requestHeader = RequestHeader.get();
		_requestHeader.setAppToken(AuthorizationManager.getAppToken(context));
		_requestHeader.setClientType(HttpClient.CLIENT_TYPE_ANDROID);
		// While the shared HttpClient.APP_TYPE still holds -100, the value is read from the
		// manifest meta-data entry appType and stored back into that static field, so later calls
		// skip the lookup. A missing entry is logged and stops the request with a
		// RuntimeException.
		if (HttpClient.APP_TYPE == -100) {
			Object object = AppUtil.getMetaData(context, "appType");
			if(object == null){
				LogUtil.error(HttpRequest.class.getSimpleName(),"请检查是否在清单文件中配置appType 的meta-data");
				throw new RuntimeException("请检查是否在清单文件中配置appType 的meta-data");
			} else {
				// The meta-data value must be an Integer, or this cast throws ClassCastException.
				HttpClient.APP_TYPE = (Integer) object;
			}
		}
		_requestHeader.setDeviceId(SimCardUtil.getDeviceId(context));
		_requestHeader.setAppType(HttpClient.APP_TYPE);
		_requestHeader.setServiceCode(serviceCode);
		_requestHeader.setAppVersion(versionCode);
		_requestHeader.setAppStore(HttpClient.getAppStore(context)+"");
		this.header=_requestHeader;
	}
	public void setBody(Context context, IRequestVO requestVO, boolean auth,boolean autoSetUser){
		// A null requestVO or an unset header leaves body as it was, which is null on a fresh
		// request.
		if((requestVO !=null)&&(this.header != null))
			this.body = RequestBody.get(context, requestVO, auth, autoSetUser, header.getServiceCode());
	}

	/**
	 * Returns null instead of throwing when Jackson fails; the exception is only printed.
	 */
	public String toJson() {
		StringWriter out = new StringWriter();
		ObjectMapper mapper = new ObjectMapper();
		try {
			mapper.writeValue(out, this);
			return out.toString();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
