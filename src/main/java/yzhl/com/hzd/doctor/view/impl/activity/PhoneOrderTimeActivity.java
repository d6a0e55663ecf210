/*
 * Shows a web page for choosing a new appointment time. initVariables reads doctorId, infoId and
 * taskId from the intent, and initViews loads the page with those values, isChange=2 and the
 * request header fields as query parameters. The page answers through the object bound as
 * jsObject, whose getChoiceData hands the chosen range back to the caller as a result and closes
 * the screen. Server messages and loadData do nothing here.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.JacksonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.HttpHeader;

public class PhoneOrderTimeActivity extends AbsActivity implements View.OnClickListener {

    private int mTaskId,mInfoId;
    private String mDoctorId;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_order_time);

        HomeTitleBar titleBar= (HomeTitleBar) findViewById(R.id.update_time_bar);
        titleBar.setTitleText("选择预约时间");
        titleBar.setOnSettingListener(this);

        WebView  mWebview = (WebView) findViewById(R.id.webView_update_time);
        // JavaScript must be enabled for the page to call jsObject, and LOAD_NO_CACHE with the app
        // cache off makes the page load from the network each time.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        // 不显示屏幕缩放控件
        mWebview.getSettings().setDisplayZoomControls(false);
        // 设置此属性后，页面将被缩放以适应屏幕的宽度
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setAppCacheEnabled(false);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.addJavascriptInterface(
                new PhoneOrderTimeActivity.AllDiseaseObject(this),
                "jsObject");

        // Each value is appended as it is; for example, doctorId "7", infoId 3 and taskId 5 give
        // "?doctorId=7&infoId=3&taskId=5&isChange=2" followed by the header fields, and missing
        // int extras appear as -1.
        mWebview.loadUrl(Constant.URL.PAY_USER_ORDER+"?doctorId="+mDoctorId+"&infoId="+mInfoId+"&taskId="
                +mTaskId+"&isChange=2"+getHeader());

    }

    @Override
    protected void initVariables() {
        mDoctorId=getIntent().getStringExtra("doctorId");
        mInfoId=getIntent().getIntExtra("infoId",-1);
        mTaskId=getIntent().getIntExtra("taskId",-1);

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The title bar's setting listener is this activity, and only this image id closes the
            // screen, with no result set.
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    public String getHeader(){
        // The header JSON from HttpClient is parsed into HttpHeader, and each of its four fields
        // becomes an "&name=value" pair so the string can follow existing query parameters.
        String str=HttpClient.getRequestHeader(this);
        HttpHeader object = (HttpHeader) JacksonUtil.toObject(str,HttpHeader.class);
        StringBuilder builder=new StringBuilder();
        builder.append("&deviceId="+object.getDeviceId())
                .append("&appToken="+object.getAppToken())
                .append("&appVersion="+object.getAppVersion())
                .append("&clientType="+object.getClientType());
        return builder.toString();
    }
    public class AllDiseaseObject {
        private Context mContext;

        public AllDiseaseObject(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void getChoiceData(String data) {
            try {
                JSONObject object=new JSONObject(data);
                // On any JSONException, including malformed JSON, the trace is printed and no
                // result is set, so the screen stays open.
                String newStartTime=object.getString("newStartTime");
                String newEndTime=object.getString("newEndTime");
                // 缺少该字段时按解析失败处理
                object.getString("newInfoId");

                Intent intent=new Intent();
                // For example, newStartTime "09:00" and newEndTime "09:30" return time
                // "09:00..09:30"; newInfoId is checked but not returned.
                intent.putExtra("time",newStartTime+".."+newEndTime);

                setResult(RESULT_OK,intent);
                finish();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
