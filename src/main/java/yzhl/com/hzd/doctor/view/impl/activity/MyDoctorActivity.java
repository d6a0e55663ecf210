/*
 * Shows a pull-to-refresh, load-more list of doctors, titled as my doctors for type 1 and as this
 * hospital's doctors for type 2. The type and hospital id from the intent go into a DoctorBean,
 * and getDoctorPage sets its page number each time it is called. The flag field records whether
 * the pending request is a refresh or a load-more. onServerMessage reads it to stop the matching
 * indicator, choose the next page and tell the adapter's updateData which kind of reply arrived.
 * Page views are recorded through PageService on resume and pause.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.DoctorListbean;
import com.android.pub.business.response.doctor.MyDoctorListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.DoctorBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IDoctorListView;
import yzhl.com.hzd.doctor.view.adapter.MyDoctorAdapter;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.patientapp.controller.PageService;

/**
 * 类名称：MyDoctorActivity
 * 我的医生，本院医生公用页面
 */

public class MyDoctorActivity extends AbsActivity implements View.OnClickListener,
	IDoctorListView, ZrcListView.OnItemClickListener {

	private ZrcListView mZrcListView;

	private MyDoctorPresenter doctorListPre;

	private DoctorBean bean;

	private int mType; //类型

	private boolean flag = true;  //是否下拉刷新

	/**
	 * Last page loaded successfully: set to 0 after a refresh and advanced by one on each
	 * successful load-more.
	 */
	private int page = 0;

	/**
	 * Created from the first non-empty reply; while it is null, replies take the empty-state
	 * branch.
	 */
	private MyDoctorAdapter<DoctorListbean> mAdapter;

	/**
	 * Only the value 1 changes back navigation.
	 */
	private int fromWhere;

	private TextView mTxtView;

	private LinearLayout mLayoutNoData;

	private LinearLayout mMyHoslayout;

	@Override
	protected void onResume() {
		PageService.insert(26);
		super.onResume();
	}

	@Override
	protected void onPause() {
		PageService.update();
		super.onPause();
	}


	@Override
	public void onServerMessage(Message msg) {
		// Runs before any check, so the refresh or load-more indicator stops even for a null or
		// failed reply.
		onComplete();
		if (msg.obj != null) {
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("HotlineDoctorList".equals(iResponseVO.getServerCode())) { //分类医生列表
				if (200 == iResponseVO.getStatus()) {
					// Advances on every 200 reply, including a load-more that returns no rows.
					page = flag ? 0 : page + 1;
					MyDoctorListResponse response = (MyDoctorListResponse) iResponseVO;
					List<DoctorListbean> list = response.getList();
					if (mAdapter == null) {
						// The adapter stays null after an empty first reply, so a later refresh
						// that has rows still builds it here.
						if (list == null || list.size() == 0) {
							if (mType == 1) {
								mLayoutNoData.setVisibility(View.VISIBLE);
							} else if (mType == 2) {
								mMyHoslayout.setVisibility(View.VISIBLE);
							}
							return;
						}
						mAdapter = new MyDoctorAdapter<DoctorListbean>(this, list,mType);
						mZrcListView.setAdapter(mAdapter);
						mZrcListView.setOnItemClickListener(this);
						// Hides both empty views in case an earlier empty reply showed one.
						mLayoutNoData.setVisibility(View.GONE);
						mMyHoslayout.setVisibility(View.GONE);
					} else {
						mAdapter.updateData(list, flag);
						// Only an empty load-more stops further loading; an empty refresh just
						// goes to updateData.
						if (!flag && (response.getList() == null || response.getList().size() == 0)) {
							mZrcListView.stopLoadMore();
							ToastUtil.showLongToast(this, "没有更多数据");
						}
					}
				} else if (201 == iResponseVO.getStatus()) {
					// Only status 201 shows a message; other failures end silently once the
					// indicator has stopped.
					ToastUtil.showLongToast(this, iResponseVO.getMessage());
				}
			}
		}
	}


	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_doctor);
		findViewById(R.id.txt_my_doctor_back).setOnClickListener(this);

		mZrcListView = (ZrcListView) findViewById(R.id.listview_doctor_call);
		// 设置下拉刷新的样式
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(Color.parseColor("#B3B3B3"));
		header.setCircleColor(Color.parseColor("#429EFF"));
		mZrcListView.setHeadable(header);
		// 设置加载更多的样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(Color.parseColor("#429EFF"));
		mZrcListView.setFootable(footer);

		mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				flag = true;
				doctorListPre.getMyDoctorList(requestHandler);
			}
		});

		mZrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				flag = false;
				doctorListPre.getMyDoctorList(requestHandler);
			}
		});

		mLayoutNoData = (LinearLayout) findViewById(R.id.layout_no_doctor);

		mTxtView = (TextView) findViewById(R.id.txt_my_doctor_title);
		// mType is read in initVariables; for any value other than 1 or 2, including the default
		// 0, the layout's own title text stays.
		if (mType == 1) {
			mTxtView.setText("我的医生");
		} else if (mType == 2) {
			mTxtView.setText("本院医生");
		}

		mMyHoslayout = (LinearLayout) findViewById(R.id.my_hos_no_data);
	}


	@Override
	protected void initVariables() {
		fromWhere = getIntent().getIntExtra("fromWhere", -1);

		bean = new DoctorBean();
		mType = getIntent().getIntExtra("type", -1);
		// Defaults to 0 when the intent has no hospital id.
		int hospitalId = getIntent().getIntExtra("hospitalId", 0);
		bean.setHospitalId(hospitalId);
		bean.setType(mType);
		doctorListPre = new MyDoctorPresenter(this);
	}

	@Override
	protected void loadData() {
		doctorListPre.getMyDoctorList(requestHandler);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.txt_my_doctor_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		if (fromWhere == 1) { //返回首页的第三个页签
			Intent intent = new Intent(MyDoctorActivity.this, HomeActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and closes the
			// activities above it, including this one; currentItem selects the tab.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("currentItem", 2);
			startActivity(intent);

		} else {
			finish();
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String msg) {

	}

	//停止刷新或加载
	private void onComplete() {
		if (flag) {
			mZrcListView.setRefreshSuccess("加载成功"); // 通知加载成功
			// Called after each refresh, pairing with the stopLoadMore call made after an empty
			// load-more.
			mZrcListView.startLoadMore();
		} else {
			mZrcListView.setLoadMoreSuccess();
		}
	}

	@Override
	public void onItemClick(ZrcListView parent, View view, int position, long id) {

		// The item comes from the list's own adapter; its doctor id is a String and is passed on
		// as a String extra.
		DoctorListbean bean = (DoctorListbean) parent.getAdapter().getItem(position);
		String doctorId = bean.getDoctorId();
		String name = bean.getRealName();
		// 仅在网络已连接时进入医生详情
		if (NetUtils.isConnected(this)) {
			Intent intent = new Intent(this, DoctorDetailActivity.class);
			intent.putExtra("doctorId", doctorId);
			intent.putExtra("realName", name);
			startActivity(intent);
		}
	}


	/**
	 * Does not change page; page advances only when a response succeeds. A refresh gives 0, then two
	 * load-mores give 1 and 2. A failed load-more requests the same page again.
	 */
	@Override
	public DoctorBean getDoctorPage() {
		if (flag) {
			bean.setPage(0);
		} else {
			bean.setPage(page + 1);
		}
		return bean;
	}

}
