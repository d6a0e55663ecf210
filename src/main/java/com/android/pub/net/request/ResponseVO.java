package com.android.pub.net.request;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * http请求返回对象
 */
public class ResponseVO extends AbstractResponseVO{
	
}
