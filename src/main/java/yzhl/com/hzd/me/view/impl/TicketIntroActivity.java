package yzhl.com.hzd.me.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.LogUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.AffirmDialog;

/**
 * Shows the intro page in a WebView. The page drives navigation by calling the jsObject methods
 * below.
 */
public class TicketIntroActivity extends AbsActivity implements View.OnClickListener {
    private String url;
    private WebView webView;
    private ImageView back;
    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_ticket_intro);
        // Every load appends clientType=1 to the intro URL.
        url = Constant.URL.AWARD_CENTER_INTRO+"?clientType=1";
        webView = (WebView) this.findViewById(R.id.ticket_intro_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the bridge by the name "jsObject", so renaming it breaks those
        // calls. JavaScript is enabled and the bridge is added before loadUrl, so both are in
        // place when the page runs.
        webView.addJavascriptInterface(new jsObject(),"jsObject");
        webView.loadUrl(url);
        LogUtil.error("说明文案地址：",url);
        //返回点击事件
        back = (ImageView)this.findViewById(R.id.iv_ticket_intro_back);
        back.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_ticket_intro_back:
                this.finish();
                break;
        }
    }
    class jsObject {
        @JavascriptInterface
        public void pattRecharge() {
            Intent intent=new Intent(TicketIntroActivity.this,BalanceActivity.class);
            startActivity(intent);

        }
        @JavascriptInterface
        public void pattBuy() {
            Intent intent=new Intent(TicketIntroActivity.this,MyDoctorActivity.class);
            // Opens MyDoctorActivity with the "type" extra set to 1.
            intent.putExtra("type",1);
            startActivity(intent);
        }
        @JavascriptInterface
        public void pattKnow() {
            callServiceDialog();
        }
    }

    private void callServiceDialog()
    {
        final String call = getResources().getString(R.string.call_phone);
        AffirmDialog.CreateAffirmDialog(this,"是否拨打400客服电话\n" + call, "稍后拨打", "立即拨打", new  AffirmDialog.CallBackString() {
            @Override
            public void callBackString(String jsonStr)
            {
                // Only the "no" answer dials. Any other value just closes the dialog.
                if(jsonStr.equals("no"))
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + call);
                    intent.setData(data);

                    // The dial action needs no grant, so the dialer opens at once.
                    startActivity(intent);
                }
            }
        }).show();
    }
}
