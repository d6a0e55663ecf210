/*
 * Lets the user replace the account phone number in two steps: request an SMS captcha, then submit
 * the new number with that captcha. Both presenters are handed requestHandler, and onServerMessage
 * tells their replies apart by server code ("sms" or "changephone"). The presenters pull their
 * input by calling back getCaptchaBean or getChangePhoneBean, so the edit fields are read when a
 * request is built, not when they are typed. On a successful change, the patient info passed in as
 * "patientInfo" gets the new phone and goes back to the caller as "updateInfo".
 */
package yzhl.com.hzd.me.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.business.presenter.CaptchaPresenter;
import com.android.pub.business.view.ICaptchaView;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.ChangePhoneView;
import yzhl.com.hzd.me.bean.ChangePhoneBean;
import yzhl.com.hzd.me.presenter.ChangePhonePresenter;
import yzhl.com.hzd.widget.CountDownTextView;
import yzhl.com.hzd.widget.HomeTitleBar;

public class ChangePhoneActivity extends AbsActivity implements View.OnClickListener, ICaptchaView, ChangePhoneView {

	/**
	 * 标题
	 */
	private HomeTitleBar mHomeTitleBar;
	/**
	 * 获取授权码按键
	 */
	private CountDownTextView countDownTextView;
	/**
	 * 手机输入框
	 */
	private EditText phoneEdit;
	/**
	 * 授权码输入框
	 */
	private EditText captchaEdit;
	/**
	 * 获取授权码逻辑控制
	 */
	private CaptchaPresenter presenter;
	/**
	 * 短信类型
	 */
	private int smsType = 6;
	/**
	 * 逻辑控制
	 */
	private ChangePhonePresenter changePhonePresenter;

	private ChangePhoneBean changePhoneBean;

	private PatientInfoBean mInfoBean;


	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog is closed first, so it goes away even for a message with no response
		// object or an unknown server code.
		ProgressDialogUtil.closeDefalutProgerss();
		if (null != msg.obj) {
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("sms".equals(iResponseVO.getServerCode())) {
				// Only a 200 reply disables the button and starts its countdown, which blocks a
				// second request while it runs; the server message is toasted in either case.
				if (200 == iResponseVO.getStatus()) {
					countDownTextView.setEnabled(false);
					countDownTextView.start();
				}
				ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
			} else if ("changephone".equals(iResponseVO.getServerCode())) {
				if (200 == iResponseVO.getStatus()) {
					// The number is read from the field again at reply time, so it is stored as
					// the user name only after the server accepts it.
					AuthorizationManager.setUserName(this, phoneEdit.getText().toString());
					// With no patient info from the caller, the screen stays open and no result is
					// set, although the user name is already updated.
					if (null != mInfoBean) {
						mInfoBean.setPhone(phoneEdit.getText().toString());
						// The launching intent is reused as the result intent and carries the
						// updated bean under "updateInfo".
						Intent intent = getIntent();
						intent.putExtra("updateInfo", mInfoBean);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				} else {
					ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
				}
			}
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_me_changephone);
		mHomeTitleBar = (HomeTitleBar) this.findViewById(R.id.titleBar);
		mHomeTitleBar.setTitleText("更换手机号");
		mHomeTitleBar.setOnSettingListener(this);
		findViewById(R.id.register_next).setOnClickListener(this);
		countDownTextView = (CountDownTextView) findViewById(R.id.register_get_captcha);
		countDownTextView.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.register_phone);
		captchaEdit = (EditText) findViewById(R.id.register_captcha);
	}

	@Override
	protected void initVariables() {
		changePhonePresenter = new ChangePhonePresenter(this);
		presenter = new CaptchaPresenter(this);
		smsType = 6;
		changePhoneBean = new ChangePhoneBean();
		changePhoneBean.setSmsType(smsType);
		// Null when the caller passed no "patientInfo"; onServerMessage checks this before using
		// it.
		mInfoBean = (PatientInfoBean) getIntent().getSerializableExtra("patientInfo");
	}

	@Override
	protected void loadData() {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register_get_captcha:
				presenter.getCaptcha(requestHandler);
				break;
			case R.id.register_next:
				changePhonePresenter.changePhone(requestHandler);
				break;
			case R.id.home_title_set_image:
				finish();
				break;
		}
	}

	@Override
	public ChangePhoneBean getChangePhoneBean() {
		// The one bean made in initVariables is overwritten on each call; smsType is set to the
		// literal 6, not read from the field.
		changePhoneBean.setPhone(phoneEdit.getText().toString());
		changePhoneBean.setCaptcha(captchaEdit.getText().toString());
		changePhoneBean.setSmsType(6);
		return changePhoneBean;
	}


	@Override
	public CaptchaBean getCaptchaBean() {
		// A new bean is built on each call from the current phone field and smsType.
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


}
