/*
 * Shows a web-based answer check in a WebView and turns the page's callbacks into binding or skip
 * requests. initVariables builds the page URL from a base address plus fields parsed from the
 * app's JSON request header, and loadData loads it. The page calls back through the jsObject
 * bridge, and the main-thread handler then asks BindIcfPresenter for the binding. The title-bar
 * skip text instead sends the skip step through the same presenter. Both requests come back to
 * onServerMessage, which saves local flags and either opens HomeActivity or returns RESULT_OK,
 * depending on from.
 */
package yzhl.com.hzd.login.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.business.response.me.BindIcfResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.app.SharedUtil;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.google.gson.Gson;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.me.IBindIcfView;
import yzhl.com.hzd.me.bean.BindBean;
import yzhl.com.hzd.me.bean.UpdateTipsBean;
import yzhl.com.hzd.me.presenter.BindIcfPresenter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class BindAnswerActivity extends AbsActivity implements View.OnClickListener, IBindIcfView {

    private PatientInfoBean mInfoBean;
    private BindBean mBindBean;
    private UpdateTipsBean mUpdateTipsBean;
    private BindIcfPresenter mIcfPresenter;

    private WebView webView;
    private StringBuffer sb;
    private HomeTitleBar mHomeTitleBar;

    /**
     * Read from the "from" extra, default 0. The values 2, 3 and 4 offer skipping, select htmlType
     * "1" and send the user to HomeActivity on exit; any other value selects "2" and returns
     * RESULT_OK to the caller.
     */
    int from;

    /**
     * Sent to the page as the htmlType query parameter; initVariables always overwrites this
     * default.
     */
    private String htmlType = "1";

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed first, whatever the response; responses with any other
        // server code are ignored.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("SynchronizeTips".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    //bind存本地   1：完成，2：跳过
                    SharedUtil.putString(this, "bind", NumberUtils.toString(mUpdateTipsBean.getIsTips()));
                    // isTips 1 and 2 lead to the same navigation; any other value is stored but
                    // keeps the screen open. Example: skipping sets isTips 2, so "2" is stored
                    // and, with from 3, HomeActivity opens.
                    if (mUpdateTipsBean.getIsTips() == 1) {
                        if (from == 2 || from == 3 || from == 4){
                            startActivity(new Intent(BindAnswerActivity.this, HomeActivity.class));
                            finish();
                        }else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else if (mUpdateTipsBean.getIsTips() == 2) {
                        //存在本地 跳过
                        if (from == 2 || from == 3 || from == 4){
                            startActivity(new Intent(BindAnswerActivity.this, HomeActivity.class));
                            finish();
                        }else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                } else {
                    // Falls back to a fixed retry text when the server message is null or empty.
                    ToastUtil.showLongToast(this, StringUtil.isNullOrEmpty(iResponseVO.getMessage()) ? "请求出错，请重试" : iResponseVO.getMessage());
                }
            } else if ("SynchronizeIndex".equals(iResponseVO.getServerCode())) {
                // This log is written before the status is checked, so it also appears for failed
                // replies.
                LogUtil.error("绑定icf", "=" + "成功");
                if (200 == iResponseVO.getStatus()) {
                    // Assumes every successful SynchronizeIndex reply is a BindIcfResponse
                    // carrying the new icf.
                    BindIcfResponse response = (BindIcfResponse) iResponseVO;
                    String icf = response.getIcf();

                    AuthorizationManager.setUserIcf(BindAnswerActivity.this, icf);
                    AuthorizationManager.setPatientType(BindAnswerActivity.this, 1);
                    // After a successful binding, the local bind flag is reset to an empty string.
                    SharedUtil.putString(BindAnswerActivity.this, "bind", "");

                    ToastUtil.showShortToast(this, "绑定成功！");

                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showLongToast(this, StringUtil.isNullOrEmpty(iResponseVO.getMessage()) ? "请求出错，请重试" : iResponseVO.getMessage());
                }
            }
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_answer);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleText("答题验证");
        mHomeTitleBar.setOnSettingListener(this);
        // Only reads from correctly if initVariables has already set it; otherwise from is still 0
        // and the skip text never appears.
        if (from == 2 || from == 3 || from ==4){
            mHomeTitleBar.setRightText("跳过", 0xff5a5a5a);
            mHomeTitleBar.setOnMessageTextViewListener(this);
        }

        webView = (WebView) findViewById(R.id.web_view);
        // The custom client keeps links on the answer site inside the WebView and refuses pages
        // with certificate errors.
        webView.setWebViewClient(new newWebViewClient());
        WebSettings settings = webView.getSettings();

        // JavaScript must be on, or the page cannot call the jsObject bridge.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // The page reaches the bridge under the name "jsObject"; only its @JavascriptInterface
        // methods are callable.
        webView.addJavascriptInterface(new jsObject(), "jsObject");
    }

    @Override
    protected void initVariables() {
        mInfoBean = (PatientInfoBean) getIntent().getSerializableExtra("patientInfo");
        mBindBean = new BindBean();
        mUpdateTipsBean = new UpdateTipsBean();
        mIcfPresenter = new BindIcfPresenter(this);

        from = getIntent().getIntExtra("from",0);

        if (from == 2 || from == 3 || from == 4){
            htmlType = "1";
        }else {
            htmlType = "2";
        }

        try {
            // If any step in this block throws, the exception is only printed and sb keeps what
            // was appended so far, for example just the base URL.
            sb = new StringBuffer(Constant.URL.bind_icf_answer);
            String header = HttpClient.getRequestHeader(this);
            Gson gson = new Gson();
            // The request header is a JSON string; Gson maps its fields by name onto
            // CommonHeaderBean.
            CommonHeaderBean bean = gson.fromJson(header, CommonHeaderBean.class);
            // Example: with htmlType "2" the URL becomes
            // base?htmlType=2&deviceId=…&appToken=…&appVersion=…&clientType=…, with values
            // appended as they are.
            sb.append("?htmlType=" + htmlType).append("&deviceId=" + bean.getDeviceId()).append("&appToken=" + bean.getAppToken()).append("&appVersion=" + bean.getAppVersion()).append("&clientType=" + bean.getClientType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        // Also called again after any RESULT_OK activity result, which reloads the page from the
        // start.
        webView.loadUrl(sb.toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_title_set_image:
                // mIcf is set by the bridge; while it is empty the screen closes without a result,
                // otherwise the icf is returned to the caller.
                if (TextUtils.isEmpty(mIcf)) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("icf", mIcf);
                    setResult(RESULT_OK, intent);
                    finish();

                }
                break;
            case R.id.home_title_message_text:
                // Skipping is sent as isTips 2; the reply arrives in onServerMessage under
                // SynchronizeTips.
                mUpdateTipsBean.setIsTips(2);
                mIcfPresenter.jumpStep(requestHandler);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public BindBean getBindBena() {
        return mBindBean;
    }

    @Override
    public UpdateTipsBean getUpdateBean() {
        return mUpdateTipsBean;
    }

    /**
     * Left empty, so the system back key does nothing; the screen closes only through the title
     * back image, a server reply or a page callback.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Written from bridge callbacks and read by onClick on the main thread.
     */
    String mIcf = "";
    //支持javascript
    class jsObject {
        @JavascriptInterface
        public void homePageAndBinding(String icf) {
            // Bridge calls arrive off the main thread, so the icf is passed to mHandler with what
            // 100 rather than handled here.
            Message msg = new Message();
            msg.what = 100;
            msg.obj = icf;
            LogUtil.error("绑定icf", "=" + icf);
            mIcf = icf;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void goHomePage() {
            // HomeActivity is opened only for from 2, 3 or 4; the screen is finished in every
            // case.
            if (from == 2 || from == 3 || from ==4){
                startActivity(new Intent(BindAnswerActivity.this, HomeActivity.class));
            }
            finish();
        }

        @JavascriptInterface
        public void icfForward(String icf) {
            mIcf = icf;
            // Once the page reports an icf, skipping is no longer offered. The bridge runs on its
            // own thread, so the title bar changes on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHomeTitleBar.setRightTextViewVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void icfBack() {
            // Closes the screen without setting a result.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to RESULT_OK from any request code.
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    private class newWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.error("url=", "" + url);
            if (isAnswerSiteUrl(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        private boolean isAnswerSiteUrl(String url) {
            if (url == null) {
                return false;
            }
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(String.valueOf(Constant.URL.bind_icf_answer));
            return target.getHost() != null
                    && target.getHost().equalsIgnoreCase(base.getHost())
                    && target.getScheme() != null
                    && target.getScheme().equalsIgnoreCase(base.getScheme());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error, so such a page stays blank.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Returning null lets the WebView fetch every resource normally.
            return null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Target for the Gson parse of the request header; only deviceId, appToken, appVersion and
     * clientType are used in the URL.
     */
    class CommonHeaderBean {

        /**
         * appToken : string
         * appType : 0
         * appVersion : 0
         * clientType : 0
         * deviceId : string
         * serviceCode : string
         */

        private String appToken;
        private int appType;
        private int appVersion;
        private int clientType;
        private String deviceId;
        private String serviceCode;

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public int getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(int appVersion) {
            this.appVersion = appVersion;
        }

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }
    }

    /**
     * The handler is bound to the looper of the thread creating the activity, the main thread, so
     * its work can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    String icf = (String) msg.obj;
                    mBindBean.setIcfNo(icf);
                    // Once an icf has been reported, skipping is no longer offered, then the
                    // binding request is sent; its reply comes back as SynchronizeIndex.
                    mHomeTitleBar.setRightTextViewVisibility(View.GONE);
                    mIcfPresenter.getIcfInfo(requestHandler);
                    break;
            }
        }
    };
}
