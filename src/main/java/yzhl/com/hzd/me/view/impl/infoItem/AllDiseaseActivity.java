/*
 * Shows a web page for choosing a hospital, complications, merged diseases or current symptoms for
 * a patient record, then sends the edited record back to the caller. initVariables reads the
 * "patientInfo" record and the "position" extra, and builds endUrl from the record's current
 * values. initViews then loads that URL into a WebView that has a "jsObject" bridge. The title-bar
 * confirm button runs the page's saveOnClick(), and the page answers through getChoiceData, which
 * writes the pick into the record, returns it as "updateInfo" with RESULT_OK and closes the
 * screen. Through GetAllData the page can also fetch the request header, but only while the page
 * shown has the start URL's origin.
 */
package yzhl.com.hzd.me.view.impl.infoItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/*
 * 所有Disease的展示界面
 */
public class AllDiseaseActivity extends AbsActivity implements View.OnClickListener{
    private WebView mWebView;

    /**
     * endUrl is the start page built in initVariables and the reference origin for
     * isSameOriginAsStart; header is the value GetAllData hands to the page.
     */
    private String endUrl,header;
    private PatientInfoBean mInfoBean;//传过来的数据对象
    /**
     * Only 8, 12, 13 and 14 select a field; any other value, including the -1 default, builds no
     * URL and sets no title.
     */
    private int mPosition;//跳转界面的位置
    /**
     * onPageStarted writes this on the UI thread, while GetAllData reads it on the WebView's
     * separate bridge thread, so volatile makes the latest page address visible there.
     */
    private volatile String mPageUrl;//当前加载的页面地址

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_disease);
        // The title switch reads mPosition, so initVariables must already have run; the same value
        // also drives endUrl and getChoiceData.
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.all_disease_bar);
        //界面标题
        switch (mPosition) {
            case 8: //医院
                titleBar.setTitleText("医院");
                break;
            case 12: //并发症
                titleBar.setTitleText("并发症");
                break;
            case 13: //合并疾病
                titleBar.setTitleText("合并疾病");
                break;
            case 14: //目前症状
                titleBar.setTitleText("目前症状");
                break;
            default:
                break;
        }
        titleBar.setOnSettingListener(this); //设置返回监听

        //标题栏的保存按钮
        Button btnSetting = new Button(this);
        btnSetting.setText("确定");
        btnSetting.setTextColor(0xFF5A5A5A);
        btnSetting.setId(R.id.all_disease_save);
        btnSetting.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnSetting.setLayoutParams(layoutParams);
        btnSetting.setOnClickListener(this);
        titleBar.addView(btnSetting);

        //webview
        mWebView = (WebView) findViewById(R.id.all_disease_webview);
        //webview配置
        mWebView.getSettings().setJavaScriptEnabled(true);// 扩展js功能
        mWebView.getSettings().setSupportZoom(true);// 支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);// 页面支持多点触屏缩放
        mWebView.getSettings().setUseWideViewPort(true);// 按照html标签中设置的viewport宽度显示
        mWebView.getSettings().setDomStorageEnabled(true);// 启用DOM缓存
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //js打开多窗口
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置自适应 单列显示
        mWebView.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
        mWebView.getSettings().setLoadWithOverviewMode(true);//让界面适应手机屏幕
        // The app cache is disabled and LOAD_NO_CACHE is set, so each visit fetches the page again
        // with the record's current values in the query.
        mWebView.getSettings().setAppCacheEnabled(false);//缓存禁止
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebChromeClient(new AllMyDiseaseChomeClient());
        // Exposes AllDiseaseObject to page scripts under the name jsObject.
        mWebView.addJavascriptInterface(new AllDiseaseObject(this), "jsObject");
        mWebView.setWebViewClient(new WebViewClient() { //如果不配置,会使用系统自带的webview打开
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records each page's address as soon as it starts loading, so GetAllData checks
                // the page now shown, not the first one.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        // endUrl stays null when the position is not one of the four handled values.
        mWebView.loadUrl(endUrl);
    }

    /**
     * Compares scheme and host ignoring case, and compares port exactly. Uri.getPort gives -1 when
     * no port is written, so a page that names :443 does not match a start URL with no port, even
     * on the same https host. A null on either side counts as no match.
     */
    private boolean isSameOriginAsStart(String url) {
        if (url == null || endUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri start = Uri.parse(endUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(start.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(start.getHost())
                && page.getPort() == start.getPort();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.all_disease_save: //标题栏的保存
                // Runs the page's own saveOnClick(); the result arrives later through
                // getChoiceData, not here.
                mWebView.loadUrl("javascript:saveOnClick()");
                break;
            case R.id.home_title_set_image:
                // The back icon closes the screen without calling setResult, so the caller gets no
                // updated record.
                finish();
                break;
        }
    }

    @Override
    protected void initVariables() {
        // Read once here; GetAllData later gives this cached value to the page.
        header = HttpClient.getRequestHeader(this);
        //更新的数据对象
        mInfoBean = (PatientInfoBean) getIntent().getSerializableExtra("patientInfo");
        //跳转到该界面的位置
        mPosition = getIntent().getIntExtra("position", -1);

        // Each case puts the record's current selection into the query so the page can preselect
        // it. Position 8 sends hid; 12, 13 and 14 share one page, told apart by parentId 1, 2 and
        // 3, each with code and other. A null field is appended as the text "null".
        switch (mPosition) {
            case 8: //医院拼接
                String hospital = mInfoBean.gethId();
                endUrl = Constant.URL.USER_INFO_HOSPITAL + "?hid=" + hospital;
                break;
            case 12: //并发症拼接
                String complications = mInfoBean.getComplications(); //并发症
                String complicationsOther = mInfoBean.getComplicationsOther(); //自定义
                endUrl = Constant.URL.USER_INFO_COMPLICATIONS + "?parentId=1&code=" + complications + "&other=" + complicationsOther;
                break;
            case 13: //合并疾病拼接
                String mergerDisease = mInfoBean.getMergerDisease(); //合并疾病
                String mergerDiseaseOther = mInfoBean.getMergerDiseaseOther(); //其他
                endUrl = Constant.URL.USER_INFO_COMPLICATIONS + "?parentId=2&code=" + mergerDisease + "&other=" + mergerDiseaseOther;
                break;
            case 14: //目前症状拼接
                String currentSymptoms = mInfoBean.getCurrentSymptoms(); //目前症状
                String currentSymptomsName = mInfoBean.getCurrentSymptomsName(); //自定义
                endUrl = Constant.URL.USER_INFO_COMPLICATIONS + "?parentId=3&code=" + currentSymptoms + "&other=" + currentSymptomsName;
                break;

        }
    }

    @Override
    protected void loadData() {

    }

    //对象
    public class AllDiseaseObject{
        private Context mContext;


        public AllDiseaseObject(Context context){
            mContext = context;

        }
        /**
         * Expects JSON with "key" (id) and "value" (display name), plus an optional "other". A
         * missing key or value throws JSONException, which is only printed, so the screen stays
         * open and nothing is returned. An absent or null "other" becomes "", and position 14
         * ignores it.
         */
        @JavascriptInterface  //选择后获取数据
        public void getChoiceData(String json){
            //需要传回到个人信息界面的数据
            try {
                JSONObject jsonObject = new JSONObject(json);
                String mNameId = jsonObject.getString("key");//ID
                String mValue = jsonObject.getString("value");//显示的value
                String other = "";
                //当传入存在other
                if (!jsonObject.isNull("other")) {
                    other = jsonObject.getString("other");
                }

                switch (mPosition) {
                    case 8: //医院
                        //修改数据
                        mInfoBean.sethId(mNameId);
                        mInfoBean.setHospitalName(mValue);
                        break;
                    case 12: //并发症
                        mInfoBean.setComplications(mNameId);
                        mInfoBean.setComplicationsName(mValue);
                        mInfoBean.setComplicationsOther(other);
                        break;
                    case 13: //合并疾病
                        mInfoBean.setMergerDisease(mNameId);
                        mInfoBean.setMergerDiseaseName(mValue);
                        mInfoBean.setMergerDiseaseOther(other);
                        break;
                    case 14: //目前症状
                        mInfoBean.setCurrentSymptoms(mNameId);
                        mInfoBean.setCurrentSymptomsName(mValue);
                        break;

                }
                //更新数据
                Intent intent = getIntent();
                intent.putExtra("updateInfo",mInfoBean);
                setResult(RESULT_OK, intent);
                // Closes right after a successful pick, so one save round trip returns one
                // selection.
                finish(); //关闭当前界面
            } catch (JSONException e){
                e.printStackTrace();
            }
        }

        //网络请求的Header值
        @JavascriptInterface
        public String GetAllData(){
            // Returns "" instead of the header whenever the current page differs from endUrl in
            // scheme, host or port, and also before any page has started.
            if (!isSameOriginAsStart(mPageUrl)) {
                return "";
            }
            return header;
        }
    }


    //alert()提示
    class AllMyDiseaseChomeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult
                result) {
            // Confirms every alert at once and returns true, so no dialog is shown and the page's
            // script carries on as if OK had been pressed.
            result.confirm();
            return true;
        }
    }
}
