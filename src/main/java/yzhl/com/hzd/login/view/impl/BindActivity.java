/*
 * Screen for binding an ICF card number, which the user types, scans with CaptureActivity, or gets
 * back from BindAnswerActivity. bindIcf puts the number into mBindBean, asks BindIcfPresenter to
 * send it, and blocks back navigation. Replies arrive in onServerMessage by server code. A
 * successful "SynchronizeIndex" stores the ICF and patient type 1, then leaves the screen as
 * chosen by the "user" extra. A "SynchronizeTips" reply saves the isTips value and goes home. The
 * screen can also dial the customer-service number, asking for the call permission at runtime
 * where needed.
 */
package yzhl.com.hzd.login.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.business.response.me.BindIcfResponse;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.app.SharedUtil;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.me.IBindIcfView;
import yzhl.com.hzd.me.bean.BindBean;
import yzhl.com.hzd.me.bean.UpdateTipsBean;
import yzhl.com.hzd.me.presenter.BindIcfPresenter;
import yzhl.com.hzd.me.view.impl.BindImgExampleActivity;
import yzhl.com.hzd.me.view.impl.DoctorRecordActivity;
import yzhl.com.hzd.widget.AffirmDialog;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.zxing.activity.CaptureActivity;

/**
 * 扫一扫绑定界面
 */

public class BindActivity extends AbsActivity implements View.OnClickListener, IBindIcfView {
    HomeTitleBar mHomeTitleBar;
    private EditText icfEdit;
    /**
     * Request code for BindAnswerActivity; the QR scanner uses 2 and the call permission uses 123.
     */
    final int Request_code_answer = 100;
    /**
     * Returned by getUpdateBean; its isTips value is saved and read when a "SynchronizeTips" reply
     * succeeds.
     */
    private UpdateTipsBean mUpdateTipsBean;
    /**
     * Taken from the "user" intent extra, 0 when absent. It chooses where a successful bind leads
     * and which htmlType BindAnswerActivity receives.
     */
    private int user;
    /**
     * Taken from the "patientInfo" extra and may be null. It is needed for the user-5 result and
     * for opening a scanned doctor code.
     */
    private PatientInfoBean mInfoBean;
    private BindBean mBindBean;
    private BindIcfPresenter mIcfPresenter;

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            //更新绑定
            if ("SynchronizeTips".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    /**请求数据成功 选还是不选**/
                    SharedUtil.putString(this, "bind", NumberUtils.toString(mUpdateTipsBean.getIsTips()));
                    if (mUpdateTipsBean.getIsTips() == 1) {//不选
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (mUpdateTipsBean.getIsTips() == 2) { //选1型
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, HomeActivity.class);//选2型
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showLongToast(this, StringUtil.isNullOrEmpty(iResponseVO.getMessage()) ? "请求出错，请重试" : iResponseVO.getMessage());
                }
                //同步icf
            } else if ("SynchronizeIndex".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    BindIcfResponse response = (BindIcfResponse) iResponseVO;
                    String icf = response.getIcf();
                    /**存储用户icf 及 患者类型**/
                    AuthorizationManager.setUserIcf(this, icf);
                    AuthorizationManager.setPatientType(this, 1);
                    SharedUtil.putString(this, "bind", "");
                    ToastUtil.showShortToast(this, "绑定成功！");
                    // Routing after a successful bind: user 1 just finishes, back to the caller.
                    // Users 2, 3 and 4 and any other value, including the default 0, start
                    // HomeActivity and finish. User 5 returns mInfoBean, with the new ICF, under
                    // "updateInfo" with RESULT_OK; if mInfoBean is null, the screen stays open.
                    if (user == 1) {//first select
                        finish();
                    } else if (user == 2) {//icf注册
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (user == 3) {//icf永久使用
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (user == 4) {//临时使用
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (user == 5) {//个人
                        if (mInfoBean != null) {
                            mInfoBean.setIcf(icf);
                            Intent intent = new Intent();
                            intent.putExtra("updateInfo", mInfoBean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } else {//SmsVerifyActivity
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showLongToast(this, StringUtil.isNullOrEmpty(iResponseVO.getMessage()) ? "请求出错，请重试" : iResponseVO.getMessage());
                }
                // Back navigation is unblocked after any "SynchronizeIndex" reply, success or
                // failure, so the user can leave after an error.
                mCanBack = true;
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.mHomeTitleBar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_blue);
        mHomeTitleBar.setTitleText("亲，您好！", Color.WHITE);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_white);
        mHomeTitleBar.setOnSettingListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        findViewById(R.id.bind_scan).setOnClickListener(this);
        findViewById(R.id.txt_bind_card_call).setOnClickListener(this);
        findViewById(R.id.example_layout).setOnClickListener(this);
        findViewById(R.id.tv_answer).setOnClickListener(this);
        icfEdit = (EditText) findViewById(R.id.bind_icf);
    }

    @Override
    protected void initVariables() {
        mBindBean = new BindBean();
        mUpdateTipsBean = new UpdateTipsBean();
        mIcfPresenter = new BindIcfPresenter(this);
        user = getIntent().getIntExtra("user", 0);
        mInfoBean = (PatientInfoBean) getIntent().getSerializableExtra("patientInfo");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Request_code_answer && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String icf = data.getStringExtra("icf");//icf返回
                icfEdit.setText("" + icf);
                bindIcf();//绑定
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }

        /**二维码扫描**/
        if (requestCode == 2 && data != null) {
            String icfNo = data.getStringExtra("result");
            // A scanned text containing "avatar" or "doctorId" is treated as a doctor code and
            // opens the doctor record only when mInfoBean has a disease type. Any other text is
            // put into the field without binding, so the user still taps bind.
            if (icfNo.contains("avatar") || icfNo.contains("doctorId")) {
                if (mInfoBean != null && !TextUtils.isEmpty(mInfoBean.getDiseaseType())) {
                    DoctorRecordActivity.openDoctorRecord(this, icfNo, mInfoBean.getPhone(), mInfoBean.getpId(),
                            Integer.parseInt(mInfoBean.getDiseaseType()));
                }
            } else {
                icfEdit.setText(icfNo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.example_layout:
                Intent intent_example = new Intent(this, BindImgExampleActivity.class);
                startActivity(intent_example);
                break;
            /**扫一扫**/
            case R.id.bind_scan:
                Intent qrcode = new Intent(this, CaptureActivity.class);
                startActivityForResult(qrcode, 2);
                break;
            /**绑定**/
            case R.id.btn_bind:
                bindIcf();
                break;
            case R.id.tv_answer://常见问题
                Intent intent_answer = new Intent(this, BindAnswerActivity.class);
                // Users 2, 3 and 4 get htmlType "1" and everyone else gets "2". The user code and
                // mInfoBean are forwarded so the answer screen can send an ICF back.
                if (user == 2|| user == 3||user==4) {
                    intent_answer.putExtra("htmlType", "1"); //icf界面
                } else {
                    intent_answer.putExtra("htmlType", "2");//需修改步骤界面
                }
                intent_answer.putExtra("from", user);
                intent_answer.putExtra("patientInfo", mInfoBean);
                startActivityForResult(intent_answer, Request_code_answer);
                break;
            case R.id.txt_bind_card_call:
                // Asks for confirmation before dialing. On API 23 and above without CALL_PHONE, it
                // requests the permission with code 123 and returns without placing the call.
                final String call = getResources().getString(R.string.call_phone);
                AffirmDialog.CreateAffirmDialog(BindActivity.this,
                        "是否拨打400客服电话：\n" + call, "确定", "取消", new AffirmDialog.CallBackString() {
                            @Override
                            public void callBackString(String jsonStr) {
                                if ("yes".equals(jsonStr)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:"
                                            + call);
                                    intent.setData(data);
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(BindActivity.this, android.Manifest.permission.CALL_PHONE);
                                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(BindActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 123);
                                            return;
                                        } else {
                                            startActivity(intent);
                                        }
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                            }
                        }).show();
                break;
            case R.id.home_title_set_image://返回
                onBackPressed();
                break;
        }
    }

    /**
     * icf进行绑定
     */
    private void bindIcf() {
        String bindIds = icfEdit.getText().toString().trim();
        if (!StringUtil.isNullOrEmpty(bindIds)) {
            mBindBean.setIcfNo(bindIds);
            mIcfPresenter.getIcfInfo(requestHandler);
            mCanBack = false;
        } else {
            ToastUtil.showLongToast(this, "请输入卡号");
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123 && Build.VERSION.SDK_INT >= 23) {//23后需要动态申请
            // When the permission was not granted and no rationale is to be shown, the dialog
            // offers the app's settings page as the place to grant the permission.
            boolean showRequestPermission = shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE);
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (showRequestPermission == false && !granted) {
                AffirmDialog.CreateAffirmDialog(this, "需要设置打电话权限？", "是", "否", new AffirmDialog.CallBackString() {
                    @Override
                    public void callBackString(String jsonStr) {
                        if (jsonStr.equals("yes")) {//是
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//这个意图就是让用户自己到设置界面去设置相应权限
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }
                }).show();
            }
        }
    }

    /**
     * 是否可以返回
     */
    boolean mCanBack = true;

    @Override
    public void onBackPressed() {
        if (mCanBack) {
            finish();
        } else {
            ToastUtil.showShortToast(this, "请绑定icf卡号");
        }
    }
}
