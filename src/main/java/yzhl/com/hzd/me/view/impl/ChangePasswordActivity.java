/*
 * Collects the old password, the new one and its confirmation, and submits them through
 * PasswordPresenter, which pulls them with getPasswordBean. The reply in onServerMessage closes
 * the progress dialog, shows the server message for the changepassword code, and closes the screen
 * on status 200. A link opens RegisterActivity with smsType 2 and the stored user name as phone,
 * to change the password by SMS code instead. The page is also reported to the App Indexing API:
 * the client is built in onCreate, connected and started in onStart, and ended and disconnected in
 * onStop.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import yzhl.com.hzd.R;
import yzhl.com.hzd.login.view.impl.RegisterActivity;
import yzhl.com.hzd.me.IPasswordView;
import yzhl.com.hzd.me.bean.PasswordBean;
import yzhl.com.hzd.me.presenter.PasswordPresenter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class ChangePasswordActivity extends AbsActivity implements
		IPasswordView, View.OnClickListener {

	PasswordBean passwordBean;
	private PasswordPresenter passwordPresenter;
	private EditText oldPwdEdit;
	private EditText pwdEdit;
	private EditText confirmPwdEdit;
	private TextView changePasswordByPhone;
	/**
	 * Client for the App Indexing API.
	 */
	private GoogleApiClient client;
	private HomeTitleBar mHomeTitleBar;

	@Override
	public void onServerMessage(Message msg) {
		// Closed before any check, so the dialog goes away even when msg.obj is null or the server
		// code differs.
		ProgressDialogUtil.closeDefalutProgerss();
		if (null != msg.obj) {
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("changepassword".equals(iResponseVO.getServerCode())) {
				// The server message is shown whatever the status, so failure reasons reach the
				// user, and on failure the screen stays open to try again.
				showMessage(iResponseVO.getMessage());
				if (200 == iResponseVO.getStatus()) {
					finish();
				}
			}
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_me_changepassword);
		mHomeTitleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		mHomeTitleBar.setTitleText("修改密码");
		mHomeTitleBar.setOnSettingListener(this);
		findViewById(R.id.register_next).setOnClickListener(this);

		oldPwdEdit = (EditText) findViewById(R.id.register_confirm_old_pwd);
		pwdEdit = (EditText) findViewById(R.id.register_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.register_confirm_pwd);

		changePasswordByPhone = (TextView) findViewById(R.id.tv_changepasswordbyphone);
		// Html.fromHtml underlines the text so it reads as a link.
		changePasswordByPhone.setText(Html
				.fromHtml("<u>通过手机号验证码修改</u>"));

		changePasswordByPhone.setOnClickListener(this);

	}

	@Override
	protected void initVariables() {
		passwordPresenter = new PasswordPresenter(this);
		passwordBean = new PasswordBean();
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_next:
			passwordPresenter.changePassword(requestHandler);
			break;
		case R.id.home_title_set_image:
			finish();
			break;
		case R.id.tv_changepasswordbyphone:
			Intent pwdIntent = new Intent(ChangePasswordActivity.this,
					RegisterActivity.class);
			pwdIntent.putExtra("smsType", 2);
			pwdIntent.putExtra("phone", AuthorizationManager.getUserName(ChangePasswordActivity.this));
			startActivity(pwdIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String message) {
		ToastUtil.showLongToast(this, message);
	}

	@Override
	public PasswordBean getPasswordBean() {
		// Reads the three fields each time the presenter asks, so the bean always holds the
		// current text; type is fixed at "1".
		passwordBean.setType("1");
		passwordBean.setOldPassword(oldPwdEdit.getText().toString());
		passwordBean.setNewPassword(pwdEdit.getText().toString());
		passwordBean.setConfirmPassword(confirmPwdEdit.getText().toString());
		return passwordBean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built here because onStart, which runs after onCreate, connects it.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * Builds a completed view action for this page; onStart and onStop each call it and get a new
	 * action.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder().setName("ChangePassword Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
		return new Action.Builder(Action.TYPE_VIEW).setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
	}

	@Override
	public void onStart() {
		super.onStart();

		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		// The index view is ended before the client disconnects, the reverse of the order in
		// onStart.
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

}
