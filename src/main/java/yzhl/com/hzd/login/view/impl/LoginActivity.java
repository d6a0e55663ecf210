/*
 * Runs the login screen: the username and password fields feed LoginPresenter through
 * getLoginBean, and every server reply comes back through onServerMessage, which branches on the
 * reply's server code ("login", "sms" or "imei") and its status. A 200 login saves the returned
 * user info and token, then opens either BindActivity or HomeActivity. A 202 login saves the same
 * data but first opens a device-binding popup. In that popup CaptchaPresenter requests an SMS code
 * and sends changeDevice, reading its input through getCaptchaBean. The register and
 * forgot-password links both open RegisterActivity and differ only in the smsType extra.
 */
package yzhl.com.hzd.login.view.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.business.presenter.CaptchaPresenter;
import com.android.pub.business.response.login.LoginResponse;
import com.android.pub.business.view.ICaptchaView;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.bean.LoginBean;
import yzhl.com.hzd.login.presenter.LoginPresenter;
import yzhl.com.hzd.login.view.ILoginView;
import yzhl.com.hzd.widget.CountDownTextView;

public class LoginActivity extends AbsActivity implements ICaptchaView, ILoginView, View.OnClickListener {
    private CaptchaPresenter presenter;
    private LoginPresenter loginPresenter;
    private EditText userNameEdit, passwordEdit, captchaEdit;
    /**
     * Only assigned inside bindingDevice, so it stays null until the binding popup has been shown
     * once; onDestroy checks it for null for that reason.
     */
    private CountDownTextView countDownTextView;
    private CheckBox mCheckBox;
    /**
     * Built lazily by loginTipsDialog on the first failed login and reused for every later
     * message.
     */
    private AlertDialog dialog;
    private PopupWindow mPopupWindow;
    /**
     * Sent to BindActivity as the "user" extra.
     */
    private static final int LOGIN_FLAG = 4;

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("login".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    LoginResponse loginResponse = (LoginResponse) iResponseVO;
                    // The password typed into the field is written into the returned user info
                    // before saving, so the stored record holds exactly what the user entered.
                    loginResponse.getUserInfo().setPassword(passwordEdit.getText().toString());
                    AuthorizationManager.saveUserInfo(this, loginResponse.getUserInfo());
                    AuthorizationManager.saveAppToken(this, loginResponse.getToken());
                    // isTips values 1 and 2 both open BindActivity with LOGIN_FLAG, and any other
                    // value goes straight to HomeActivity. finish() removes this screen from the
                    // back stack in every branch.
                    if (loginResponse.getIsTips() == 1) {
                        Intent intent = new Intent(this, BindActivity.class);
                        intent.putExtra("user", LOGIN_FLAG);
                        startActivity(intent);
                        finish();
                    } else if (loginResponse.getIsTips() == 2) {
                        Intent intent = new Intent(this, BindActivity.class);
                        intent.putExtra("user", LOGIN_FLAG);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (202 == iResponseVO.getStatus()) {
                    LoginResponse loginResponse = (LoginResponse) iResponseVO;
                    loginResponse.getUserInfo().setPassword(passwordEdit.getText().toString());
                    AuthorizationManager.saveUserInfo(this, loginResponse.getUserInfo());
                    AuthorizationManager.saveAppToken(this, loginResponse.getToken());
                    bindingDevice();
                } else {
                    // Any other status shows the server message in the tips dialog; a null or
                    // empty message shows nothing.
                    loginTipsDialog(iResponseVO.getMessage());
                }
            } else if ("sms".equals(iResponseVO.getServerCode())) {
                // The SMS countdown starts only on success, while the server message is toasted
                // for both success and failure.
                if (200 == iResponseVO.getStatus()) {
                    countDownTextView.setEnabled(false);
                    countDownTextView.start();
                }
                ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
            } else if ("imei".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // The popup is dismissed before leaving so its dismiss listener restores the
                    // window alpha.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        passwordEdit = (EditText) findViewById(R.id.login_pwd);
        userNameEdit = (EditText) findViewById(R.id.login_username);
        TextView registerTx = (TextView) findViewById(R.id.login_register); //注册
        TextView forgetPwdTx = (TextView) findViewById(R.id.login_forget_pwd);   //忘记密码
        registerTx.setText(Html.fromHtml("<u>用户注册</u>"));
        forgetPwdTx.setText(Html.fromHtml("<u>忘记密码</u>"));
        findViewById(R.id.btn_login).setOnClickListener(this);
        registerTx.setOnClickListener(this);
        forgetPwdTx.setOnClickListener(this);
        mCheckBox = (CheckBox) findViewById(R.id.login_pwd_checkbox);
        // A checked box shows the password as plain text, and an unchecked box masks it again.
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    @Override
    protected void initVariables() {
        loginPresenter = new LoginPresenter(this);
        presenter = new CaptchaPresenter(this);
    }

    @Override
    protected void loadData() {
        // Pre-fills the username with the stored mobile number; a null or empty value leaves the
        // field as it is.
        String phone = AuthorizationManager.getMobile(this);
        if (!StringUtil.isNullOrEmpty(phone)) {
            userNameEdit.setText(phone);
        }
    }

    private void bindingDevice() {
        // The guard stops a second popup from stacking on one already showing; if one is visible,
        // the call does nothing.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            // Dims the activity to 0.52 alpha while the popup is up; the dismiss listener sets it
            // back to 1.
            WindowAlpha.setBackGroundAlpha(0.52f, this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_binding_device, null);
            mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // captchaEdit exists only after this inflation, and getCaptchaBean reads it, so a
            // captcha request is only valid once this method has run.
            captchaEdit = view.findViewById(R.id.binding_code_edit);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowAlpha.setBackGroundAlpha(1f, LoginActivity.this);
                }
            });
            // Centred in the window that holds passwordEdit, with no offset.
            mPopupWindow.showAtLocation(passwordEdit, Gravity.CENTER, 0, 0);
            countDownTextView = view.findViewById(R.id.binding_code);
            setUnderLine(countDownTextView);
            countDownTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is built from getCaptchaBean, which uses the username field as
                    // the phone number and smsType 3.
                    presenter.getCaptcha(requestHandler);
                }
            });
            view.findViewById(R.id.login_device_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    // Stops the countdown so a later popup does not inherit a running timer.
                    countDownTextView.cancel();
                }
            });
            view.findViewById(R.id.login_device_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkCaptcha returns error text when the input is not accepted. A null or
                    // empty result lets the changeDevice request go out.
                    String msg = presenter.checkCaptcha();
                    if (!StringUtil.isNullOrEmpty(msg)) {
                        ToastUtil.showLongToast(getApplicationContext(), msg);
                    } else {
                        presenter.changeDevice(requestHandler);
                    }
                }
            });
        }
    }

    private TextView loginErrorTip;

    /**
     * Null or empty tips are ignored. The dialog and its text view are created on the first call,
     * and later calls only replace the text and show it again.
     */
    private void loginTipsDialog(String tip) {
        if (!StringUtil.isNullOrEmpty(tip)) {
            if (dialog == null) {
                View layout = getLayoutInflater().inflate(R.layout.dialog_login_tips, null);
                dialog = new AlertDialog.Builder(this, R.style.DateDialog).setView(layout).show();
                dialog.setCanceledOnTouchOutside(true);
                loginErrorTip = layout.findViewById(R.id.login_error_tip);
            }
            loginErrorTip.setText(tip);
            dialog.show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(getApplicationContext(), msg);
    }

    @Override
    public LoginBean getLoginBean() {
        // A new bean is built from the current field text on each call, so the presenter always
        // sends what is on screen at the moment of the click.
        LoginBean bean = new LoginBean();
        bean.setUsername(userNameEdit.getText().toString());
        bean.setPassword(passwordEdit.getText().toString());
        return bean;
    }

    private void setUnderLine(TextView tv) {
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched back on in the next line.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // LoginPresenter gathers the username and password through getLoginBean.
                loginPresenter.login(requestHandler);
                break;
            case R.id.login_register://注册
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                // smsType 1 opens the registration flow and 2 opens password reset. The empty
                // phone makes RegisterActivity show its phone input field and skip the automatic
                // SMS request.
                registerIntent.putExtra("smsType", 1);
                registerIntent.putExtra("phone", "");
                startActivity(registerIntent);
                break;
            case R.id.login_forget_pwd:
                Intent pwdIntent = new Intent(this, RegisterActivity.class);
                pwdIntent.putExtra("smsType", 2);
                pwdIntent.putExtra("phone", "");
                startActivity(pwdIntent);
                break;
        }
    }

    @Override
    public CaptchaBean getCaptchaBean() {
        CaptchaBean captchaBean = new CaptchaBean();
        captchaBean.setPhone(userNameEdit.getText().toString());
        captchaBean.setCaptcha(captchaEdit.getText().toString());
        // smsType 3 marks the SMS as the one for device binding.
        captchaBean.setSmsType(3);
        return captchaBean;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the tips dialog when the screen leaves the foreground so it is not left attached
        // to a paused activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if the binding popup was never opened.
        if (countDownTextView != null) {
            countDownTextView.cancel();
        }
        if (mCheckBox != null) {
            // Detaches the listener, which captures passwordEdit, once the activity is destroyed.
            mCheckBox.setOnCheckedChangeListener(null);
        }
    }
}
