/*
 * Drives a two-step phone flow for either registration (smsType 1) or password reset (smsType 2),
 * chosen by the launching intent. Step one checks the phone number with an SMS captcha while
 * captchaLin is visible. Step two sets the password while pwdLin is visible. getRegisterBean and
 * onServerMessage both read that visibility to tell which step is under way. After a successful
 * registration the screen saves the user info and token, registers with the push service, uploads
 * the push token through HomePresenter and routes on isTips. Back navigation goes from step two to
 * step one before the activity finishes.
 */
package yzhl.com.hzd.login.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.business.presenter.CaptchaPresenter;
import com.android.pub.business.response.login.RegisterResponse;
import com.android.pub.business.view.ICaptchaView;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.app.SharedUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.bean.PushBean;
import yzhl.com.hzd.home.presenter.HomePresenter;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.bean.RegisterBean;
import yzhl.com.hzd.login.bean.SynchronizeBean;
import yzhl.com.hzd.login.presenter.RegisterPresenter;
import yzhl.com.hzd.login.view.IRegisterView;
import yzhl.com.hzd.me.view.impl.StatementActivity;
import yzhl.com.hzd.widget.CountDownTextView;
import yzhl.com.hzd.widget.HomeTitleBar;

public class RegisterActivity extends AbsActivity implements ICaptchaView, IRegisterView, View.OnClickListener {
    private RegisterPresenter registerPresenter;
    private HomePresenter homePresenter;
    private CaptchaPresenter presenter;
    private EditText phoneEdit, captchaEdit, pwdEdit, confirmPwdEdit;
    private CountDownTextView countDownTextView;
    private LinearLayout captchaLin, pwdLin, mRegisterPaper;
    private RegisterBean registerBean;
    /**
     * Sent to BindAnswerActivity as both the "user" and "from" extras.
     */
    public static final int REGISTER_FLAG = 3;
    private HomeTitleBar mHomeTitleBar;
    /**
     * Read from the intent with default 0. With 0, the next button sends nothing, because onClick
     * handles only 1 and 2.
     */
    private int smsType;
    /**
     * A non-empty value means the caller already knows the number, so input is hidden and a
     * captcha is requested straight away.
     */
    private String phone;
    /**
     * A single instance, filled with the push token in initXG's success callback and handed to
     * HomePresenter through getPushBean.
     */
    private PushBean pushBean;
    private RelativeLayout rl_number;
    private TextView tv_number_tip;
    private TextView mtxtRegisPaper; //注册用户协议
    private CheckBox mCheckBox;


    @Override
    public void onServerMessage(Message msg) {
        // Closed first, so every reply ends the progress indicator whatever its code or status.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("sms".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // Starts the resend countdown only on success, while the server message is
                    // toasted in both cases.
                    countDownTextView.setEnabled(false);
                    countDownTextView.start();
                }
                ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
            } else if ("register".equals(iResponseVO.getServerCode())) {
                RegisterResponse registerResponse = (RegisterResponse) iResponseVO;
                //欢迎页面
                int welcome = registerResponse.getWelcome();
                // The welcome value is stored as a string before the status is checked, so a
                // failed reply still overwrites it; for example, a welcome of 0 is saved as "0".
                SharedUtil.putString(this, "welcome", "" + welcome);

                if (200 == iResponseVO.getStatus()) {
                    // A visible captcha panel means this reply answers step one, so success moves
                    // on to the password panel instead of logging in.
                    if (captchaLin.getVisibility() == View.VISIBLE) { //验证手机号
                        captchaLin.setVisibility(View.GONE);
                        pwdLin.setVisibility(View.VISIBLE);
                        mHomeTitleBar.setTitleText("设置密码");
                    } else {
                        // Step two succeeded; the entered password goes into the user info before
                        // it is saved with the token.
                        registerResponse.getUserInfo().setPassword(pwdEdit.getText().toString());
                        AuthorizationManager.saveUserInfo(this, registerResponse.getUserInfo());
                        AuthorizationManager.saveAppToken(this, registerResponse.getToken());
                        // 信鸽推送
                        initXG();
                        int isTips = registerResponse.getIsTips();
                        // isTips 1 opens BindAnswerActivity, 2 opens RoleChoiceActivity, and any
                        // other value opens HomeActivity. This activity is not finished, so it
                        // stays on the back stack.
                        switch (isTips) {
                            case 1:
                                Intent intent = new Intent(this, BindAnswerActivity.class);
                                intent.putExtra("user", REGISTER_FLAG);
                                intent.putExtra("from", REGISTER_FLAG);
                                startActivity(intent);
                                break;
                            case 2:
                                Intent rolechoice = new Intent(this, RoleChoiceActivity.class);
                                startActivity(rolechoice);
                                break;
                            default:
                                Intent  homeIntent  = new Intent(this,HomeActivity.class);
                                startActivity(homeIntent);
                                break;
                        }
                    }
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            } else if ("userforget".equals(iResponseVO.getServerCode())) {
                // Same two-step switch as registration, but success on step two only toasts and
                // finishes, returning to the previous screen.
                if (200 == iResponseVO.getStatus()) {
                    if (captchaLin.getVisibility() == View.VISIBLE) { //验证手机号
                        captchaLin.setVisibility(View.GONE);
                        pwdLin.setVisibility(View.VISIBLE);
                        mHomeTitleBar.setTitleText("设置密码");
                    } else {
                        ToastUtil.showLongToast(getApplicationContext(), "密码修改成功，请重新登陆");
                        finish();
                    }
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            } else if ("PatientToken".equals(iResponseVO.getServerCode())) { //上传推送token返回
                if (200 == iResponseVO.getStatus()) {
                    LogUtil.error("RegisterActivity", "上传推送token成功");
                } else {
                    LogUtil.error("RegisterActivity", "上传推送token失败");
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Reads phone and presenter, so initVariables must already have run for this method to
        // work.
        setContentView(R.layout.activity_register);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        captchaLin = (LinearLayout) findViewById(R.id.register_captcha_lin);
        pwdLin = (LinearLayout) findViewById(R.id.register_pwd_lin);
        mHomeTitleBar.setTitleText("手机验证");
        mHomeTitleBar.setOnSettingListener(this);
        findViewById(R.id.register_next).setOnClickListener(this);
        countDownTextView = (CountDownTextView) findViewById(R.id.register_get_captcha);
        countDownTextView.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.register_phone);
        captchaEdit = (EditText) findViewById(R.id.register_captcha);
        pwdEdit = (EditText) findViewById(R.id.register_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.register_confirm_pwd);
        rl_number = (RelativeLayout) findViewById(R.id.rl_number);
        tv_number_tip = (TextView) findViewById(R.id.tv_number_tip);
        mRegisterPaper = (LinearLayout) findViewById(R.id.layout_rgis_pap);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox_regis);

        mtxtRegisPaper = (TextView) findViewById(R.id.txt_regis_pap);
        mtxtRegisPaper.setText(Html.fromHtml("我已同意" + "<font color=\"blue\">用户协议</font>"));
        mtxtRegisPaper.setOnClickListener(this);
        // LoginActivity passes an empty phone, so that path shows the number field and the
        // agreement row. A non-empty phone switches the title to password change, pre-fills the
        // field and sends the SMS request at once.
        if (phone.isEmpty()) {//没有手机号就显示输入框
            rl_number.setVisibility(View.VISIBLE);
            tv_number_tip.setVisibility(View.GONE);
            mRegisterPaper.setVisibility(View.VISIBLE);
        } else {
            rl_number.setVisibility(View.GONE);
            tv_number_tip.setVisibility(View.VISIBLE);
            mRegisterPaper.setVisibility(View.GONE);
            mHomeTitleBar.setTitleText("修改密码");
            tv_number_tip.setText("已经给您" + phone + "的手机号发送验证码");
            phoneEdit.setText(phone);
            presenter.getCaptcha(requestHandler);
        }
    }

    @Override
    protected void initVariables() {
        pushBean = new PushBean();
        homePresenter = new HomePresenter(this);
        registerPresenter = new RegisterPresenter(this);
        presenter = new CaptchaPresenter(this);
        // Falls back to 0 when the extra is absent.
        smsType = getIntent().getIntExtra("smsType", 0);
        phone = getIntent().getStringExtra("phone");
        registerBean = new RegisterBean();
        // smsType is copied into the reused bean once; getRegisterBean later fills in only the
        // per-step fields.
        registerBean.setSmsType(smsType);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the activity is gone.
        countDownTextView.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_captcha:    //获取验证码
                presenter.getCaptcha(requestHandler);
                break;
            case R.id.register_next:    //注册
                // Password reset goes ahead without the agreement check, and registration needs
                // the checkbox ticked.
                if (smsType == 2) {
                    registerPresenter.forgetPassword(requestHandler);
                } else if (smsType == 1) {
                    if (mCheckBox.isChecked()) {
                        registerPresenter.register(requestHandler);
                    } else {
                        ToastUtil.showShortToast(this, "请阅读用户协议");
                    }
                }
                break;
            // The title bar's settings listener is this activity, so its image click arrives here
            // and acts like the back key.
            case R.id.home_title_set_image: //返回上一界面
                goBack();
                break;
            case R.id.txt_regis_pap:  //用户协议
                Intent statement = new Intent(this, StatementActivity.class);
                startActivity(statement);
                break;
        }
    }

    private void goBack() {
        // From the password panel this returns to the captcha panel and leaves the entered fields
        // as they are. From the captcha panel it closes the screen.
        if (pwdLin.getVisibility() == View.VISIBLE) {
            captchaLin.setVisibility(View.VISIBLE);
            pwdLin.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public CaptchaBean getCaptchaBean() {
        // Carries only the phone and smsType, so the SMS type always matches the current flow.
        CaptchaBean captchaBean = new CaptchaBean();
        captchaBean.setPhone(phoneEdit.getText().toString());
        captchaBean.setSmsType(smsType);
        return captchaBean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(this, msg);
    }

    @Override
    public RegisterBean getRegisterBean() {
        // The same bean is reused and mutated. Phone and captcha are sent in both steps, and the
        // passwords only when the captcha panel is hidden, which means step 2.
        registerBean.setPhone(phoneEdit.getText().toString());
        registerBean.setCaptcha(captchaEdit.getText().toString());
        if (captchaLin.getVisibility() == View.VISIBLE) {
            registerBean.setStep(1);
        } else {
            registerBean.setStep(2);
            registerBean.setPassword(pwdEdit.getText().toString());
            registerBean.setConfirmPassword(confirmPwdEdit.getText().toString());
        }
        return registerBean;
    }

    @Override
    public SynchronizeBean getSynchronizeBean() {
        return null;
    }

    @Override
    public PushBean getPushBean() {
        return pushBean;
    }

    /**
     * 注册推送
     *
     */
    public void initXG() {
        // Turns on the push library's debug mode for this context.
        XGPushConfig.enableDebug(this, true); // 开启调试模式
        final Context context = getApplicationContext();
        // Registration is asynchronous. On success the token is stored in pushBean and then
        // uploaded, and that reply arrives as "PatientToken". A failure is only logged.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                LogUtil.debug("信鸽推送==", "onSuccess");
                pushBean.setPushToken(o.toString());
                homePresenter.uploadPushTokenRegister(RegisterActivity.this.requestHandler);
            }

            @Override
            public void onFail(Object o, int i, String s) {
                LogUtil.debug("信鸽推送==", "失败>>>>" + o);
            }
        });
        // Each incoming notification is logged and then posted to the status bar through doNotify.
        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
            @Override
            public void handleNotify(XGNotifaction xGNotifaction) {
                Log.i("test", "处理信鸽通知：" + xGNotifaction);
                xGNotifaction.getTitle();
                xGNotifaction.getContent();
                xGNotifaction.getCustomContent();
                xGNotifaction.doNotify();      //手机状态栏出现通知
            }
        });
    }
}
