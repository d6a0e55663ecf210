/*
 * Shows a web food library in a WebView and returns a chosen food, with an intake weight, to the
 * caller. The page is loaded from the intent's "url" extra. A JavaScript bridge named jsObject
 * lets the page fetch the request header and report a tapped item. In record mode, a foodId query
 * parameter on a navigated URL has the same effect as a tap. Either path stores the id in foodBean
 * and asks DietPresenter for details; the reply arrives in onServerMessage and opens a FoodDialog,
 * and confirming it sets the result and finishes. loadData loads url, so initVariables must have
 * run before it.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.business.bean.FoodBean;
import com.android.pub.business.response.FoodDetailResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.DietRecordBean;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.IDietView;
import yzhl.com.hzd.more.bean.PageBean;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.FoodDialog;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 食物库
 *
 * @ClassName: FoodActivity
 */
public class FoodActivity extends AbsActivity implements IDietView, View.OnClickListener {
    private HomeTitleBar mHomeTitleBar;

    private WebView webView;

    /**
     * Start URL from the intent; it is also the origin reference that GetAllData compares pageUrl
     * against.
     */
    private String url;

    /**
     * Holds the URL of the page last started. onPageStarted writes it on the UI thread, and
     * JsObject methods, which WebView calls on its own background thread, read it; volatile makes
     * the latest write visible there.
     */
    private volatile String pageUrl;

    /**
     * True when the caller opened this screen to record a food; it switches onPageStarted between
     * requesting details for a foodId and retitling by foodName.
     */
    private boolean isRecord = false;

    private DietPresenter presenter;

    /**
     * Request header built by HttpClient in initVariables; the page can get it only through
     * GetAllData.
     */
    private String header;

    private FoodDialog dialog;

    private FoodBean foodBean;

    /**
     * Last food detail reply. onClick reads its list entry when the dialog is confirmed, and the
     * dialog is only shown after this field is set.
     */
    private FoodDetailResponse response;

    @Override
    protected void onPause() {
        // Pairs with the PageService.insert call in onResume.
        PageService.update();
        super.onPause();
    }

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed for every reply, including failures and other server
        // codes, so a failed request does not leave it on screen.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if (200 == iResponseVO.getStatus()) {
                if ("foodDetail".equals(iResponseVO.getServerCode())) {
                    response = (FoodDetailResponse) iResponseVO;
                    // The dialog is created once and reused for later items; its sure button is
                    // handled in onClick under R.id.food_dialog_sure.
                    if (null == dialog) {
                        dialog = new FoodDialog(FoodActivity.this, R.style.DateDialog);
                        dialog.setSureButtonListener(FoodActivity.this);
                    }
                    // The label is the name, then a second line of energy per grams of edible
                    // part. For example, energy 52 and edible part 100 give a second line of
                    // 52千卡/100克可食部.
                    dialog.setNameTextValue(response.getList().getFoodName() + "\n" + response.getList().getEnergy() + "千卡/" + response.getList().getEdiblePart() + "克可食部");
                    dialog.show();
                }
            }
        }
    }//onServerMessage(Message msg) end...

    @Override
    protected void initViews(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_food_webview);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar_food);
        mHomeTitleBar.setTitleText("食物库");
        mHomeTitleBar.setOnSettingListener(this);

        webView = (WebView) findViewById(R.id.h5_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes JsObject to page scripts as jsObject; only its @JavascriptInterface methods are
        // callable from the page.
        webView.addJavascriptInterface(new JsObject(), "jsObject");
        webView.setWebChromeClient(new ChromeClient());

        // Every page start updates pageUrl and shows a progress dialog, which onPageFinished or a
        // server reply closes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                ProgressDialogUtil.closeDefalutProgerss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Stored first, so the same-origin check in GetAllData compares against the page
                // now loading.
                pageUrl = url;
                ProgressDialogUtil.showStyle1Progerss(FoodActivity.this, "正在加载,请稍候...");
                LogUtil.debug("FoodActivity", "onPageStarted url >>>>>" + url);
                Uri uri = Uri.parse(url);
                // In record mode, a navigation URL carrying foodId=12 is treated like a tap:
                // foodBean gets id 12 and details are requested, and the title is left unchanged.
                if (isRecord) {
                    String foodId = uri.getQueryParameter("foodId");
                    if (!StringUtil.isNullOrEmpty(foodId)) {
                        foodBean.setFoodId(NumberUtils.toSmallInteger(foodId));
                        presenter.foodDetail(requestHandler);
                    }

                } else {
                    // In browse mode, a foodName parameter becomes the title bar text; goBack
                    // restores the default title.
                    String foodName = uri.getQueryParameter("foodName");
                    if (!StringUtil.isNullOrEmpty(foodName)) {
                        mHomeTitleBar.setTitleText(foodName);
                    }
                }
            }
        });
    }

    /**
     * js调用原生
     *
     * @ClassName: JsObject
     */
    class JsObject {
        /**
         * Returns the request header only while the current page shares scheme, host and port with
         * the start URL; otherwise the page gets null.
         */
        @JavascriptInterface //必须加的注解
        public String GetAllData() {
            LogUtil.debug("GetAllData", "request header requested");
            if (!isSameOrigin(pageUrl, url)) {
                return null;
            }
            return header;
        }

        @JavascriptInterface
        public void onItemClick(String itemId) {
            // An empty id is only logged. A non-empty id is converted with
            // NumberUtils.toSmallInteger into the same foodBean returned by getFoodBean, and the
            // reply to the presenter's request opens the dialog.
            if (StringUtil.isNullOrEmpty(itemId)) {
                LogUtil.debug("FoodActivity", "onItemClick itemId is null");
            } else {
                LogUtil.debug("onItemClick", "itemId>>>>" + itemId);
                foodBean.setFoodId(NumberUtils.toSmallInteger(itemId));
                presenter.foodDetail(requestHandler);
            }

        }
    }

    /**
     * Compares schemes and hosts ignoring case, and ports exactly. Null input, or a first URL with
     * no scheme, gives false. Because getPort is -1 when no port is written, an https URL without
     * a port and one naming port 443 on the same host count as different origins.
     */
    static boolean isSameOrigin(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        if (a.getScheme() == null || !a.getScheme().equalsIgnoreCase(b.getScheme())) {
            return false;
        }
        String hostA = a.getHost();
        String hostB = b.getHost();
        // Two host-less URLs count as the same host.
        boolean sameHost = hostA == null ? hostB == null : hostA.equalsIgnoreCase(hostB);
        return sameHost && a.getPort() == b.getPort();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageService.insert(53);
    }//onResume() end...

    @Override
    protected void initVariables() {
        foodBean = new FoodBean();
        presenter = new DietPresenter(this);
        header = HttpClient.getRequestHeader(this);
        // If the extra is absent, url is null and isSameOrigin returns false, so GetAllData hands
        // out null.
        url = getIntent().getStringExtra("url");
        isRecord = getIntent().getBooleanExtra("isRecord", false);
    }//initVariables() end...

    @Override
    protected void loadData() {
        webView.loadUrl(url);
    }//loadData() end...

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                goBack();
                break;
            case R.id.food_dialog_sure:
                // An empty amount keeps the dialog open and shows a toast.
                if (StringUtil.isNullOrEmpty(dialog.getWidget())) {
                    ToastUtil.showLongToast(getApplicationContext(), "请填写摄入总量");
                } else {
                    Intent intent = new Intent();
                    // The entered amount is parsed with NumberUtils.toSmallFloat and stored as the
                    // food's weight before that food object is returned under the "food" extra
                    // with RESULT_OK.
                    response.getList().setWeight(NumberUtils.toSmallFloat(dialog.getWidget()));
                    intent.putExtra("food", response.getList());
                    setResult(RESULT_OK, intent);
                    dialog.dismiss();
                    finish();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 返回退出
     */
    private void goBack() {
        // Back steps through WebView history first and resets the title, which onPageStarted may
        // have replaced with a food name; the activity finishes only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
            mHomeTitleBar.setTitleText("食物库");
        } else {
            finish();
        }
    }

    @Override
    public PageBean getPageBean() {
        // This screen supplies only foodBean through the view interface; the page bean and diet
        // record bean are null.
        return null;
    }

    @Override
    public FoodBean getFoodBean() {
        return foodBean;
    }

    @Override
    public DietRecordBean getDietRecordBean() {
        return null;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 网页中的alert以Toast方式显示
     */
    class ChromeClient extends WebChromeClient {

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            ToastUtil.showLongToast(FoodActivity.this.getApplicationContext(), "message>>>>>>" + message);
            result.confirm();
            return true;
        }

    }
}
