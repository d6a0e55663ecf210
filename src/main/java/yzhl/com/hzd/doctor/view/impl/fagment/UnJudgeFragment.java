/*
 * Shows the paged order list with list type 5, using the same refresh and load-more flow as the
 * other order fragments. The listeners set flag, getServiceBean turns it into a page number on the
 * shared Servicebean, and onServerMessage stops the spinner, rolls back the page after a failed
 * load-more, and then either builds the adapter from the first non-empty result or passes later
 * pages to it. An empty-state layout is shown when no rows are present.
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
 * 待评价
 */
public class UnJudgeFragment extends CommFragment implements IServiceView,ZrcListView.OnItemClickListener,OrderAllAdapter.Callback {
	 private ZrcListView mListView;
	 private OrderAllAdapter mAdapter;
	 private Servicebean mServicebean;
	 /**
	  * Selects refresh (true, page 0) or load-more (false, next page); getServiceBean, onComplete
	  * and the rollback in onServerMessage all read it.
	  */
	 private boolean flag = true;
	 /**
	  * Page counter for the shared bean; after a refresh and three load-mores it is 3, or 2 if the
	  * last of them failed.
	  */
	 private int page = 0;
	 /**
	  * Stays null until a successful response, which keeps loadData(boolean) retrying on each
	  * visibility change.
	  */
	 private AllOrderResponse mResponse;
	 private MyDoctorPresenter mPresenter;
	private LinearLayout mLayoutNoData;
	/**
	 * One-shot trigger that makes onResume reload the list from page 0.
	 */
	private boolean isClick = false;

	/**
	 * Creates the fragment with its title stored in the arguments bundle under "title".
	 */
	public static UnJudgeFragment getTitle(String title){
        UnJudgeFragment fragment = new UnJudgeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onServerMessage(Message message) {
        // Ends the refresh or load-more animation for every response before anything else is
        // checked.
        onComplete();
		// A failed load-more gives back the page that getServiceBean advanced for it.
		if (!flag && (message.obj == null
				|| !"orderListIndex".equals(((IResponseVO) message.obj).getServerCode())
				|| 200 != ((IResponseVO) message.obj).getStatus())) {
			page--;
		}
		if (message.obj != null) {
			ProgressDialogUtil.closeDefalutProgerss();
			IResponseVO iResponseVO = (IResponseVO) message.obj;

			// The rows are read only from a successful orderListIndex response; the rollback above
			// covers every other response during load-more.
			if ("orderListIndex".equals(iResponseVO.getServerCode()) && 200 == iResponseVO.getStatus()) {
				mResponse = (AllOrderResponse) iResponseVO;
				List<AllOrderResponse.ListBean> mList = mResponse.getList();
				if (mAdapter == null) {
					// The adapter is created only from a non-empty list; until then each
					// successful response retries creation or shows the empty-state.
					if (mList != null && mList.size() != 0) {
						mLayoutNoData.setVisibility(View.GONE);
						mAdapter = new OrderAllAdapter(getActivity(), mList,this);
						mListView.setAdapter(mAdapter);
						mListView.setOnItemClickListener(this);
					} else {
						mLayoutNoData.setVisibility(View.VISIBLE);
					}
				} else {
					mAdapter.updateList(flag, page, mList);
					if (!flag) {
						// A load-more that returns no rows stops the footer and shows a "no more
						// data" toast; onComplete re-enables loading on the next refresh.
						if (mList == null || mList.size() == 0) {
							mListView.stopLoadMore();
							ToastUtil.showLongToast(getActivity(), "没有更多数据");
						}
					}
					// The empty-state visibility is taken from the adapter's count after the
					// update, not from the size of this response.
					if (mAdapter.getCount() == 0) {
						mLayoutNoData.setVisibility(View.VISIBLE);
					} else {
						mLayoutNoData.setVisibility(View.GONE);
					}
				}
			}

		}
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates once and returns the cached dataView on later calls.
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
				// Load-more leaves the page alone because getServiceBean increments it.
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
        // The bean is created once and reused; list type 5 is the only setting that differs from
        // the sibling fragments.
        mServicebean.setListType(5);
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
		 // After the first successful load, becoming visible again does not refetch; only a pull
		 // to refresh does.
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
		// A refresh pins the page to 0, and each load-more raises it by one, so this call has to
		// happen once per request for the rollback to match.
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
		// After a refresh, load-more is switched back on even if the list was exhausted before.
		if (flag) {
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
		// Only the left button and the delete button are handled, and both only log.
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
