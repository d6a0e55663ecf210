/*
 * Shows the result of a fasting blood-glucose reading, with a tip, a good or bad image and a list
 * of related articles. The caller starts it through toMySelf, which packs the data into Intent
 * extras. initVariables reads those extras into fields, and initViews then binds the fields to
 * views, so initViews depends on initVariables having run first. Button and article clicks either
 * close the screen or open the doctor, survey or web article screens.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.response.home.FpgArticleBean;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.TextViewUtil;
import com.android.pub.util.screen.LogUtil;

import java.io.Serializable;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.view.adapter.FpgArticleAdapter;
import yzhl.com.hzd.me.view.impl.MineSurveyActivity;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.topic.view.impl.TopicWebActivity;
import yzhl.com.hzd.topic.view.impl.TopicWebDetailActivity;
import yzhl.com.hzd.widget.HomeTitleBar;

public class FpgResultActivity extends AbsActivity implements View.OnClickListener, FpgArticleAdapter.OnItemClickListener {
	private Button know, zixun;
	private ImageView resultImage;
	private String recordResult;
	private String tipsContent, tipsTitle;
	private TextView resultText, fpg_result_desc;
	private int standard;
	private int isFriend;
	private List<FpgArticleBean> articleBeans;
	private RecyclerView articleRecycler;
	private FpgArticleAdapter adapter;
	private TextView articleMore;

	/**
	 * The article list is cast to Serializable for putExtra, so a list whose runtime class is not
	 * Serializable throws ClassCastException here.
	 */
	public static void toMySelf(Context context, String recordResult, int standard,
	                            String tipsContent, int isFriend, List<FpgArticleBean> articles) {
		Intent intent = new Intent(context, FpgResultActivity.class);
		intent.putExtra("recordResult", recordResult);
		intent.putExtra("standard", standard);
		intent.putExtra("tipsContent", tipsContent);
		intent.putExtra("isFriend", isFriend);
		intent.putExtra("articles",(Serializable) articles);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with PageService.update() in onPause, so each resume and pause cycle is recorded
		// once.
		PageService.insert(70);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageService.update();
	}

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_fpg_result);
		HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
		mHomeTitleBar.setTitleText("健康小贴士");
		mHomeTitleBar.setOnSettingListener(this);
		mHomeTitleBar.setRightText("历史", 0xff5a5a5a);
		mHomeTitleBar.setOnMessageTextViewListener(this);

		//设置相关文章
		articleRecycler = (RecyclerView) findViewById(R.id.fpg_record_result_list);
		articleRecycler.setLayoutManager(new LinearLayoutManager(this));
		articleRecycler.addItemDecoration(new MyItemDecoration());
		adapter = new FpgArticleAdapter(this);
		articleRecycler.setAdapter(adapter);
		adapter.refreshData(articleBeans);
		adapter.setOnItemClickListener(this);
		articleMore = (TextView) findViewById(R.id.tv_article_more);

		know = (Button) findViewById(R.id.fpg_result_know);
		zixun = (Button) findViewById(R.id.btn_zixun);
		resultImage = (ImageView) findViewById(R.id.fpg_result_image);
		know.setOnClickListener(this);
		zixun.setOnClickListener(this);
		articleMore.setOnClickListener(this);
		resultText = (TextView) findViewById(R.id.fpg_result);
		resultText.setText(tipsTitle);
		fpg_result_desc = (TextView) findViewById(R.id.fpg_result_desc);
		fpg_result_desc.setText(tipsContent);

		// A standard of 1 means a normal reading, so only the "know" button is shown; any other
		// value also offers the consult button.
		if(standard == 1){
			zixun.setVisibility(View.GONE);
			know.setVisibility(View.VISIBLE);
		}else{
			zixun.setVisibility(View.VISIBLE);
			know.setVisibility(View.VISIBLE);
		}

		// Values 2 to 6 all share the bad image. Any other value, such as the default 0 when the
		// extra is absent, leaves the image from the layout unchanged.
		switch (this.standard) {
			case 1:
				resultImage.setImageResource(R.drawable.fpg_result_good);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				resultImage.setImageResource(R.drawable.fpg_result_bad);
				break;
		}
		final int firstColor = getResources().getColor(R.color.color_FF888888);//自定义字体颜色
		final int secondColor = Color.parseColor("#FD2B25");//自定义字体颜色
		//改变指定text的颜色
		if (isFriend == 1) {
			TextViewUtil.setTextViewColor(firstColor, secondColor, resultText,
					"您亲友的血糖值为 ", recordResult + "mmol/L");
		} else {
			TextViewUtil.setTextViewColor(firstColor, secondColor, resultText,
					"您的血糖值为 ", recordResult + "mmol/L");
		}
	}

	@Override
	protected void initVariables() {
		recordResult = getIntent().getStringExtra("recordResult");
		standard = getIntent().getIntExtra("standard", 0);
		tipsContent = getIntent().getStringExtra("tipsContent");
		// The incoming text holds a literal backslash followed by n, and this turns it into a real
		// line break. The tipsContent extra must be present, since calling replace on null throws.
		tipsContent = tipsContent.replace("\\n", "\n");
		tipsTitle = getIntent().getStringExtra("tipsTitle");
		isFriend = getIntent().getIntExtra("isFriend", -1);
		articleBeans = (List<FpgArticleBean>) getIntent().getSerializableExtra("articles");
		LogUtil.error("传递过来的参数：", "血糖值：" + recordResult + "等级：" + standard + "话术：" + tipsContent + "标题："+tipsTitle);
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_title_set_image:
				finish();
			case R.id.fpg_result_know:
				finish();
				break;
			case R.id.btn_zixun:
				//进入我的医生页面
				Intent intent = new Intent(this, MyDoctorActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("fromWhere", 1);
				startActivity(intent);
				break;
			// Opens the topic list page under the base URL and then closes this screen, so Back
			// does not return to it.
			case R.id.tv_article_more://更多文章
				String tempUrl = Constant.URL.BASE_URL + "topicList.html";
				Intent intent1 = new Intent(this, TopicWebActivity.class);
				intent1.putExtra("url", tempUrl);
				startActivity(intent1);
				finish();
				break;
			// The title bar's right "历史" text is wired to this listener in initViews and opens the
			// survey screen.
			case R.id.home_title_message_text:
				Intent intent2 = new Intent(this, MineSurveyActivity.class);
				startActivity(intent2);
				break;
		}
	}

	@Override
	public void onItemClick(View view, int postion) {
		//跳转到相关文章的h5页面
		int articleId = articleBeans.get(postion).getArticleId();
		int isVideo = articleBeans.get(postion).getRenderType();
		String partUrl = "topicDetails.html?articleId=" + articleId + "&isvideo=" + isVideo;
		Intent intent = new Intent(this, TopicWebDetailActivity.class);
		intent.putExtra("partUrl", partUrl);
		startActivity(intent);
	}

	//记录列表内部设置item间距
	class MyItemDecoration extends RecyclerView.ItemDecoration {

		@Override
		public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
			// Adds a 2-pixel gap below every row and no other offset.
			outRect.set(0,0,0,2);
		}
	}
}
