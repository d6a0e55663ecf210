/*
 * Shows a project-introduction web page in a WebView and offers two buttons: one opens
 * FirstEduVideoActivity with a fixed id and title, and the other asks the user to confirm and then
 * dials the customer-service number kept in resources. initViews opens a progress dialog right
 * after the page load starts, and the webViewClient field closes it when the page finishes. The
 * title bar and both buttons share onClick. On API 23 and up the call path asks for CALL_PHONE at
 * runtime, and onRequestPermissionsResult offers the app settings page when a denial can no longer
 * be asked again.
 */
package yzhl.com.hzd.home.view.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.AffirmDialog;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * APP推介
 */
public class AppRecomandActivity extends AbsActivity implements View.OnClickListener {
    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_recomand);
        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleText("项目介绍");
        // Passing this routes title-bar clicks into onClick, where the back image is handled by
        // the home_title_set_image case.
        mHomeTitleBar.setOnSettingListener(this);
        WebView mWebView = (WebView) findViewById(R.id.app_recom_webView);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled, and the page may open windows by script; the single-column layout
        // fits the content to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.loadUrl(Constant.URL.BASE_URL + "pattImgShow.html");
        // The dialog is opened after loadUrl and stays until onPageFinished in webViewClient
        // closes it.
        ProgressDialogUtil.showStyle1Progerss(this, "正在加载....");
        findViewById(R.id.btn_app_intro).setOnClickListener(this);
        findViewById(R.id.btn_app_come).setOnClickListener(this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_app_intro:
                // The video screen gets a fixed eduId and the same title as this screen.
                Intent mIntent = new Intent(AppRecomandActivity.this, FirstEduVideoActivity.class);
                mIntent.putExtra("eduId", 13);
                mIntent.putExtra("title", "项目介绍");
                startActivity(mIntent);
                break;
            case R.id.btn_app_come:
                // The number is read once and used both in the dialog text and in the tel: URI, so
                // the user confirms the number that is dialled.
                final String call = getResources().getString(R.string.call_phone);
                AffirmDialog.CreateAffirmDialog(AppRecomandActivity.this, "是否拨打400客服电话：\n" + call, "确定", "取消", new AffirmDialog.CallBackString() {
                    @Override
                    public void callBackString(String jsonStr) {
                        // Only a "yes" reply dials; any other reply from the dialog does nothing.
                        if ("yes".equals(jsonStr)) {
                            Intent telIntent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + call);
                            telIntent.setData(data);
                            // From API 23 CALL_PHONE is granted at runtime, and ACTION_CALL
                            // without it throws a SecurityException, so the grant is checked
                            // before startActivity.
                            if (Build.VERSION.SDK_INT >= 23) {
                                // 检查该权限是否已经获取
                                int permission = ContextCompat
                                        .checkSelfPermission(AppRecomandActivity.this, Manifest.permission.CALL_PHONE);
                                // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    // 如果没有授予该权限，就去提示用户请求
                                    ActivityCompat.requestPermissions(AppRecomandActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE}, 123);
                                } else {
                                    //如果已经赋予权限，拨打
                                    startActivity(telIntent);
                                }
                            } else {
                                // Below API 23 the permission is granted at install time, so the
                                // call starts directly.
                                startActivity(telIntent);
                            }
                        }
                    }
                }).show();
                break;
            case R.id.home_title_set_image://返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 123 matches the one passed to requestPermissions. A null or empty result,
        // which happens when the request is interrupted, counts as a denial like an explicit
        // refusal.
        if (requestCode == 123 && (grantResults == null || grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= 23) {
                // After a denial, a false rationale means the user chose not to be asked again, so
                // the system settings are the only place left to grant the permission.
                boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                if (!showRationale) {
                    AffirmDialog.CreateAffirmDialog(AppRecomandActivity.this, "需要设置打电话权限？", "是", "否", new AffirmDialog.CallBackString() {
                        @Override
                        public void callBackString(String jsonStr) {
                            if (jsonStr.equals("yes")) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: URI opens this app's own details page in the
                                // settings.
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Field initializers run when the activity is constructed, so this client already exists when
     * initViews attaches it to the WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // 这个方法在加载页面开始
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 这个方法在加载页面结束 执行销毁对话框工作
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the loading dialog shown in initViews once the page has loaded.
            ProgressDialogUtil.closeDefalutProgerss();
        }
    };
}
