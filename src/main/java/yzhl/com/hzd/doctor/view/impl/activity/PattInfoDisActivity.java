/*
 * Lets the user pick one category of disease data on a server web page and returns the choice to
 * the caller. initVariables builds endUrl from the "position" extra (1 complications, 2 merger
 * disease, 3 current symptoms) and the bean's current codes. initViews, which reads mPosition and
 * endUrl and so relies on initVariables having run, sets the title, configures the WebView,
 * registers the bridge as "jsObject" and loads endUrl. The page reports a selection through
 * getChoiceData, which updates the bean, returns it under "paybean" with RESULT_OK and finishes.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.PhonePayBean;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 病患资料的疾病相关
 * ACTION: 病患疾病
 */
public class PattInfoDisActivity extends AbsActivity implements View.OnClickListener{
    HomeTitleBar mHomeTitleBar;
    private WebView mWebView;
    private PhonePayBean mPayBean;
    private String endUrl;
    private int mPosition;
    private String header;
    /**
     * URL of the page currently loading. It is volatile because onPageStarted writes it on the UI
     * thread while JavaScript bridge methods read it on a WebView background thread.
     */
    private volatile String mPageUrl;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patt_info_dis);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.patt_info_bar);
        switch (mPosition){
            case 1:
                mHomeTitleBar.setTitleText("并发症");
                break;

            case 2:
                mHomeTitleBar.setTitleText("合并疾病");
                break;

            case 3:
                mHomeTitleBar.setTitleText("目前症状");
                break;
        }
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setRightText("确定", 0xFF5A5A5A);
        mHomeTitleBar.setOnMessageTextViewListener(this);
        mWebView = (WebView) findViewById(R.id.webView_patt_info);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAppCacheEnabled(false);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebChromeClient(new AllMyDiseaseChomeClient());
        mWebView.addJavascriptInterface(new AllDiseaseObject(this), "jsObject");
        // Set before loading so GetAllData can pass the origin check even before onPageStarted
        // fires.
        mPageUrl = endUrl;
        mWebView.loadUrl(endUrl);
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with the same origin as endUrl stay in the WebView. Others go to an
                // external app through ACTION_VIEW, or are only logged if none handles them, and
                // returning true stops the WebView from loading them.
                if (isAppPage(url)) {
                    return false;
                }
                try {
                    PattInfoDisActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    private boolean isAppPage(String url) {
        if (url == null || endUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(endUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    @Override
    protected void initVariables() {
        header = HttpClient.getRequestHeader(this);
        // The default -1 matches no case, so endUrl stays null, no title is set and isAppPage is
        // false for every URL.
        mPosition = getIntent().getIntExtra("position",-1);
        mPayBean= (PhonePayBean)getIntent().getSerializableExtra("paybean");
        switch (mPosition){
            case 1:
                String complications = mPayBean.getComplications();
                String complicationsOther = mPayBean.getComplicationsOther();
                // Values are concatenated without URL encoding: code "3,5" with empty other gives
                // "...?parentId=1&code=3,5&other=".
                endUrl = Constant.URL.USER_INFO_COMPLICATIONS+"?"+"parentId=1&code="+complications+"&other="+complicationsOther;
                break;

            case 2:
                String mergerDisease = mPayBean.getMergerDisease();
                String mergerDiseaseOther = mPayBean.getMergerDiseaseOther();
                endUrl = Constant.URL.USER_INFO_COMPLICATIONS+"?"+"parentId=2&code="+mergerDisease+"&other="+mergerDiseaseOther;
                break;

            case 3:
                String currentSymptoms = mPayBean.getCurrentSymptoms();
                String currentSymptomsName = mPayBean.getCurrentSymptomsName();
                // For position 3 the other parameter carries the symptoms name.
                endUrl = Constant.URL.USER_INFO_COMPLICATIONS+"?"+"parentId=3&code="+currentSymptoms+"&other="+currentSymptomsName;
                break;
        }
    }

    public class AllDiseaseObject {
        private Context mContext;
        public AllDiseaseObject(Context context){
            mContext = context;
        }

        @JavascriptInterface
        public void getChoiceData(String jsonStr){
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String mNameId = jsonObject.getString("key");
                String mValue = jsonObject.getString("value");
                String other = "";
                if(!jsonObject.isNull("other")){
                    other  = jsonObject.getString("other");
                }

                switch (mPosition){
                    case 1:
                        mPayBean.setComplications(mNameId);
                        mPayBean.setComplicationsName(mValue);
                        mPayBean.setComplicationsOther(other);
                        break;
                    case 2:
                        mPayBean.setMergerDisease(mNameId);
                        mPayBean.setMergerDiseaseName(mValue);
                        mPayBean.setMergerDiseaseOther(other);
                        break;
                    case 3:
                        mPayBean.setCurrentSymptoms(mNameId);
                        mPayBean.setCurrentSymptomsName(mValue);
                        // Position 3 does not store any other-text.
                        break;
                }
                // Reuses the launching intent as the result, so the "position" extra travels back
                // as well.
                Intent intent = getIntent();
                intent.putExtra("paybean",mPayBean);
                setResult(RESULT_OK,intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public String GetAllData(){
            // The header is returned only to a page whose current URL has the same origin as
            // endUrl; otherwise the result is null.
            if (!isAppPage(mPageUrl)) {
                return null;
            }
            return header;
        }
    }

    class AllMyDiseaseChomeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms JavaScript alerts at once without showing a dialog; returning true marks
            // them handled.
            result.confirm();
            return true;
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message_text:
                // Calls the page's saveOnClick function. Any selection then arrives later through
                // getChoiceData.
                mWebView.loadUrl("javascript:saveOnClick()");
                break;
        }
    }

    @Override
    protected void loadData() {
    }
    /**
     * Uses request code 200; PatientInforActivity's onActivityResult does not check it.
     */
    public static  void openPattDisActivity(Activity context,int flag,PhonePayBean paybean){
        Intent intent = new Intent(context, PattInfoDisActivity.class);
        intent.putExtra("paybean",paybean);
        intent.putExtra("position", flag);
        context.startActivityForResult(intent, 200);
    }
}
