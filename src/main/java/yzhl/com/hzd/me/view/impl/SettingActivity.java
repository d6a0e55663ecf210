package yzhl.com.hzd.me.view.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.pub.business.presenter.SettingPresenter;
import com.android.pub.business.response.VersionResponse;
import com.android.pub.business.view.IView;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.app.SharedUtil;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.login.view.impl.LoginActivity;
import yzhl.com.hzd.login.view.impl.UpdateManger;
import yzhl.com.hzd.me.presenter.QuitAppPresenter;
import yzhl.com.hzd.widget.AffirmDialog;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Settings screen. Version-check and logout replies both arrive in onServerMessage and are told
 * apart by their server code.
 */
public class SettingActivity extends AbsActivity implements IView,View.OnClickListener {
    private SettingPresenter settingPresenter;
    private QuitAppPresenter quitePresenter;

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog closes first for every reply, even one with no payload or a failing
        // status.
        ProgressDialogUtil.closeDefalutProgerss();
        if(msg.obj!=null){
            IResponseVO iResponseVO= (IResponseVO) msg.obj;
            if("version".equals(iResponseVO.getServerCode())){
                if(200==iResponseVO.getStatus()){
                    VersionResponse response= (VersionResponse) iResponseVO;
                    // A non-empty app URL means a newer build is available. A null or empty URL
                    // means the installed build is current. A non-200 version reply shows nothing.
                    if(!StringUtil.isNullOrEmpty(response.getAppUrl())){
                        UpdateManger updateManger=new UpdateManger(this,response);
                        updateManger.showNoticeDialog();
                    }else{
                        showMessage("当前已是最新版本");
                    }
                }
            }else if("userLogout".equals(iResponseVO.getServerCode())){
                if(200==iResponseVO.getStatus()){
                    // Auth data is cleared and the "welcome" flag is set to "2" before the login
                    // screen starts, so that screen opens signed out.
                    AuthorizationManager.clear(getContext());
                    SharedUtil.putString(getContext(),"welcome", "2");
                    Intent intent=new Intent(this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from
                    // the login screen cannot return to pages of the ended session.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtil.showShortToast(this,"退出失败，请重试");
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_setting);
        HomeTitleBar settingBar= (HomeTitleBar) findViewById(R.id.setting_bar);
        settingBar.setTitleText("软件设置");
        settingBar.setOnSettingListener(this);
        TextView txtVersion= (TextView) findViewById(R.id.txt_setting_version);
        txtVersion.setText("当前版本号: V"+getVersion());
        //下划线 打电话
        TextView txtPhone = (TextView) findViewById(R.id.txt_call_phone_number);
        // Html.fromHtml turns the <u> tag into an underline span. Plain setText would show the
        // tags literally.
        txtPhone.setText(Html.fromHtml("<u>" + getResources().getString(R.string.call_phone) + "</u>"));

    }

    @Override
    protected void initVariables() {
        settingPresenter=new SettingPresenter(this);
        quitePresenter=new QuitAppPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    public void layoutClick(View view){
        switch (view.getId()){
            case R.id.layout_setting_version:
                // The reply comes back later through requestHandler into onServerMessage, not from
                // this call.
                settingPresenter.checkVersion(this.requestHandler);
                break;
            case R.id.layout_setting_password:
                Intent changePW=new Intent(this, ChangePasswordActivity.class);
                startActivity(changePW);
                break;
            case R.id.layout_setting_hint:
                Intent statement=new Intent(this,StatementActivity.class);
                startActivity(statement);
                break;
            case R.id.btn_setting_quite:
                quitePresenter.quiteApp(this.requestHandler);
                break;
            case R.id.txt_call_phone_number:
                final String call = getResources().getString(R.string.call_phone);
                AffirmDialog.CreateAffirmDialog(this, "是否拨打400客服电话\n\n" + call, "稍后拨打", "立即拨打", new AffirmDialog.CallBackString() {
                    @Override
                    public void callBackString(String jsonStr) {
                        // Only the "no" answer dials. Any other value just closes the dialog.
                        if (jsonStr.equals("no")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + call);
                            intent.setData(data);
                            // The dial action needs no grant, so the dialer opens at once.
                            startActivity(intent);
                        }
                    }
                }).show();
                break;
        }
    }

    //    这个方法是在权限请求后的回调方法中进行的
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //用户点了拒绝时提示
        if (requestCode == 123 && (grantResults == null || grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= 23) {
                // After a denial, a false rationale means the user chose not to be asked again.
                // Only then is the extra dialog shown. A plain denial shows nothing.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    AffirmDialog.CreateAffirmDialog(this, "\n打开权限才能使用打电话功能\n", "禁止", "打开", new AffirmDialog.CallBackString() {
                        @Override
                        public void callBackString(String jsonStr) {
                            if (jsonStr.equals("no")) {
                                // Reuses request code 123, so this answer comes back into this
                                // same method.
                                ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 123);
                            } else if (jsonStr.equals("yes")) {
                                ToastUtil.showShortToast(SettingActivity.this, "您禁止了打电话权限");
                            }
                        }
                    }).show();
                }
            }
        }
    }
    public String getVersion(){
        PackageManager packageManager = getPackageManager();
         String versionName = "";
        try {
            // set to 0 as default
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure this fixed text appears after the "V" prefix in the version label.
            versionName = "not found version!";
        }
        return versionName;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the title bar's image is handled here, and it closes the screen.
            case R.id.home_title_set_image://退出
                this.finish();
                break;

        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(this,msg);
    }
}
