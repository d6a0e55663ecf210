/*
 * Shows a doctor described by the JSON string passed as the "result" extra and posts a follow-up
 * registration for that doctor. initVariables parses the string into mCodeBean for display and
 * builds mRecordBean from its hospital and doctor ids plus the phone, patient id and patient type
 * extras. initViews reads mCodeBean and mHName, so the doctor appears only if initVariables has
 * already filled them. The register button skips mPresenter and sends mRecordBean through its own
 * Volley request, whose reply is decrypted and unzipped before its status is read. The underlined
 * support number opens the dialer after a confirm dialog. onRequestPermissionsResult handles the
 * phone-call permission answer.
 */
package yzhl.com.hzd.me.view.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.request.HttpRequest;
import com.android.pub.net.request.IRequestVO;
import com.android.pub.net.request.ResponseVO;
import com.android.pub.net.response.HttpResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.java.JacksonUtil;
import com.android.pub.util.java.ZipUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.android.pub.util.secret.DES3D;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.me.IDoctorRecordView;
import yzhl.com.hzd.me.bean.DoctorRecordBean;
import yzhl.com.hzd.me.bean.QRCodeBean;
import yzhl.com.hzd.me.presenter.QuitAppPresenter;
import yzhl.com.hzd.widget.AffirmDialog;
import yzhl.com.hzd.widget.HomeTitleBar;

public class DoctorRecordActivity extends AbsActivity implements View.OnClickListener, IDoctorRecordView {
	private CircleImageView imgDoctorRecord;
	private TextView txtDoctorRecordInfo;
	private TextView txtDoctorRecordCall;
	private QuitAppPresenter mPresenter;
	private DoctorRecordBean mRecordBean;
	private QRCodeBean mCodeBean;
	/**
	 * Hospital name from the "hName" key, used only in the info line.
	 */
	private String mHName;
	/**
	 * Created on the first request, reused for later ones and stopped in onDestroy.
	 */
	private RequestQueue mQueue;

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_doctor_record);
		imgDoctorRecord = (CircleImageView) findViewById(R.id.img_doctor_record);
		txtDoctorRecordInfo = (TextView) findViewById(R.id.txt_doctor_record_info);
		txtDoctorRecordCall = (TextView) findViewById(R.id.txt_doctor_record_call);
		txtDoctorRecordCall.setOnClickListener(this);
		findViewById(R.id.btn_doctor_record).setOnClickListener(this);
		TextView txtName = (TextView) findViewById(R.id.txt_doctor_record_name);
		HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.doctor_record_bar);
		titleBar.setOnSettingListener(this);
		titleBar.setTitleText("复诊登记");
		// If the result lacked the required keys, mCodeBean is null and the views keep their
		// layout defaults.
		if (mCodeBean != null) {
			String avatar = mCodeBean.getAvatar();
			if (!TextUtils.isEmpty(avatar)) {
				Picasso.with(this).load(avatar).fit().into(imgDoctorRecord);
			}
			txtName.setText(mCodeBean.getRealName());
			// With hospital "A", department "B" and title "C", this shows "A  B  C", separated by
			// two spaces.
			txtDoctorRecordInfo.setText(mHName + "  " + mCodeBean.getDepartment() + "  " + mCodeBean.getJobTitle());
			txtDoctorRecordCall.setText(Html.fromHtml("<u>" + getResources().getString(R.string.doctor_record) + "</u>"));
		}
	}

	@Override
	protected void initVariables() {
		mPresenter = new QuitAppPresenter(this);
		mRecordBean = new DoctorRecordBean();
		String result = getIntent().getStringExtra("result");
		String phone = getIntent().getStringExtra("phone");
		// Both ids default to -1 when the extra is absent; the type is read from the key
		// "patType".
		int pattId = getIntent().getIntExtra("pattId", -1);
		int pattType = getIntent().getIntExtra("patType", -1);
		// A plain substring test: the text only has to contain both key names somewhere. Otherwise
		// mRecordBean keeps all fields unset.
		if (result.contains("doctorId") && result.contains("realName")) {
			mCodeBean = (QRCodeBean) JacksonUtil.toObject(result, QRCodeBean.class);
			String hid = null;
			try {
				// hName is read before hId, so a missing hName throws before hid is assigned and
				// both stay null; the exception is only printed.
				JSONObject jsonObject = new JSONObject(result);
				mHName = jsonObject.getString("hName");
				hid = jsonObject.getString("hId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(hid)) {
				// The hospital and doctor ids arrive as strings and are parsed to int only when
				// non-empty, so an empty value leaves the field unset.
				mRecordBean.sethId(Integer.parseInt(hid));
			}
			if (!TextUtils.isEmpty(mCodeBean.getDoctorId())) {
				mRecordBean.setDoctorId(Integer.parseInt(mCodeBean.getDoctorId()));
			}
			mRecordBean.setPhone(phone);
			mRecordBean.setPattId(pattId);
			mRecordBean.setPatientCategory(pattType);
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.btn_doctor_record:
				// The bean built in initVariables is posted as is, whatever the parse produced.
				requestText(mRecordBean);
				break;
			case R.id.txt_doctor_record_call:
				// The same resource string is shown underlined as the link and used as the number
				// to dial.
				final String call = getResources().getString(R.string.doctor_record);
				AffirmDialog.CreateAffirmDialog(this, "是否拨打400客服电话" + "\n\n" + call,
						"稍后拨打", "立即拨打", new AffirmDialog.CallBackString() {
							@Override
							public void callBackString(String jsonStr) {
								// Only the "no" answer opens the dialer. ACTION_DIAL just fills in
								// the number for the user, so this path needs no call permission.
								if (jsonStr.equals("no")) {
									Intent intent = new Intent(Intent.ACTION_DIAL);
									Uri data = Uri.parse("tel:" + call);
									intent.setData(data);
									startActivity(intent);
								}
							}
						}).show();
				break;
			case R.id.home_title_set_image:
				finish();
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only answers under request code 123 are handled, and only on API 23 or later, where
		// shouldShowRequestPermissionRationale exists.
		if (requestCode == 123 && Build.VERSION.SDK_INT >= 23) {
			boolean showRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
			// The rationale check also answers false once the permission is granted, so the
			// dialog asks only when the answer was a refusal.
			boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			if (showRequestPermission == false && !granted) {
				AffirmDialog.CreateAffirmDialog(this, "\n打开权限才能使用打电话功能\n", "禁止", "打开", new AffirmDialog.CallBackString() {
					@Override
					public void callBackString(String jsonStr) {
						if (jsonStr.equals("no")) {
							// Asking again with the same code 123 brings the next answer back into
							// this method.
							ActivityCompat.requestPermissions(DoctorRecordActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 123);
						} else if (jsonStr.equals("yes")) {
							ToastUtil.showShortToast(DoctorRecordActivity.this, "您禁止了打电话权限");
						}
					}
				}).show();
			}
		}
	}

	/**
	 * The extra keys must match those read in initVariables, including "patType" for the patient
	 * type.
	 */
	public static void openDoctorRecord(Context context, String result, String phone, int pattId, int patType) {
		Intent intent = new Intent(context, DoctorRecordActivity.class);
		intent.putExtra("result", result);
		intent.putExtra("phone", phone);
		intent.putExtra("pattId", pattId);
		intent.putExtra("patType", patType);
		context.startActivity(intent);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String msg) {

	}

	@Override
	public DoctorRecordBean getDoctorBean() {
		// Returns the same instance built in initVariables, not a copy.
		return mRecordBean;
	}

	private void requestText(final IRequestVO requestVO) {
		// Volley calls the listeners on the main thread, so the toasts and finish can run inside
		// them directly.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.URL.FUZHEN,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							// The reply is an envelope whose data field is DES3D-decrypted with
							// AuthorizationManager.defaultKey and then uncompressed to get the
							// JSON that is parsed as a ResponseVO.
							final HttpResponse httpResponse = (HttpResponse) JacksonUtil.toObject(response, HttpResponse.class);
							final String desKey = AuthorizationManager.defaultKey;
							try {
								String json = ZipUtil.uncompress(DES3D.decrypt(httpResponse.getData(), desKey));
								LogUtil.error("复诊登记", json.toString());
								IResponseVO iResponseVO = (IResponseVO) JacksonUtil.toObject(json, ResponseVO.class);
								// On 200 the screen closes after a success toast. Any other status
								// shows the server message; the + "" makes a null message show as
								// text.
								if (iResponseVO.getStatus() == 200) {
									ToastUtil.showShortToast(DoctorRecordActivity.this, "登记成功");
									finish();
								} else {
									ToastUtil.showShortToast(DoctorRecordActivity.this, iResponseVO.getMessage() + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.showShortToast(DoctorRecordActivity.this, "登记失败，请稍后重试");
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Covers connection failures and the timeout set below.
				ToastUtil.showShortToast(DoctorRecordActivity.this, "网络异常，请稍后重试");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				final HttpRequest httpRequest = HttpRequest.get();
				httpRequest.setHeader(DoctorRecordActivity.this, "", AppUtil.getAppVersionCode(DoctorRecordActivity.this, getPackageName()));
				httpRequest.setBody(DoctorRecordActivity.this, requestVO, false, false);
				Map<String, String> params = new HashMap<>();
				String data = JacksonUtil.toJson(httpRequest);
				params.put("data", data);
				return params;
			}
		};
		//设置超时时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				10000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(DoctorRecordActivity.this);
		}
		mQueue.add(stringRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mQueue != null) {
			// Stops the queue's dispatcher threads once the screen is destroyed, so no further
			// queued requests are sent.
			mQueue.stop();
		}
	}
}
