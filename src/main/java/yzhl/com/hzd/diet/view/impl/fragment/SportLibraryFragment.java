/*
 * Lists sports from the library for one sport class and lets the user mark one entry as selected.
 * setListType and setIsConcomitant set the two filters, and getSportFollowMeReqBean copies them
 * into the request bean each time a fetch is made. A fetch runs whenever the fragment becomes
 * visible. onServerMessage handles only the library reply: success fills the adapter and failure
 * empties it. Selection is kept through setSelect on the beans of the public selfSet list.
 */
package yzhl.com.hzd.diet.view.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pub.business.bean.diet.SportLibraryBean;
import com.android.pub.business.response.diet.SportLibraryListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportFollowMeReqBean;
import yzhl.com.hzd.diet.presenter.SportPresenter;
import yzhl.com.hzd.diet.view.ISportFollowMeView;
import yzhl.com.hzd.diet.view.adapter.SportLibraryAdapter;
import yzhl.com.hzd.doctor.view.impl.fagment.CommFragment;

public class SportLibraryFragment extends CommFragment implements ISportFollowMeView, View.OnClickListener {

    private SportPresenter mPresenter;
    /**
     * Sport class sent with each library request; set through setListType.
     */
    public int mSportClasses;
    /**
     * Defaults to 1 and is sent with each request. It is copied into the adapter when the view is
     * created, so a later change reaches the adapter only when the view is rebuilt.
     */
    private int mIsConcomitant = 1;
    private SportFollowMeReqBean mSportFollowMeReqBean;
    private SportLibraryListResponse mSportLibraryListResponse;
    private SportLibraryAdapter mAdapterSelfSet;
    private ListView lv_listview;
    /**
     * Replaced by each successful reply's list; item clicks set selection on these beans.
     */
    public ArrayList<SportLibraryBean> selfSet = new ArrayList<>();

    public static SportLibraryFragment getTitle(String args) {
        SportLibraryFragment fragment = new SportLibraryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListType(int type) {
        mSportClasses = type;
    }

    public void setIsConcomitant(int concomitant) {
        this.mIsConcomitant = concomitant;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("ConcomitantSportSportDepot".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mSportLibraryListResponse = (SportLibraryListResponse) iResponseVO;
                    // selfSet now refers to the reply list, which the click handler walks.
                    selfSet = mSportLibraryListResponse.getList();
                    mAdapterSelfSet.updateList(true, 0, mSportLibraryListResponse.getList());
                } else {
                    // A failed reply gives the adapter an empty list and shows a refresh failure
                    // toast.
                    mAdapterSelfSet.updateList(true, 0, new ArrayList<SportLibraryBean>());
                    ToastUtil.showShortToast(getActivity(), "刷新失败");
                }
            }
        }
    }

    public void setData() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_sport_library, container, false);
        }
        return dataView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_listview = (ListView) view.findViewById(R.id.lv_listview);
        mAdapterSelfSet = new SportLibraryAdapter(getContext(), selfSet);
        mAdapterSelfSet.mIsConcomitant = mIsConcomitant;
        lv_listview.setAdapter(mAdapterSelfSet);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag and sets only the tapped row, so at most one entry is
                // selected. With three rows, tapping position 1 leaves false, true, false.
                for (int i=0;i<selfSet.size();i++){
                    selfSet.get(i).setSelect(false);
                    if(position==i){
                        selfSet.get(i).setSelect(true);
                    }
                }
                // Redraws the rows so the new selection shows.
                mAdapterSelfSet.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initVariables() {
        mSportFollowMeReqBean = new SportFollowMeReqBean();
        mPresenter = new SportPresenter(this);
    }

    @Override
    protected void loadData() {
    }

    /**
     * 设置fragment可见时才加载数据
     *
     * @param isVisiable
     */
    @Override
    protected void loadData(boolean isVisiable) {
        // The library is fetched every time the fragment becomes visible.
        if (isVisiable) {
            mPresenter.getSportLibrary(requestHandler);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public SportFollowMeReqBean getSportFollowMeReqBean() {
        // Both filters are read at call time, so the latest setter values go out with the request.
        mSportFollowMeReqBean.setSportClasses(mSportClasses);
        mSportFollowMeReqBean.setIsConcomitant(mIsConcomitant);
        return mSportFollowMeReqBean;
    }


}
