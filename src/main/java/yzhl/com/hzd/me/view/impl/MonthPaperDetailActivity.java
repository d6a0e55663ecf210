/*
 * Shows a monthly health report in a JavaScript-enabled WebView and lets the page open data-entry
 * and related screens. toSelf puts reportId and date in the Intent. initVariables reads them along
 * with the stored patient id and name, then builds the report URL in sb from the request header
 * and those ids. loadData loads that URL. The page calls back through the jsObject bridge, and
 * each entry screen it opens is started for a result, so a RESULT_OK return reloads the report.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.app.SharedUtil;
import com.google.gson.Gson;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.topic.view.impl.TopicWebActivity;
import yzhl.com.hzd.widget.HomeTitleBar;

public class MonthPaperDetailActivity extends AbsActivity implements
		View.OnClickListener {
	private String defaultKey = "YOUR_DEFAULT_KEY";

	private HomeTitleBar topbar;
	private ImageView back;
	private WebView webView;
	private StringBuffer sb;
	private String patientId;
	private String patientName;
	private String reportId;
	private String date;

	/**
	 * Starts this screen. reportId goes into the report URL, while date is only forwarded to the
	 * entry screens opened from the page.
	 */
	public static void toSelf(Context context, String reportId, String date) {
		Intent intent = new Intent(context, MonthPaperDetailActivity.class);
		intent.putExtra("reportId", reportId);
		intent.putExtra("date", date);
		context.startActivity(intent);
	}

	@Override
	public void onServerMessage(Message msg) {
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_month_paper_detail);
		
		
		topbar = (HomeTitleBar) findViewById(R.id.month_detail_topbar);
		topbar.setTitleText("健康月报");
		back = (ImageView) findViewById(R.id.home_title_set_image);
		back.setOnClickListener(this);

		// Script must be on for the page's calls into jsObject to run; DOM storage, database and
		// app cache are enabled for the page's own storage.
		webView = (WebView) findViewById(R.id.month_detail_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Exposes the inner jsObject to page scripts under the global name jsObject; only its
		// @JavascriptInterface methods are callable from the page.
		webView.addJavascriptInterface(new jsObject(), "jsObject");
	}

	@Override
	protected void initVariables() {
		patientId = SharedUtil.getString(this,
				AuthorizationManager.SHARED_FILE,
				AuthorizationManager.SHARED_USER_ID);
		patientName = SharedUtil.getString(this,
				AuthorizationManager.SHARED_FILE,
				AuthorizationManager.SHARED_REALLY_NAME);
		reportId = getIntent().getStringExtra("reportId");
		date = getIntent().getStringExtra("date");

		// The query string comes from the JSON header returned by HttpClient.getRequestHeader,
		// parsed with Gson into CommonHeaderBean. The result has the form
		// HEALTH_REPORT?deviceId=…&appToken=…&appVersion=…&clientType=…&patientId=…&reportId=….
		sb = new StringBuffer(Constant.URL.HEALTH_REPORT);
		String headerStr = HttpClient.getRequestHeader(this);

		Gson gson = new Gson();
		CommonHeaderBean headerBean = gson.fromJson(headerStr,
				CommonHeaderBean.class);
		sb.append("?deviceId="+headerBean.getDeviceId())
				.append("&appToken="+headerBean.getAppToken())
				.append("&appVersion="+headerBean.getAppVersion())
				.append("&clientType="+headerBean.getClientType())
				.append("&patientId="+patientId)
				.append("&reportId="+reportId);
	}

	@Override
	protected void loadData() {
		// Relies on sb having been built in initVariables. onActivityResult calls this again to
		// reload the same URL after an entry screen returns RESULT_OK.
		webView.loadUrl(sb.toString());
	}

	/**
	 * Gson target for the request header JSON. Fields are matched by name, so only keys named like
	 * these fields are filled. appType and serviceCode are parsed but not used in the URL.
	 */
	class CommonHeaderBean {
		private int appType;
		private int appVersion;
		private String deviceId;
		private String appToken;
		private int clientType;
		private String serviceCode;

		public String getAppToken() {
			return appToken;
		}

		public void setAppToken(String appToken) {
			this.appToken = appToken;
		}

		public int getAppType() {
			return appType;
		}

		public void setAppType(int appType) {
			this.appType = appType;
		}

		public int getAppVersion() {
			return appVersion;
		}

		public void setAppVersion(int appVersion) {
			this.appVersion = appVersion;
		}

		public int getClientType() {
			return clientType;
		}

		public void setClientType(int clientType) {
			this.clientType = clientType;
		}

		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public String getServiceCode() {
			return serviceCode;
		}

		public void setServiceCode(String serviceCode) {
			this.serviceCode = serviceCode;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_title_set_image:
			finish();
			break;
		}
	}

	class jsObject {
		/**
		 * Each add method opens MonthPaperBuLuActivity with the same number as both its "place"
		 * extra and its request code: fasting glucose 1, sport 3, weight 4, addHbalc 5, blood
		 * pressure 6, blood fat 7. Every one also forwards reportId and date.
		 */
		@JavascriptInterface
		public void addReCordFpg() {
			// 跳转到快速录入的页面、空腹血糖
			Intent intent = new Intent(MonthPaperDetailActivity.this,
					MonthPaperBuLuActivity.class);
			intent.putExtra("place", 1);
			intent.putExtra("reportId", reportId);
			intent.putExtra("date", date);
			startActivityForResult(intent,1);
		}

		@JavascriptInterface
		public void addReCordWeight() {
			// 体重
			Intent intent = new Intent(MonthPaperDetailActivity.this,
					MonthPaperBuLuActivity.class);
			intent.putExtra("place", 4);
			intent.putExtra("reportId", reportId);
			intent.putExtra("date", date);
			startActivityForResult(intent,4);
		}

		@JavascriptInterface
		public void addReCordSport() {
			// 运动
			Intent intent = new Intent(MonthPaperDetailActivity.this,
					MonthPaperBuLuActivity.class);
			intent.putExtra("place", 3);
			intent.putExtra("reportId", reportId);
			intent.putExtra("date", date);
			startActivityForResult(intent,3);
		}

		@JavascriptInterface
		public void addHbalc() {
			Intent intent = new Intent(MonthPaperDetailActivity.this,
					MonthPaperBuLuActivity.class);
			intent.putExtra("place", 5);
			intent.putExtra("reportId", reportId);
			intent.putExtra("date", date);
			startActivityForResult(intent,5);
		}

		@JavascriptInterface
		public void addBloodPressure() {
			Intent intent = new Intent(MonthPaperDetailActivity.this,
					MonthPaperBuLuActivity.class);
			intent.putExtra("place", 6);
			intent.putExtra("reportId", reportId);
			intent.putExtra("date", date);
			startActivityForResult(intent,6);
		}

		@JavascriptInterface
		public void addBloodFat() {
			Intent intent = new Intent(MonthPaperDetailActivity.this,
					MonthPaperBuLuActivity.class);
			intent.putExtra("place", 7);
			intent.putExtra("reportId", reportId);
			intent.putExtra("date", date);
			startActivityForResult(intent, 7);
		}

		/**
		 * Passes the page-supplied index string through unchanged to TopicWebActivity, which is
		 * pointed at topicList.html under BASE_URL.
		 */
		@JavascriptInterface
		public void clickKnowledge(String index) {
			// 微话题 clickKnowledge
			Intent intent = new Intent(MonthPaperDetailActivity.this,
					TopicWebActivity.class);
			intent.putExtra("title", "微话题");
			intent.putExtra("index", index);
			intent.putExtra("url", Constant.URL.BASE_URL + "topicList.html");
			startActivity(intent);
		}
		/**
		 * Opens MyDoctorActivity with type 1. It is not started for a result, so returning from it
		 * does not reload the report.
		 */
		@JavascriptInterface
		public void consultDoctor() {
			// 咨询医生 
			Intent intent = new Intent(MonthPaperDetailActivity.this,
					MyDoctorActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so a RESULT_OK return from any entry screen reloads the
		// whole report; any other result leaves the page as it is.
		if (resultCode == RESULT_OK) {
			loadData();
		}
	}

}
