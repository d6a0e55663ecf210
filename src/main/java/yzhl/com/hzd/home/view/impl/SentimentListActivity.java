/*
 * Shows a pull-to-refresh list of column videos and opens a video's details screen when an item is
 * tapped. initVariables creates the presenter and request bean, loadData asks the presenter to
 * send the request with the inherited requestHandler, and the presenter reads its parameters back
 * through getLectureVideoRequestBean. Replies arrive in onServerMessage, which stops the list's
 * refresh or load-more indicator and fills or updates the adapter. The isRefresh flag is shared by
 * the refresh listener, onComplete and onServerMessage to choose between refresh and load-more
 * handling.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.bean.lecture.ColumnVideoListBean;
import com.android.pub.business.response.lecture.ColumnVideoListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.bean.CoursewareDetailsRequestBean;
import yzhl.com.hzd.home.bean.LectureVideoRequestBean;
import yzhl.com.hzd.home.presenter.LecturePresenter;
import yzhl.com.hzd.home.view.ILectureView;
import yzhl.com.hzd.home.view.adapter.SentimentListAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class SentimentListActivity extends AbsActivity implements View.OnClickListener,ILectureView {

	ZrcListView mListView;

	LectureVideoRequestBean mLectureVideoRequestBean;

	private LecturePresenter mLecturePresenter;

	private SentimentListAdapter mAdapter;

	/**
	 * Starts true and is set true again by the pull-to-refresh listener before each reload.
	 */
	private boolean isRefresh = true;
	
	@Override
	public void onServerMessage(Message msg) {
		// Runs before any check on the reply, so the header or footer indicator and the progress
		// dialog stop even when the reply is null, for another server code, or not status 200.
		onComplete();
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj!=null){
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			// Only a "ColumnListVideo" reply with status 200 changes the list; any other reply
			// just ends the loading state above.
			if("ColumnListVideo".equals(iResponseVO.getServerCode())){
				if(200 == iResponseVO.getStatus()){
					ColumnVideoListResponse response = (ColumnVideoListResponse) iResponseVO;
					// The first successful reply builds the adapter and attaches it; later replies
					// go through updateData, which gets isRefresh to tell a reload from an
					// appended page.
					if(mAdapter ==null){
						mAdapter = new SentimentListAdapter(this, response.getVideos());
						mListView.setAdapter(mAdapter);
					}else{
						mAdapter.updateData(isRefresh,response.getVideos());
						if(isRefresh){
							// Re-enables load-more after a reload, since an earlier empty page may
							// have stopped it.
							mListView.setLoadMore(true);
						}else{
							// A null or empty page during load-more stops further load-more, so
							// the footer does not keep asking for data.
							if(response.getVideos()==null|| response.getVideos().isEmpty()){
								mListView.stopLoadMore();
								showMessage("没有更多数据了！");
							}
						}
					}

				}
			}
		}

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sentiment_list);
		HomeTitleBar lectureBar=(HomeTitleBar) findViewById(R.id.sentiment_bar);
		lectureBar.setTitleText("人气课堂");
		lectureBar.setOnSettingListener(this);

		mListView = (ZrcListView) findViewById(R.id.sentiment_list);

		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(Color.parseColor("#B3B3B3"));
		header.setCircleColor(Color.parseColor("#429EFF"));

		mListView.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(Color.parseColor("#429EFF"));
		mListView.setFootable(footer);

		// 下拉刷新事件回调（可选）
		mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				isRefresh = true;
				loadData();
			}
		});

		mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				// The tapped row's bean supplies the id that the details screen receives under the
				// "videoId" extra.
				ColumnVideoListBean videoListBean = (ColumnVideoListBean) mAdapter.getItem(position);
				Intent intent = new Intent(SentimentListActivity.this, CoursewareDetailsActivity.class);
				intent.putExtra("videoId", videoListBean.getVideoId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initVariables() {
		mLecturePresenter = new LecturePresenter(this);

		mLectureVideoRequestBean = new LectureVideoRequestBean();
	}

	@Override
	protected void loadData() {
		// The presenter pulls its parameters from getLectureVideoRequestBean, so each call here
		// resends the same request.
		mLecturePresenter.columnVideoList(requestHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The title bar's setting image is wired to this listener through setOnSettingListener,
		// and tapping it closes the screen.
		case R.id.home_title_set_image:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public LectureVideoRequestBean getLectureVideoRequestBean() {
		// Resets the bean on every call to page 0, type 3 and typeId 0, so each request asks for
		// the same first page.
		mLectureVideoRequestBean.setPage(0);
		mLectureVideoRequestBean.setType(3);
		mLectureVideoRequestBean.setTypeId(0);
		return mLectureVideoRequestBean;
	}

	@Override
	public CoursewareDetailsRequestBean getCoursewareDetailsRequestBean() {
		// This screen sends no courseware details request.
		return null;
	}

	@Override
	public void showMessage(String msg) {

	}

	@Override
	public Context getContext() {
		return this;
	}

	// 加载完成
	private void onComplete() {
		// isRefresh decides which indicator to stop: the header with a success text, or the
		// load-more footer.
		if (isRefresh) {
			mListView.setRefreshSuccess("加载成功"); // 通知加载成功
		} else {
			mListView.setLoadMoreSuccess();
		}
	}

}
