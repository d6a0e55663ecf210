/*
 * Shows the paged order list with list type 2 and the same refresh, load-more and empty-state flow
 * as the sibling order fragments. The listeners set flag, getServiceBean derives the page on one
 * shared Servicebean, and onServerMessage stops the spinner and then updates the adapter or rolls
 * the page back. Unlike the siblings, the rollback happens after the success check and only while
 * the page is above 0, so the page cannot drop below 0.
 */
package yzhl.com.hzd.doctor.view.impl.fagment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.pub.business.response.doctor.AllOrderResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.Servicebean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IServiceView;
import yzhl.com.hzd.doctor.view.adapter.OrderAllAdapter;

/**
 * 待付款
 */
public class UnPaidFragment extends CommFragment implements IServiceView, ZrcListView.OnItemClickListener, OrderAllAdapter.Callback {
	 private ZrcListView mListView;
	 private OrderAllAdapter mAdapter;
	 private Servicebean mServicebean;
	 /**
	  * True for a refresh from page 0, false for a load-more of the next page; set by the
	  * listeners and onResume before each request.
	  */
	 private boolean flag = true;
	 /**
	  * Current page: a refresh sets 0, a load-more adds one in getServiceBean, and a failed
	  * load-more takes one back in onServerMessage.
	  */
	 private int page = 0;
	 /**
	  * Holds the last successful response; loadData(boolean) fetches only while it is null.
	  */
	 private AllOrderResponse mResponse;
	 private MyDoctorPresenter mPresenter;
	 private LinearLayout mLayoutNoData;
	/**
	 * When set, the next onResume reloads from page 0 and clears it.
	 */
	private boolean isClick = false;

	/**
	 * Factory that keeps the title in the arguments bundle under "title".
	 */
	public static UnPaidFragment getTitle(String title){
        UnPaidFragment fragment = new UnPaidFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onServerMessage(Message message) {
        // Stops the refresh or load-more indicator whatever the response holds.
        onComplete();
		if (message.obj != null) {
			ProgressDialogUtil.closeDefalutProgerss();
			IResponseVO iResponseVO = (IResponseVO) message.obj;

			// Only a successful orderListIndex response touches the rows; other responses go to
			// the rollback branch.
			if ("orderListIndex".equals(iResponseVO.getServerCode()) && 200 == iResponseVO.getStatus()) {
				mResponse = (AllOrderResponse) iResponseVO;
				List<AllOrderResponse.ListBean> mList = mResponse.getList();
				// A first result with no rows shows the empty-state and leaves the adapter
				// unbuilt, so the next success tries again.
				if (mAdapter == null) {
					if (mList != null && mList.size() != 0) {
						mLayoutNoData.setVisibility(View.GONE);
						mAdapter = new OrderAllAdapter(getActivity(), mList,this);
						mListView.setAdapter(mAdapter);
						mListView.setOnItemClickListener(this);
					} else {
						mLayoutNoData.setVisibility(View.VISIBLE);
					}
				} else {
					// Later pages go to the existing adapter along with the refresh flag and the
					// page they belong to.
					mAdapter.updateList(flag, page, mList);
					if (!flag) {
						// No rows on a load-more ends paging: the footer stops and a "no more
						// data" toast appears until a refresh re-arms it.
						if (mList == null || mList.size() == 0) {
							mListView.stopLoadMore();
							ToastUtil.showLongToast(getActivity(), "没有更多数据");
						}
					}
					// The empty-state is decided by the adapter's total count, so rows kept from
					// earlier pages keep it hidden.
					if (mAdapter.getCount() == 0) {
						mLayoutNoData.setVisibility(View.VISIBLE);
					} else {
						mLayoutNoData.setVisibility(View.GONE);
					}
				}
			} else if (!flag && page > 0) {
				// A failed load-more gives back the page it took, so the next try asks for it again.
				page--;
			}

		} else if (!flag && page > 0) {
			// A load-more with no response object is rolled back the same way, never below page 0;
			// for example, a failed attempt at page 3 leaves page 2, and the next try asks for 3
			// again.
			page--;
		}
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflation happens once; dataView is reused afterwards.
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_order_all, parent, false);
        }
        return dataView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ZrcListView) view.findViewById(R.id.lv_listview);
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
								flag = true;
								page = 0;
								 mPresenter.getAllOrder(requestHandler);
                }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
				// The page is advanced later, in getServiceBean, not here.
				flag = false;
				mPresenter.getAllOrder(requestHandler);
            }
        });
		mLayoutNoData = (LinearLayout) view.findViewById(R.id.unpaid_no_data);

	}

    @Override
    protected void initVariables() {
        mServicebean = new Servicebean();
        mServicebean.setPage(0);
        // One bean is reused for every request; list type 2 separates this list from the siblings'
        // 3 and 5.
        mServicebean.setListType(2);
        mPresenter = new MyDoctorPresenter(this);
    }

	 @Override
	 public void onResume() {
		 super.onResume();
		 if (isClick){
			 flag=true;
			 isClick=false;
			 page=0;
			 mPresenter.getAllOrder(requestHandler);
		 }
	 }

	 @Override
	 protected void loadData(boolean isVisibleToUser) {
		 // Fetches on visibility until one load succeeds; after that only a refresh or the
		 // onResume trigger reloads.
		 if (isVisibleToUser && mResponse == null) {
			 mPresenter.getAllOrder(requestHandler);
		 }
	 }

    @Override
    protected void loadData() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public Servicebean getServiceBean() {
		// Each call changes the page, so it must run exactly once per request to keep the rollback
		// in step.
		if (flag) {
			page = 0;
		} else {
			page++;
		}

		mServicebean.setPage(page);
		return mServicebean;
    }

	/**
	 * 刷新完成
	 */
	private void onComplete(){
		if (flag) {
			// A refresh re-enables load-more, undoing an earlier stopLoadMore at the end of the
			// list.
			mListView.setRefreshSuccess("加载成功");
			mListView.startLoadMore();
		} else {
			mListView.setLoadMoreSuccess();
		}
	}

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void click(View v) {
		// The two order buttons only log.
		switch (v.getId()){
			case R.id.btn_order_left://按键左边的按钮
				Log.e("btn_order_left","被点击了");
				break;
			case R.id.btn_order_delete:
				Log.e("btn_order_delete","被点击了");
				break;
		}
	}
}
