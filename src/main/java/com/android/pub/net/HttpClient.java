/*
 * Sends app API requests through one shared Volley queue and reports each result to the caller's
 * Handler as a Message; it also loads images through a shared ImageLoader. getInstance must run
 * first, because it creates the queue, the image loader and the singleton that the request and
 * image methods rely on. A request resolves its serverCode by reflection to a ServerCode field
 * whose RequestConfig annotation gives the URL path and the response class. That path is joined to
 * a host chosen by env in the assets properties file. Volley callbacks store the request's soft
 * Handler reference in a shared field, which sendTouser and sendException then read.
 */
package com.android.pub.net;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.android.pub.R;
import com.android.pub.annotation.RequestConfig;
import com.android.pub.business.ServerCode;
import com.android.pub.net.bitmap.LruBitmapCache;
import com.android.pub.net.request.HttpRequest;
import com.android.pub.net.request.IRequestVO;
import com.android.pub.net.response.HttpResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.java.JacksonUtil;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class HttpClient {

    public static final int RESULT_OK = 200;
    public static final int RESULT_ERROR = 201;

    /**
     * Message.what values sent to the caller's Handler; server codes map onto them, e.g. server
     * code -3 arrives as 293 and -1 as 292.
     */
    public static final int HTTP_NET_EXCEPTION = 291;// 网络异常
    public static final int HTTP_SERVER_EXCEPTION = 292;// 服务器异常
    public static final int HTTP_LOGIN_EXCEPTION = 293;// 登录失效
    public static final int HTTP_DATA_EXCEPTION = 294;// 后台数据传输出错
    public static final int HTTP_ACCOUNT_EXCEPTION = 295;// 账号密码错误

    public static final int CLIENT_TYPE_ANDROID = 1;// 客户端android

    /**
     * Values of the code field in a parsed HttpResponse, switched on in requestText.
     */
    public static final int SERVER_ERROR = -1;//逻辑异常
    public static final int SERVER_SUCCESS= 1;// 成功
    public static final int SERVER_ACCOUNT = -2;// 账号密码错误
    public static final int SERVER_LONGIN = -3;// 登录失效

    /**
     * Shared by all callers; getInstance creates it once and nothing here replaces it.
     */
    private static RequestQueue mQueue = null;                             // 队列
    private static ImageLoader imageLoader = null;
    private static HttpClient httpClient = null;                            // httpClient对象

    private static String tag = HttpClient.class.getSimpleName();

    /**
     * Public and not final, so assigning another name before configUrl, getAppStore or getHttpEnv
     * makes them read that assets file instead.
     */
    public static String HTTP_PROPERTY_FILE_NAME = "appConfig.properties";//配置文件名称
    public static int APP_TYPE = -100;//应用系统
    
    /**
     * Shared across requests: each Volley callback first writes its own request's handler
     * reference here, so sendTouser and sendException reach that request's Handler.
     */
    private SoftReference<Handler> requestHandler;

    /**
     * Creates the queue, image loader and singleton on first use; the Context matters only for the
     * call that builds the queue, and later calls ignore it.
     */
    public static HttpClient getInstance(Context context) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }

        if(imageLoader == null){
            imageLoader = new ImageLoader(mQueue, new LruBitmapCache());
        }

        if (httpClient == null) {
            httpClient = new HttpClient();
        }

        return httpClient;
    }

    /**
     * Builds a header with an empty service code and the installed app's version code, and returns
     * it as JSON.
     */
    public static String getRequestHeader(Context context){
        HttpRequest httpRequest = HttpRequest.get();
        httpRequest.setHeader(context, "", AppUtil.getAppVersionCode(context, context.getPackageName()));
        return JacksonUtil.toJson(httpRequest.getHeader());
    }

    /**
     * Returns the same header as a query fragment starting with '&', e.g.
     * "&deviceId=D&appToken=T&appVersion=V&clientType=C&appStore=S"; values are appended
     * unencoded, and a null one appears as the text null.
     */
    public static String getRequestHeaderForString(Context context){
        HttpRequest httpRequest = HttpRequest.get();
        httpRequest.setHeader(context, "", AppUtil.getAppVersionCode(context, context.getPackageName()));
        StringBuffer sb = new StringBuffer();
        sb.append("&deviceId=");
        sb.append(httpRequest.getHeader().getDeviceId());
        sb.append("&appToken=");
        sb.append(httpRequest.getHeader().getAppToken());
        sb.append("&appVersion=");
        sb.append(httpRequest.getHeader().getAppVersion());
        sb.append("&clientType=");
        sb.append(httpRequest.getHeader().getClientType());
        sb.append("&appStore=");
        sb.append(httpRequest.getHeader().getAppStore());
        return sb.toString();
    }

    /**
     * 请求服务器数据，结果通过mHandler回传
     */
    private void requestText(int requestType,final Context context, final Handler mHandler, final String serverCode,
                        IRequestVO requestVO) throws NoSuchFieldException, ClassNotFoundException {
        // With a null Context nothing is sent and the Handler never hears back.
        if (context != null) {
            // The handler is held softly for this request only.
            final SoftReference<Handler> handlerRef = new SoftReference<Handler>(mHandler);

            final HttpRequest httpRequest = HttpRequest.get();
            httpRequest.setHeader(context, serverCode, AppUtil.getAppVersionCode(context, context.getPackageName()));
            httpRequest.setBody(context, requestVO,false,false);
 
            // serverCode must name a declared field of ServerCode, or NoSuchFieldException
            // propagates to the caller; that field's RequestConfig annotation supplies the URL
            // path and the response class used to parse a success.
            Field field=ServerCode.class.getDeclaredField(serverCode);
            final RequestConfig annotation=field.getAnnotation(RequestConfig.class);
            LogUtil.error(tag, "servercode注解response值" + annotation.response());
            LogUtil.error(tag, "servercode注解url值" + annotation.url() );

            // Throws RuntimeException if the assets config, its env or the host for that env is
            // missing.
            String urlString = configUrl(context,annotation.url());
            // For GET the whole request JSON goes into the URL, joined with '&' rather than '?',
            // so only a path that already holds a query yields a well-formed query string. POST
            // sends the JSON as a form field through getParams instead.
            if(requestType == Request.Method.GET){
                String data = JacksonUtil.toJson(httpRequest);
                LogUtil.error(tag, "请求参数的json>>>>" +data);
                urlString+="&data="+data;
            }

            LogUtil.error(tag, "请求的URL》》》》" + urlString);
            StringRequest stringRequest = new StringRequest(requestType,
                    urlString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Must happen before any send helper runs, because those helpers read the
                    // shared field rather than handlerRef.
                    requestHandler = handlerRef;
                    LogUtil.error(tag, "接口返回的原始串>>>>>>>" + response);
                    try {
                        if (response != null) {
                            // If parsing fails, the resulting exception is caught below and
                            // reported as HTTP_DATA_EXCEPTION.
                            HttpResponse httpResponse = (HttpResponse) JacksonUtil.toObject(response,
                                    HttpResponse.class);
                            httpResponse.setServiceCode(serverCode);
                            httpResponse.setResponseVOClass(annotation.response());
                            LogUtil.debug("SERVER_LONGIN", "httpResponse.getCode()"+httpResponse.getCode());
                            // Any code other than the four handled ones sends nothing, so the
                            // caller gets no callback for it.
                            switch (httpResponse.getCode()) {
                                case SERVER_SUCCESS:// 业务成功
                                   // Success is delivered with what left at 0 and the parsed
                                   // IResponseVO as obj, tagged with the service code; a null
                                   // result is reported as HTTP_DATA_EXCEPTION instead.
                                   IResponseVO iResponseVO = httpResponse.getResponseVO(context,httpResponse,httpResponse.isAuth());
                                    if (null != iResponseVO) {
                                        iResponseVO.setServerCode(httpResponse.getServiceCode());
                                        sendTouser(iResponseVO);
                                    } else {
                                        sendException(HTTP_DATA_EXCEPTION);// 数据返回失败
                                    }
                                    break;
                                // Failure codes pass the server's message text as obj, so the
                                // caller can show it.
                                case SERVER_LONGIN:// 登录失效
                                    if (requestHandler != null) {
                                        Message message = requestHandler.get().obtainMessage();
                                        message.obj = httpResponse.getMessage();
                                        message.what = HTTP_LOGIN_EXCEPTION;
                                        requestHandler.get().sendMessage(message);
                                    }
                                    break;
                                case SERVER_ERROR:// 错误信息
                                    if (requestHandler != null) {
                                        Message message = requestHandler.get().obtainMessage();
                                        message.obj = httpResponse.getMessage();
                                        message.what = HTTP_SERVER_EXCEPTION;
                                        requestHandler.get().sendMessage(message);
                                    }
                                    break;
                                case SERVER_ACCOUNT:// 账号错误
                                    if (requestHandler != null) {
                                        Message message = requestHandler.get().obtainMessage();
                                        message.obj = httpResponse.getMessage();
                                        message.what = HTTP_ACCOUNT_EXCEPTION;
                                        requestHandler.get().sendMessage(message);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // A null body counts as a network failure.
                            sendException(HTTP_NET_EXCEPTION);
                        }
                    } catch (Exception e) {
                        LogUtil.error(tag,"HttpClient.HTTP_NET_EXCEPTION,网络异常");
                        e.printStackTrace();
                        sendException(HTTP_DATA_EXCEPTION);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley failure, such as a timeout, no connection or an error HTTP
                    // status, becomes HTTP_NET_EXCEPTION with no obj.
                    requestHandler = handlerRef;
                    LogUtil.error(tag, error.getMessage() + "      .....................");
                    sendException(HTTP_NET_EXCEPTION);
                }
            }) {

                // 以data参数传递请求的json
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley asks for these params only when building a POST or PUT body, so for
                    // GET this map goes unused; the JSON is serialized here, at send time.
                    Map<String, String> params = new HashMap<String, String>();

                    String data = JacksonUtil.toJson(httpRequest);
                    params.put("data", data);

                    LogUtil.error(tag, "请求参数的json>>>>" + data);
                    return params;
                }

            };
            // 10 s timeout with zero retries, so each request is sent at most once and a failure
            // is reported after that single attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Tagging by service code lets cancelAll(serverCode) drop pending requests of that
            // kind; a cancelled request gets no callback.
            stringRequest.setTag(serverCode);
            mQueue.add(stringRequest);
        }
    }

    public void requestTextByPost(final Context context, final Handler mHandler, final String serverCode,
                              IRequestVO requestVO)throws NoSuchFieldException, ClassNotFoundException{
        requestText(Request.Method.POST,context,mHandler,serverCode,requestVO);
    }

    public void requestTextByGet(final Context context, final Handler mHandler, final String serverCode,
                              IRequestVO requestVO)throws NoSuchFieldException, ClassNotFoundException{
        requestText(Request.Method.GET,context,mHandler,serverCode,requestVO);
    }

    /**
     * Does nothing before getInstance has created the queue.
     */
    public void cancelAll(String tag) {
        if (mQueue != null) {
            mQueue.cancelAll(tag);
        }
    }

    /**
     * Skips silently when no handler reference has been stored yet.
     */
    private void sendTouser(IResponseVO iResponseVO) {
        if (requestHandler != null) {
            Message message = requestHandler.get().obtainMessage();
            message.obj = iResponseVO;
            requestHandler.get().sendMessage(message);
        }
    }

    /**
     * Checks both the reference and its referent, so a Handler collected under memory pressure
     * just drops the error.
     */
    private void sendException(int exceptionCode) {
        Handler handler = requestHandler != null ? requestHandler.get() : null;
        if (handler != null) {
            handler.sendEmptyMessage(exceptionCode);
        }
    }

    /**
     * Requires getInstance to have run, because imageLoader is only set there. A null or empty URL
     * shows the default image without a request; otherwise that image is shown while loading and
     * again on error.
     */
    public static void requestImage(final ImageView iamgeView, String url) {
        if(StringUtil.isNullOrEmpty(url)){
            iamgeView.setImageResource(R.drawable.post_default_iamge);
        }else{
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(iamgeView,
                    R.drawable.post_default_iamge, R.drawable.post_default_iamge);
            imageLoader.get(url, listener);
        }
    }

    /**
     * Unlike requestImage, there is no empty-URL check. Volley may call onResponse at once with a
     * null bitmap when the image is not cached, so the rotate icon stands in until the bitmap
     * arrives; a failed load shows the delete icon.
     */
    public static void requestImageForImageSwitcher(final ImageSwitcher iamgeView, String url) {
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    Drawable drawable = new BitmapDrawable(response.getBitmap());
                    iamgeView.setImageDrawable(drawable);
                } else {
                    iamgeView.setImageResource(android.R.drawable.ic_menu_rotate);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                iamgeView.setImageResource(android.R.drawable.ic_delete);
            }
        });
    }


    /**
     * 得到请求的URL
     * @param urlString 接口地址的后面部分
     * */
    public static String configUrl(Context context,String urlString) {
        // The properties are read again on every call.
        Properties properties= AppUtil.getPropertyFromAssets(context,HTTP_PROPERTY_FILE_NAME);
        if(properties==null){
            throw new RuntimeException("未能在assets目录下找到配置文件"+HTTP_PROPERTY_FILE_NAME);
        }
        String env=properties.getProperty("env");
        String host;
        String url;
        // env selects which host key is used; e.g. env=test with test_host H and path P returns
        // HP, with no separator added, so the slash must come from one side.
        if("dev".equals(env)){//开发环境
            host=properties.getProperty("dev_host");
            if(TextUtils.isEmpty(host)){
                throw new RuntimeException("未能在配置文件中找到网络dev_host地址配置");
            }
            url=host+urlString;
        }else if("test".equals(env)){
            host=properties.getProperty("test_host");
            if(TextUtils.isEmpty(host)){
                throw new RuntimeException("未能在配置文件中找到网络test_host地址配置");
            }
            url=host+urlString;
        }else if("pro".equals(env)){
            host=properties.getProperty("pro_host");
            if(TextUtils.isEmpty(host)){
                throw new RuntimeException("未能在配置文件中找到网络pro_host地址配置");
            }
            url=host+urlString;
        }else{
            throw new RuntimeException("未能在配置文件中找到env环境配置");
        }
        return url;
    }

    /**
     * 获取应用市场
     */
    public static String getAppStore(Context context) {
        Properties properties = AppUtil.getPropertyFromAssets(context, HTTP_PROPERTY_FILE_NAME);
        if (properties == null) {
            throw new RuntimeException("未能在assets目录下找到配置文件" + HTTP_PROPERTY_FILE_NAME + "appstore");
        }
        // Returns null when the appstore key is absent; only a missing file throws.
        return properties.getProperty("appstore");
    }

    /**
     * 获取配置环境
     */
    public static String getHttpEnv(Context context) {
        // Unlike configUrl, this only requires env to be non-empty, not one of dev, test or pro.
        String env = AppUtil.getPropertyFromAssets(context, HTTP_PROPERTY_FILE_NAME, "env");
        if(TextUtils.isEmpty(env)){
            throw new RuntimeException("未能在配置文件中找到env环境配置");
        }
        return env;
    }

}
