/*
 * Shows the monthly report explanation page in a WebView, under a titled bar whose back image
 * closes the screen.
 */
package yzhl.com.hzd.me.view.impl;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

public class MonthPaperIntroActivity extends AbsActivity implements
		View.OnClickListener {

	private ImageView back;
	private HomeTitleBar titleBar;
	private WebView webView;


	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_month_paper_intro);
		titleBar = (HomeTitleBar) findViewById(R.id.month_paper_intro_topbar);
		titleBar.setTitleText("月报说明");
		back = (ImageView) findViewById(R.id.home_title_set_image);
		back.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.month_paper_intro);
		// The URL is loaded while the views are set up, so initVariables and loadData have nothing
		// to do here.
		webView.loadUrl(Constant.URL.MONTH_PAPER_INTRO);
	}

	@Override
	protected void initVariables() {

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
		default:
			break;
		}

	}

}
