/*
 * Shows the outcome of a saved daily record. loadData posts the record id from the launching
 * intent to the "DailyRecordTips" service. onServerMessage stores the returned record type, tip
 * code, title and content, renders them through showResult, and fills the article list. That
 * response depends on the adapter and views built in initViews. The stored record type later
 * decides which history screen the title bar's right text opens, and the stored article list backs
 * item clicks. The two buttons lead back to the entry menu or to the doctor screen, and the "more"
 * link opens the topic list and closes this page.
 */
package yzhl.com.hzd.more.view.impl;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.response.home.FpgArticleBean;
import com.android.pub.business.response.more.MoreRecordResultResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.request.AbstractRequestVO;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.view.adapter.FpgArticleAdapter;
import yzhl.com.hzd.topic.view.impl.TopicWebActivity;
import yzhl.com.hzd.topic.view.impl.TopicWebDetailActivity;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 录入结果页
 */

public class MoreRecordResultActivity extends AbsActivity implements View.OnClickListener,FpgArticleAdapter.OnItemClickListener {

	private HomeTitleBar homeTitleBar;
	/**
	 * Read from the "recordId" intent extra, -1 when absent, and sent as the only field of the
	 * request.
	 */
	private int recordId;
	/**
	 * Set only from the server response, so it stays 0 until a reply arrives; a history tap before
	 * that falls into the generic HistoryActivity branch with 0.
	 */
	private int recordType;
	private int tipsCode;
	private String tipsTitle;
	private String tipsContent;
	private ImageView resultImage;
	private TextView resultTitle;
	private TextView resultContent;
	private RecyclerView recyclerView;
	private FpgArticleAdapter adapter;
	/**
	 * Articles from the last successful reply; onItemClick indexes into it by adapter position, so
	 * it must hold the same rows the adapter shows.
	 */
	private List<FpgArticleBean> list;
	private TextView tvLeft;
	private TextView tvRight;
	private TextView tvMoreArticle;
	@Override
	public void onServerMessage(Message msg) {
		if (msg.obj != null) {
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			// Only replies tagged "DailyRecordTips" with status 200 are handled; anything else is
			// dropped without feedback.
			if(iResponseVO.getServerCode().equals("DailyRecordTips")) {
				if (200 == iResponseVO.getStatus()) {
					MoreRecordResultResponse bean = (MoreRecordResultResponse) iResponseVO;
					recordType = bean.getRecordType();
					tipsCode = bean.getTipsCode();
					tipsTitle = bean.getTipsTitle();
					tipsContent = bean.getTipsContent();
					// The result text and image are shown first; a null or empty article list
					// still replaces the field but leaves the adapter's existing rows untouched.
					showResult();
					list = bean.getArticleList();
					if (list != null && list.size() != 0) {
						adapter.refreshData(list);
					}
				}
			}
		}
	}

	/**
	 * Fills the text views from the fields set by onServerMessage, then picks the picture and the
	 * button set from the record type and tip code pair.
	 */
	private void showResult() {
		resultTitle.setText(tipsTitle);
		resultContent.setText(tipsContent);
		// 根据记录类型和建议代号决定结果图片及按钮显示
		if(recordType==1 && tipsCode ==2 || recordType==2 && tipsCode ==2 ||recordType==3 && tipsCode ==1
				||recordType==4 && tipsCode ==1 ||recordType==5 && tipsCode ==1 ||recordType==6 && tipsCode ==1){
			// Good case, only the left button stays: record types 1 and 2 count as good with tip
			// code 2, types 3 to 6 with tip code 1. For example, type 3 with code 1 shows the good
			// picture, while type 1 with code 1 falls to the else branch; type 7 never matches.
			tvRight.setVisibility(View.GONE);
			tvLeft.setVisibility(View.VISIBLE);
			resultImage.setImageResource(R.drawable.fpg_result_good);
		}else{
			tvRight.setVisibility(View.VISIBLE);
			tvLeft.setVisibility(View.VISIBLE);
			resultImage.setImageResource(R.drawable.fpg_result_bad);
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_more_record_result);
		initTitleBar();
		initView();
	}

	private void initTitleBar() {
		homeTitleBar = (HomeTitleBar) findViewById(R.id.more_result_bar);

		homeTitleBar.setTitleText("健康小贴士", 0xFF5A5A5A);
		homeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
		homeTitleBar.setRightText("历史", 0xFF5A5A5A);
		// The activity listens to both title bar parts; onClick tells them apart by the ids
		// home_title_message_text (history) and home_title_set_image (back).
		homeTitleBar.setOnMessageTextViewListener(this);
		homeTitleBar.setOnSettingListener(this);
	}

	private void initView() {
		recyclerView = (RecyclerView)findViewById(R.id.more_record_result_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new FpgArticleAdapter(this);
		recyclerView.setAdapter(adapter);
		//设置item之间的间隔
		recyclerView.addItemDecoration(new MyItemDecoration());
		adapter.setOnItemClickListener(this);

		resultImage = (ImageView)findViewById(R.id.iv_resutl_image);
		resultTitle = (TextView)findViewById(R.id.result_title);
		resultContent = (TextView)findViewById(R.id.result_content);

		tvLeft = (TextView)findViewById(R.id.tv_left);
		tvRight = (TextView)findViewById(R.id.tv_right);
		tvLeft.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		tvMoreArticle = (TextView)findViewById(R.id.tv_more_article_more);
		tvMoreArticle.setOnClickListener(this);
	}

	@Override
	protected void initVariables() {
		recordId = getIntent().getIntExtra("recordId",-1);
	}

	@Override
	protected void loadData() {
		Bean bean = new Bean();
		bean.setRecordId(recordId);
		// Any exception while sending is only printed, so the page keeps its empty result views
		// and list.
		try {
			HttpClient.getInstance(this).requestTextByPost(this, requestHandler, "DailyRecordTips", bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_title_set_image:
				finish();
				break;
			case R.id.home_title_message_text:
				// Type 7 opens the picture history, type 3 the blood fat history, and every other
				// type opens HistoryActivity with the type passed under
				// Constant.IntentTag.FUNCTION.
				if (recordType == 7) {
					Intent history = new Intent(this, PicHistoryActivity.class);
					this.startActivity(history);
				} else if (recordType == 3) {
					Intent intent = new Intent(this, BloodFatHistoryActivity.class);
					this.startActivity(intent);
				} else {
					Intent history = new Intent(this, HistoryActivity.class);
					history.putExtra(Constant.IntentTag.FUNCTION, recordType);
					this.startActivity(history);
				}
				break;
			case R.id.tv_left:
				Intent intent = new Intent(this, MoreActivity.class);
				// With CLEAR_TOP and SINGLE_TOP, an existing MoreActivity in the task is brought
				// forward, the activities above it (this one included) are closed, and no second
				// copy is created.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.startActivity(intent);
				break;
			case R.id.tv_right:
				Intent intent1 = new Intent(this, MyDoctorActivity.class);
				intent1.putExtra("type", 1);
				intent1.putExtra("fromWhere",1);
				this.startActivity(intent1);
				break;
			case R.id.tv_more_article_more:
				// The topic list URL is the base URL plus "topicList.html"; this page finishes
				// afterwards, so back does not return here.
				String tempUrl = Constant.URL.BASE_URL + "topicList.html";
				Intent intentMore = new Intent(this, TopicWebActivity.class);
				intentMore.putExtra("url", tempUrl) ;
				intentMore.putExtra("fromWhere",1);
				startActivity(intentMore);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(View view, int postion) {
		// The article id and render type of the tapped row form the query, e.g. id 12 and render
		// type 1 give "topicDetails.html?articleId=12&isvideo=1".
		int articleId = list.get(postion).getArticleId();
		int isVideo = list.get(postion).getRenderType();
		String partUrl = "topicDetails.html?articleId=" + articleId + "&isvideo=" + isVideo;
		Intent intent = new Intent(this, TopicWebDetailActivity.class);
		intent.putExtra("partUrl",partUrl);
		startActivity(intent);
	}
	//使item之间有一些间隔
	class MyItemDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Adds a 2 pixel gap below every row and no other offset.
			outRect.set(0, 0, 0, 2);
		}
	}

	/**
	 * Request body for "DailyRecordTips"; its only field is the record id.
	 */
	class Bean extends AbstractRequestVO{
		private int recordId;

		public int getRecordId() {
			return recordId;
		}

		public void setRecordId(int recordId) {
			this.recordId = recordId;
		}
	}
}
