/*
 * An Android Handler base that shows a toast for HttpClient's network, server, login and data
 * error codes, then passes every message on to the subclass's onServerMessage. For server and
 * login errors the toast text comes from msg.obj.
 */
package com.android.pub.net.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.pub.net.HttpClient;
import com.android.pub.util.screen.ToastUtil;

public abstract class HttpHandler extends Handler
{
	private Context context;

	public HttpHandler(Context context)
	{
		super();
		this.context = context;
	}

	public abstract void onServerMessage(Message message);

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case HttpClient.HTTP_NET_EXCEPTION://网络异常
			ToastUtil.showShortToast(context, "网络异常,请稍候重试");
			break;
		case HttpClient.HTTP_SERVER_EXCEPTION:
			if (msg.obj != null && msg.obj instanceof String)
			{
				ToastUtil.showLongToast(context, (String) msg.obj);
			}
			// obj is nulled so that onServerMessage receives the message without the error text.
			msg.obj = null;
			break;
		case HttpClient.HTTP_LOGIN_EXCEPTION:
			if (msg.obj != null && msg.obj instanceof String)
			{
				ToastUtil.showLongToast(context, (String) msg.obj);
			}
			msg.obj = null;
			break;
		case HttpClient.HTTP_DATA_EXCEPTION://数据异常
			ToastUtil.showShortToast(context, "服务数据异常");
			break;
		}
		// This runs for every what value, including unmatched ones, after any toast.
		onServerMessage(msg);
		super.handleMessage(msg);
	}
}
