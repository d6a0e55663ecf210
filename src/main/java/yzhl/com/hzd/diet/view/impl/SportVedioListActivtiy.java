/*
 * Shows a paged list of recommendation videos for one type id, with pull-to-refresh and load-more
 * through a ZrcListView. The flag field tells a refresh (true, page 0) from a load-more (false).
 * The presenter reads the page and type through getSportRecommendReqBean, which also advances the
 * page. onServerMessage ends the list animation, rolls back the page after a failed load-more, and
 * then creates or updates the adapter. Each successful response also replaces the header image and
 * intro text.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.diet.VedioBean;
import com.android.pub.business.response.diet.SportRecommendRecommendListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportRecommendReqBean;
import yzhl.com.hzd.diet.presenter.SportRecommendPresenter;
import yzhl.com.hzd.diet.view.ISportRecommendView;
import yzhl.com.hzd.diet.view.adapter.SportRecommendVedioListAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class SportVedioListActivtiy extends AbsActivity implements View.OnClickListener,ISportRecommendView,SportRecommendVedioListAdapter.Callback{
	private HomeTitleBar mHomeTitleBar;
	
	private SportRecommendPresenter mPresenter;
	private SportRecommendReqBean mSportRecommendReqBean;
	private LinearLayout mLayoutNoData;
	/**
	 * True while the pending request is a first load or refresh, false while it is a load-more.
	 */
	private boolean flag = true;
	/**
	 * Index of the last page requested. Only getSportRecommendReqBean advances it, and a failed
	 * load-more rolls it back.
	 */
	private int page = 0;
	private ZrcListView mListView;
	private SportRecommendVedioListAdapter mAdapter;
	
	private SportRecommendRecommendListResponse mResponse;

	private ImageView iv_banner;

	private ArrayList<VedioBean> mList;

	private TextView tv_sport_introduce;

	private int mTypeId = 0;
	
	@Override
	public void onServerMessage(Message msg) {
		//结束刷新的动作：停止动画
		boolean success = msg.obj != null && 200 == ((IResponseVO) msg.obj).getStatus();
		if (success) {
			onComplete();
		} else if (flag) {
			mListView.setRefreshSuccess("刷新失败");
		} else {
			// Undoes the increment made in getSportRecommendReqBean: a failed request for page 2
			// sets page back to 1, so the next load-more asks for page 2 again.
			page--;
			mListView.setLoadMoreSuccess();
		}
		if (msg.obj != null) {
			ProgressDialogUtil.closeDefalutProgerss();
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("SportRecommendRecommendList".equals(iResponseVO.getServerCode())) {
				if (200 == iResponseVO.getStatus()) {
					mResponse = (SportRecommendRecommendListResponse) iResponseVO;
					freshView(mResponse);
					mList = mResponse.getVideos();
					// The adapter is created only from the first non-empty list. Until then, each
					// empty result just shows the no-data view.
					if (mAdapter == null) {
						if (null == mList || mList.size() == 0) {
							mLayoutNoData.setVisibility(View.VISIBLE);
						} else {
							mLayoutNoData.setVisibility(View.GONE);
							mAdapter = new SportRecommendVedioListAdapter(this,mList,this);
							mListView.setAdapter(mAdapter);
						}
					}else {
						mAdapter.updateList(flag, page, mList);
						// An empty load-more result turns load-more off; the next successful
						// refresh turns it back on in onComplete.
						if (!flag && (mList == null || mList.size() == 0)) {
							
							mListView.stopLoadMore();
							 ToastUtil.showLongToast(this, "没有更多数据");
						}
						// Visibility follows the adapter's total count, not this page, so an empty
						// later page keeps the earlier rows visible.
						if (mAdapter.getCount() == 0) {// 没有数据
							mLayoutNoData.setVisibility(View.VISIBLE);
						} else {
							mLayoutNoData.setVisibility(View.GONE);
						}
					}
					
				}else{
					ToastUtil.showShortToast(this, "刷新失败");
				}
			}
		}
	}
	
	
	
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sport_vedio_list);
		mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
		mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
		mHomeTitleBar.setTitleText("视频推荐", 0xFF000000);
		mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
		mHomeTitleBar.setOnSettingListener(this);
		mListView = (ZrcListView) findViewById(R.id.lv_listview);
		// 设置listview下拉刷新时的顶部view
		final SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xffB3B3B3);
		header.setCircleColor(0xff429EFF);
		mListView.setHeadable(header);

		// 设置加载更多的底部view
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff429EFF);
		mListView.setFootable(footer);

		// 设置下拉刷新的监听
		mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// Refresh always restarts from page 0.
				flag = true;
				page = 0;
				mPresenter.getVedioList(requestHandler);
			}
		});

		// 加载更多的监听
		mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// Page is not touched here; getSportRecommendReqBean increments it when the
				// presenter builds the request.
				flag = false;
				mPresenter.getVedioList(requestHandler);
			}
		});

		mLayoutNoData = (LinearLayout)findViewById(R.id.unpaid_no_data);
		// Tapping the empty-state view retries the first page.
		mLayoutNoData.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flag = true;
				page = 0;
				mPresenter.getVedioList(requestHandler);
			}
		});
		
		iv_banner = (ImageView) findViewById(R.id.iv_banner);
		tv_sport_introduce = (TextView) findViewById(R.id.tv_sport_introduce);
	}
	
	
	
	private void freshView(SportRecommendRecommendListResponse response) {
		String imgUrl = response.getThumb();
		Picasso.with(this).load(imgUrl).into(iv_banner);
		tv_sport_introduce.setText(response.getIntro());
	}
	
	
	@Override
	protected void initVariables() {
		// Falls back to 1 when no "typeId" extra was passed.
		mTypeId = getIntent().getIntExtra("typeId", 1);
		mPresenter = new SportRecommendPresenter(this);
		mSportRecommendReqBean = new SportRecommendReqBean();
	}

	@Override
	protected void loadData() {
		flag = true;
		page = 0;
		mPresenter.getVedioList(requestHandler);
	}

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.home_title_set_image:
			finish();
			break;
		default:
			break;
		}
	}

	
	

	// 列表刷新完成，恢复listview可加载更多或刷新
	private void onComplete() {
		// Restarting load-more after a refresh re-enables paging that stopLoadMore may have turned
		// off.
		if (flag) {
			mListView.setRefreshSuccess("加载成功"); // 通知加载成功
			mListView.startLoadMore(); // 开启LoadingMore功能
		} else {
			mListView.setLoadMoreSuccess();
		}
	}

	
	
	@Override
	public Context getContext() {
		return this;
	}
	
	@Override
	public void showMessage(String msg) {
		
	}
	@Override
    protected void onPause() {
        super.onPause();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}




	/**
	 * Has a side effect: each call during load-more advances page, so it must run only once per
	 * request. From page 0, one load-more call sends page 1, while a refresh call always sends 0.
	 */
	@Override
	public SportRecommendReqBean getSportRecommendReqBean() {
		if (flag) {
			page = 0;
		} else {
			page++;
		}
		mSportRecommendReqBean.setPage(page);
		mSportRecommendReqBean.setTypeId(mTypeId);
		return mSportRecommendReqBean;
	}




	@Override
	public void click(View v) {
		
	}
	

	
}
