/*
 * Implements IModel by handing each request to the HttpClient instance obtained for the Context,
 * which posts the request object under the given key with the Handler. Checked exceptions from
 * that call propagate to the caller.
 */
package com.android.pub.business.model.impl;

import android.content.Context;
import android.os.Handler;

import com.android.pub.business.model.IModel;
import com.android.pub.net.HttpClient;
import com.android.pub.net.request.IRequestVO;

public class Model implements IModel {

    @Override
    public void request(Context context, IRequestVO paramRequestVO, String requestKey, Handler responseHandler) throws NoSuchFieldException, ClassNotFoundException {
        HttpClient.getInstance(context).requestTextByPost(context, responseHandler, requestKey, paramRequestVO);
    }


}
