/*
 * Lists the user's saved items with pull-to-refresh and load-more paging. Each start listener sets
 * isRefresh and calls loadData, and getMyStoreBean resets or advances the page in the shared
 * request bean. onServerMessage first closes the pending refresh or load-more through onComplete,
 * then handles collectionList replies. An empty first result shows the no-data layout in place of
 * the list.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.android.pub.business.response.MyStoreResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.IMyStoreView;
import yzhl.com.hzd.me.bean.MyStoreBean;
import yzhl.com.hzd.me.presenter.MyStorePresenter;
import yzhl.com.hzd.me.view.adapter.MyStoreListAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 我的收藏
 */
public class MyStoreActivity extends AbsActivity implements
		View.OnClickListener, IMyStoreView {

	private ZrcListView mListView;
	private MyStoreListAdapter mAdapter;
	/**
	 * Starts true, so a request made before any listener fires is treated as a refresh of page 0.
	 */
	private boolean isRefresh = true;
	private int page = 0;
	private LinearLayout mLayout;
	private MyStoreBean storeBean;
	MyStorePresenter presenter;

	@Override
	public void onServerMessage(Message msg) {
		// Runs for every message, before its code or status is checked, so the refresh or
		// load-more indicator ends even on error replies or replies with other codes.
		onComplete();
		if (msg.obj != null) {
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("collectionList".equals(iResponseVO.getServerCode())) {
				 if(200 == iResponseVO.getStatus()){
					 MyStoreResponse response = (MyStoreResponse) iResponseVO;
					 // With no adapter yet, an empty list shows the no_data layout and hides the
					 // list; otherwise the adapter is created and the list is shown.
					 if (mAdapter == null) {
						 if(response.getList() == null || response.getList().isEmpty()){
						 	mLayout.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						 }else{
							 mLayout.setVisibility(View.GONE);
							 mListView.setVisibility(View.VISIBLE);
							 mAdapter = new MyStoreListAdapter(this, response.getList());
							 mListView.setAdapter(mAdapter);
						 }

					 } else {
						 // The adapter receives the list even when it is null or empty. On
						 // load-more, an empty page also stops further loading and shows a toast
						 // saying there is no more data.
						 mAdapter.UpdateList(isRefresh, response.getList());
						 if (!isRefresh && (response.getList() == null || response.getList().size() == 0)) {
							 mListView.stopLoadMore();
							 ToastUtil.showLongToast(this, "没有更多数据");
						 }
					 }
				 }
			}
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {

		setContentView(R.layout.activity_my_store);


		mLayout = (LinearLayout) findViewById(R.id.no_data);
		mListView = (ZrcListView) findViewById(R.id.listview_store_my);


		HomeTitleBar storeBar = (HomeTitleBar) findViewById(R.id.my_store_bar);
		storeBar.setOnSettingListener(this);
		storeBar.setTitleText("我的收藏");

		// 设置ListView下拉刷新时的颜色
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(Color.parseColor("#B3B3B3"));
		header.setCircleColor(Color.parseColor("#429EFF"));
		mListView.setHeadable(header);

		// 设置ListView加载更多时的颜色
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(Color.parseColor("#429EFF"));
		mListView.setFootable(footer);

		// 下拉刷新事件回调
		mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				isRefresh = true;
				loadData();
			}
		});

		// 加载更多事件回调
		mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				isRefresh = false;
				loadData();
			}
		});
	}

	@Override
	protected void initVariables() {
		storeBean=new MyStoreBean();
		presenter=new MyStorePresenter(this);
	}

	@Override
	protected void loadData() {
		presenter.getMyStore(requestHandler);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.home_title_set_image:
			finish();
			break;
		}

	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String msg) {
		ToastUtil.showLongToast(getApplicationContext(), msg);
	}

	@Override
	public MyStoreBean getMyStoreBean() {
		// A refresh resets to page 0, and each load-more call advances one, giving 0, 1, 2 and so
		// on.
		if (isRefresh) {
			page = 0;
		} else {
			page++;
		}
		storeBean.setPage(page);
		return storeBean;
	}

	/**
	 * A finished refresh also calls startLoadMore, while a finished load-more only reports
	 * success.
	 */
	private void onComplete() {
		if (isRefresh) {
			mListView.setRefreshSuccess("加载成功");
			mListView.startLoadMore();
		} else {
			mListView.setLoadMoreSuccess();
		}
	}
}
