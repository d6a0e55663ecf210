/*
 * Produces the encrypted param string that carries a request's parameters. get optionally adds the
 * stored login token, serializes the parameter object to JSON, compresses it with ZipUtil and
 * encrypts the result with DES3D. It uses the stored DES key when auth is set and that key is
 * non-empty, otherwise AuthorizationManager.defaultKey. HttpResponse.getResponseVO reverses the
 * same steps with the same key choice.
 */
package com.android.pub.net.request;

import android.content.Context;
import android.util.Log;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.java.JacksonUtil;
import com.android.pub.util.java.ZipUtil;
import com.android.pub.util.secret.DES3D;

import java.io.Serializable;

public class RequestBody implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * @Fields tag : Tag
     */
    private static String tag = RequestBody.class.getSimpleName();

    /**
     * @Fields param : json后的参数
     */
    private String param;


    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Private, so instances come only from get.
     */
    private RequestBody() {
    }

    /**
     * @Title get
     * @Description 创建RequestBody
     * @param context
     * @param requestParams
     * @param auth
     * @param autoSetUser
     * @param serviceCode
     * @return RequestBody
     */
    public static RequestBody get(Context context, IRequestVO requestParams,
                                  boolean auth, boolean autoSetUser, String serviceCode) {
        if (autoSetUser) {
            // A stored user id of -1, or a null parameter object, skips the login token and logs a
            // warning, but the body is still built.
            if (AuthorizationManager.getUserId(context).intValue() == -1
                    || requestParams == null) {
                Log.w(tag, "自动设置User,未获得本地存储的用户信息");
            } else {
                requestParams.setLoginToken(AuthorizationManager
                        .getLoginToken(context));
            }
        }
        RequestBody requestBody = new RequestBody();
        String jsonParams = JacksonUtil.toJson(requestParams);
        String encryptParams = "";
        try {
            if (auth) {
                String desKey = "";
                // An empty stored key falls back to defaultKey, the same key used when auth is
                // false.
                if (!AuthorizationManager.getDesKey(context).equals(""))
                    desKey = AuthorizationManager.getDesKey(context);
                else
                    desKey = AuthorizationManager.defaultKey;
                encryptParams = DES3D.encrypt(ZipUtil.compress(jsonParams),
                        desKey);
            } else {
                encryptParams = DES3D.encrypt(ZipUtil.compress(jsonParams),
                        AuthorizationManager.defaultKey);
            }
            requestBody.setParam(encryptParams);
        } catch (Exception e) {
            e.printStackTrace();
            requestBody
                    .setParam("Request body secret exception!");
        }
        return requestBody;
    }

}
