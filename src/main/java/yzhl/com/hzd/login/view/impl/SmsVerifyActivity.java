/*
 * Runs the SMS step of binding a relative: it shows which phone the code went to, lets the user
 * request a code and enter it, then submits the patient-type registration with that code.
 * initVariables takes the PatientTypeBean passed in the Intent and stamps step 3, patient type 2
 * and sms type 4 on it. initViews then reads the bean's phone number, so it depends on
 * initVariables running first. CaptchaPresenter builds its request from getCaptchaBean and
 * RegisterPresenter uses the bean from getPatientTypeBean. Both calls pass requestHandler, and
 * onServerMessage tells the two replies apart by their "sms" or "PatientType" server code.
 */
package yzhl.com.hzd.login.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.business.presenter.CaptchaPresenter;
import com.android.pub.business.view.ICaptchaView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.bean.PatientTypeBean;
import yzhl.com.hzd.login.presenter.RegisterPresenter;
import yzhl.com.hzd.login.view.IPatientTypeView;
import yzhl.com.hzd.widget.CountDownTextView;
import yzhl.com.hzd.widget.HomeTitleBar;

public class SmsVerifyActivity extends AbsActivity implements View.OnClickListener,
        ICaptchaView, IPatientTypeView {

    private TextView mTxtCaptcha;
    private PatientTypeBean mTypeBean;
    private CaptchaPresenter presenter;
    private RegisterPresenter regisPresenter;
    /**
     * Countdown on the resend view; it starts only after a successful code request and is
     * cancelled in onDestroy.
     */
    private CountDownTextView txtDownTime;

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (null != msg.obj) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("sms".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // Disabling the view blocks further code requests while the countdown runs.
                    txtDownTime.setEnabled(false);
                    txtDownTime.start();
                }
                // The server's message is shown for every "sms" reply, whether or not the request
                // succeeded.
                ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
            } else if ("PatientType"
                    .equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // Unlike the role chooser, no task flags are set, so the earlier activities
                    // stay on the back stack beneath the home screen.
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sms_verify);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.sms_verify_bar);
        titleBar.setOnSettingListener(this);
        titleBar.setTitleText("短信验证");
        mTxtCaptcha = (TextView) findViewById(R.id.sms_verify_captcha);

        txtDownTime = (CountDownTextView) findViewById(R.id.txt_sms_countdown_time);
        txtDownTime.setOnClickListener(this);

        TextView txtHint = (TextView) findViewById(R.id.txt_bind_friend);
        // The hint tells the user that a relative-confirmation code was sent to this phone and
        // that they must get it from that relative.
        txtHint.setText("系统已向手机" + mTypeBean.getPhone() + "发送了亲友确认验证码，请与您的亲友联系获得此验证码，完成亲友绑定。");
        Button btnNext = (Button) findViewById(R.id.btn_verify_next_step);
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown when the activity is torn down.
        txtDownTime.cancel();
    }

    @Override
    protected void initVariables() {
        presenter = new CaptchaPresenter(this);
        // The launching Intent must carry a PatientTypeBean under the key "typeBean", because the
        // setters below use it at once.
        mTypeBean = (PatientTypeBean) getIntent().getSerializableExtra("typeBean");
        regisPresenter = new RegisterPresenter(this);
        mTypeBean.setStep(3);
        mTypeBean.setPatientType(2);
        // Sms type 4 matches the value getCaptchaBean sends, so the code that is requested and the
        // code that is submitted use the same type.
        mTypeBean.setSmsType(4);

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.txt_sms_countdown_time:
                presenter.getCaptcha(requestHandler);
                break;
            case R.id.btn_verify_next_step:
                // After trimming, only emptiness is checked here; length and format are left to
                // the server.
                String captcha = mTxtCaptcha.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(captcha)) {
                    ToastUtil.showShortToast(this, "请输入验证码");
                    return;
                }
                // The code is stored on the bean next to the step, patient type and sms type set
                // in initVariables.
                mTypeBean.setCaptcha(captcha);

                regisPresenter.setPatientType(requestHandler);
                break;

        }
    }

    @Override
    public CaptchaBean getCaptchaBean() {
        // Each call builds a new request object from the bean's phone number and sms type 4.
        CaptchaBean captchaBean = new CaptchaBean();
        captchaBean.setPhone(mTypeBean.getPhone());
        captchaBean.setSmsType(4);
        return captchaBean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public PatientTypeBean getPatientTypeBean() {
        return mTypeBean;
    }
}
