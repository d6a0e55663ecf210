/*
 * Shows a fixed hint text and a description supplied by the caller, and offers a button that opens
 * the phone dialer with the support number after the user confirms. initVariables reads the "desc"
 * extra and initViews puts it on screen. If the CALL_PHONE permission is refused with "don't ask
 * again", a second dialog offers to open this app's settings page.
 */
package yzhl.com.hzd.home.view.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.AffirmDialog;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.TextJustification;

/**
 * 温馨提示
 */
public class KindlyHintActivity extends AbsActivity implements View.OnClickListener {

    private TextJustification txtHint;
    private HomeTitleBar mHomeTitleBar;
    private Button mBtnCall;
    /**
     * Holds the "desc" intent extra; when the extra is missing it stays null and the description
     * view shows no text.
     */
    private String desc;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kindly_hint);
        mBtnCall = (Button) findViewById(R.id.btn_kindly_hint_call);
        mBtnCall.setOnClickListener(this);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.kindly_hint_bar);
        mHomeTitleBar.setTitleText("温馨提示");
        mHomeTitleBar.setOnSettingListener(this);
        txtHint = (TextJustification) findViewById(R.id.txt_kindly_hint);
        String s = getResources().getString(R.string.kindly_hint_project);
        txtHint.setText(s);
        TextView tvDesc = (TextView) findViewById(R.id.kindly_hint_desc);
        // Shows the desc that initVariables read, so this relies on initVariables having run
        // before initViews.
        tvDesc.setText(desc);

    }

    @Override
    protected void initVariables() {
        desc=getIntent().getStringExtra("desc");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                this.finish();
                break;
            case R.id.btn_kindly_hint_call:
                // The same resource string is shown in the confirm dialog and used in the tel:
                // URI.
                final String call1 = this.getResources().getString(R.string.call_phone);
                AffirmDialog.CreateAffirmDialog(KindlyHintActivity.this,
                        "是否拨打400客服电话" + "\n" + call1, "取消",
                        "拨打", new AffirmDialog.CallBackString() {
                    public void callBackString(String jsonStr) {
                        // The dialer opens only when AffirmDialog reports "no"; any other reply
                        // closes the dialog without action.
                        if (jsonStr.equals("no")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // A tel: URI, for example "tel:" followed by the resource number,
                            // pre-fills the dialer without placing the call.
                            Uri data = Uri.parse("tel:" + call1);
                            intent.setData(data);
                            // From API 23 on, CALL_PHONE is checked at run time. If it is missing,
                            // the request is made with code 123; the dialer still opens, since
                            // ACTION_DIAL does not need the permission.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                final int permission = ContextCompat
                                        .checkSelfPermission(KindlyHintActivity.this,
                                                Manifest.permission.CALL_PHONE);
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(KindlyHintActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            123);
                                    startActivity(intent);
                                    // The return keeps the dialer from starting twice. Both
                                    // branches open it, so the permission request runs alongside
                                    // the dialer.
                                    return;
                                }
                                startActivity(intent);
                            } else {
                                startActivity(intent);
                            }
                        }
                    }
                }).show();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty or missing result array counts as refused, as it does when the request is
        // interrupted.
        boolean granted = grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Only request 123 is handled. A granted result needs nothing more, because the dialer is
        // already open.
        if (requestCode == 123 && !granted) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    // 勾选了对话框中”Don’t ask again”的选项, 返回false
                    AffirmDialog.CreateAffirmDialog(KindlyHintActivity.this,
                            "需要设置打电话权限？", "是", "否", new AffirmDialog.CallBackString() {
                        public void callBackString(String jsonStr) {
                            // Opens the settings page only on "yes"; "no" or any other reply just
                            // closes the dialog.
                            if (jsonStr.equals("yes")) {
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: URI points the system settings screen at this app's
                                // own details page, where the permission can be switched on.
                                intent.setData(Uri.parse("package:"
                                        + getPackageName()));
                                startActivity(intent);
                            }

                        }
                    }).show();

                }
            }
        }
    }
}
