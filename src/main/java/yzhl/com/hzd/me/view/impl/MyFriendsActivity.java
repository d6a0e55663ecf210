/*
 * Lists the user's friends and relatives in a pull-to-refresh, load-more list backed by
 * FriendListPresenter, and opens the add screen from the title bar. Pull-to-refresh and load-more
 * both set isRefresh and request the list. The presenter is handed this view, whose
 * getFriendListRequestBean turns isRefresh into a page number. Replies arrive in onServerMessage,
 * which first stops whichever indicator isRefresh names, then fills or extends the adapter; it
 * also reloads after a successful bind.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.business.response.me.FriendListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.IMyFriendsView;
import yzhl.com.hzd.me.bean.friendsbean.FriendDelRequestBean;
import yzhl.com.hzd.me.bean.friendsbean.FriendListRequestBean;
import yzhl.com.hzd.me.bean.friendsbean.TouristFriendRequestBean;
import yzhl.com.hzd.me.presenter.friendspresenter.FriendListPresenter;
import yzhl.com.hzd.me.view.adapter.MyFriendsListAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class MyFriendsActivity extends AbsActivity implements
		View.OnClickListener, IMyFriendsView {

	private ZrcListView mListView;
	/**
	 * Shared mode flag: true means the next list request and reply are a reload from page 0, false
	 * means they fetch and append the next page.
	 */
	private boolean isRefresh = true;
	private int page = 0;

	/**
	 * Sent as isPatient on every list request.
	 */
	private int isPatient = 2;

	FriendListPresenter mFriendListPresenter;
	MyFriendsListAdapter myFriendsListAdapter;
	FriendListRequestBean mRequestBean;

	LinearLayout noData_layout;
	@Override
	public void onServerMessage(Message msg) {
		// Runs for every reply whatever its server code, so a pending refresh or load-more
		// indicator is closed.
		onComplete();
		if(msg.obj != null){
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("FriendListDate".equals(iResponseVO.getServerCode())) {
				if (200 == iResponseVO.getStatus()) {
					final FriendListResponse response = (FriendListResponse) iResponseVO;
					// The first list reply creates the adapter and wires deletion: a delete tap in
					// a row sends that row's FriendDelRequestBean to the presenter through the
					// same requestHandler.
					if (myFriendsListAdapter == null) {
						myFriendsListAdapter = new MyFriendsListAdapter(response.getFriendList(), this);
						mListView.setAdapter(myFriendsListAdapter);
						myFriendsListAdapter.setOnDelFriendListener(new MyFriendsListAdapter.OnEelFriendClick() {
							@Override
							public void onClick(FriendDelRequestBean delBean) {
								mFriendListPresenter.getMyFriendDelDate(requestHandler,delBean);
							}
						});
						if(0 == response.getFriendList().size()){
							noData_layout.setVisibility(View.VISIBLE);
						}else{
							noData_layout.setVisibility(View.GONE);
						}
					}else {
						// Later replies go to the existing adapter together with isRefresh. On a
						// refresh, the empty view follows whether the list came back empty and
						// load-more is switched back on. On a load-more, a null or empty page
						// stops further loading.
						myFriendsListAdapter.UpdateList(isRefresh, response.getFriendList());
						if(isRefresh){
							if(response.getFriendList() != null&&response.getFriendList().isEmpty())
							{
								noData_layout.setVisibility(View.VISIBLE);
							}else{
								noData_layout.setVisibility(View.GONE);
							}
							mListView.setLoadMore(true);
						}else if(response.getFriendList() == null||response.getFriendList().isEmpty()){
							mListView.stopLoadMore();
						}

					}
				}
			}else{
				// Replies with any other server code, bind replies among them, show their message
				// as a long toast; a FriendListDate reply with a non-200 status shows nothing.
				showMessage(iResponseVO.getMessage());
			}
			// A successful bind reloads the list. isRefresh is reset here, so the reload
			// always asks for the first page.
			if("PatientBound".equals(iResponseVO.getServerCode())){
				if(200 == iResponseVO.getStatus()){
					isRefresh = true;
					mFriendListPresenter.getMyFriendListData(requestHandler);
				}
			}

		}

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_friends);
		mListView = (ZrcListView)findViewById(R.id.listview_friends_my);
		noData_layout = (LinearLayout) findViewById(R.id.no_data);
		HomeTitleBar myBar = (HomeTitleBar) findViewById(R.id.my_friends_bar);
		myBar.setOnSettingListener(this);
		myBar.setTitleText("我的亲友");
		myBar.setmMessageVisibility();
		myBar.setMessageImage(R.drawable.icon_add_blue);
		myBar.setOnMessageListener(this);

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(Color.parseColor("#B3B3B3"));
		header.setCircleColor(Color.parseColor("#429EFF"));
		mListView.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(Color.parseColor("#429EFF"));
		mListView.setFootable(footer);


		// Both listeners only set isRefresh before requesting, so the page number is chosen later
		// in getFriendListRequestBean.
		mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				isRefresh = true;
				getData();
			}
		});

		mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				isRefresh = false;
				getData();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initVariables() {
		mFriendListPresenter = new FriendListPresenter(this);
		mRequestBean = new FriendListRequestBean();
	}

	@Override
	protected void loadData() {
		mFriendListPresenter.getMyFriendListData(requestHandler);
	}

	/**
	 * Same call as loadData. The page number is not passed here but picked in
	 * getFriendListRequestBean from isRefresh.
	 */
	private void getData() {
		mFriendListPresenter.getMyFriendListData(requestHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.home_title_set_image:
				finish();
				break;
			case R.id.home_title_message://添加亲友
				Intent intent = new Intent(this,TouristFriendsAddActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}


	//重新设置数据(Listview操作完成)
	private void onComplete() {
		if (isRefresh) {
			mListView.setRefreshSuccess("加载成功");
		} else {
			mListView.setLoadMoreSuccess();
		}
	}
	/**
	 * Changes state on each call: a refresh resets page to 0, any other call advances it by one,
	 * and the result is written into the shared mRequestBean. Example: refresh gives 0, two
	 * load-mores give 1 then 2, and another refresh gives 0 again. Calling this twice for one
	 * request would skip a page.
	 */
	@Override
	public FriendListRequestBean getFriendListRequestBean() {
		if(isRefresh){
			page = 0;
		}else{
			page++;
		}
		mRequestBean.setPage(page);
		mRequestBean.setIsPatient(isPatient);
		return mRequestBean;
	}

	/**
	 * Returns null, as does getCaptchaBean; this screen builds no tourist-friend or captcha
	 * request.
	 */
	@Override
	public TouristFriendRequestBean getTouristFriendBean() {
		return null;
	}

	@Override
	public CaptchaBean getCaptchaBean() {
		return null;
	}


	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String msg) {
		ToastUtil.showLongToast(getApplicationContext(),msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 for request 1 closes this screen too. Result code 2 calls onResume, which
		// here only runs the superclass version.
		if(requestCode == 1&&resultCode == 1){
			finish();
		}else if(requestCode == 1&&resultCode == 2){
			onResume();
		}
	}


}
