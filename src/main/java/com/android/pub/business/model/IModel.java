/*
 * Sends a request object to the endpoint named by a string key, passing along a Handler for the
 * response.
 */
package com.android.pub.business.model;

import android.content.Context;
import android.os.Handler;

import com.android.pub.net.request.IRequestVO;

public interface IModel {

    void request(Context context, IRequestVO requestVO, String serverCode, Handler responseHandler) throws NoSuchFieldException, ClassNotFoundException;

}
