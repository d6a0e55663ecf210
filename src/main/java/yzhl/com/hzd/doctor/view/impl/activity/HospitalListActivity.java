/*
 * Lists the user's hospitals in a pull-to-refresh list, and opening a row shows that hospital's
 * doctors. Refresh and load-more both call the presenter's hospital-list request, and the flag
 * field records which one is in flight. When the reply comes back, onComplete reads flag to close
 * the matching indicator, and the reply handler reads it to update the adapter. A tap on a row
 * opens MyDoctorActivity for that hospital when the network is connected.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.bean.doctor.HospitalBean;
import com.android.pub.business.response.doctor.HospitalListResponse;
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
import yzhl.com.hzd.doctor.view.adapter.HospitalAdapter;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 我的医院
 */
public class HospitalListActivity extends AbsActivity implements View.OnClickListener, IDoctorListView,
        ZrcListView.OnItemClickListener {
    private HomeTitleBar mHomeTitleBar;
    private ZrcListView mZrcListView;
    /**
     * Created by the first non-empty reply and null until then.
     */
    private HospitalAdapter<HospitalBean> mAdapter;
    private MyDoctorPresenter mPresenter;
    /**
     * True for a refresh and false for a load-more. It is set before each request and read when
     * the reply arrives.
     */
    private boolean flag = true;
    private int page = 0;
    HospitalListResponse response;

    @Override
    protected void onResume() {
        // This is paired with PageService.update() in onPause. insert runs before super.onResume
        // and update before super.onPause.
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
        // Closes the indicator first, even if the reply is null or not 200.
        onComplete();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("HotlineHospitalList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    response = (HospitalListResponse) iResponseVO;
                    List<HospitalBean> list = response.getList();
                    // While no adapter exists, every reply goes through this branch, load-more
                    // included. A non-empty list creates the adapter and wires item clicks, while
                    // an empty one only shows the no-hospital toast, so a later reply can try
                    // again.
                    if (mAdapter == null) {
                        if (list != null && list.size() != 0) {
                            mAdapter = new HospitalAdapter(this, list);
                            mZrcListView.setAdapter(mAdapter);
                            mZrcListView.setOnItemClickListener(this);
                        } else {
                            ToastUtil.showShortToast(this, "没有医院");
                        }

                    } else {
                        // Once the adapter exists, the list is handed over together with flag. An
                        // empty load-more page then stops any further load-more.
                        mAdapter.updateData(list, flag);
                        if (!flag && (response.getList() == null || response.getList().size() == 0)) {
                            mZrcListView.stopLoadMore();
                            ToastUtil.showLongToast(this, "没有更多数据");
                        }
                    }

                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }
            }
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hospital_list);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setTitleText("我的医院", 0xFF5A5A5A);
        mHomeTitleBar.setOnSettingListener(this);
        mZrcListView = (ZrcListView) findViewById(R.id.my_listView);

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mZrcListView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mZrcListView.setFootable(footer);

        // Pull-down marks the request as a refresh before sending it.
        mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = true;
                mPresenter.getHospitalList(requestHandler);
            }
        });
        // Load-more sends the same request with flag false.
        mZrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = false;
                mPresenter.getHospitalList(requestHandler);
            }
        });

    }

    @Override
    protected void initVariables() {
        // The presenter is created here and used by loadData and both list listeners.
        mPresenter = new MyDoctorPresenter(this);
    }

    @Override
    protected void loadData() {
        // The first load runs with flag still true, so its reply is handled as a refresh.
        mPresenter.getHospitalList(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }


    /**
     * Returns null; nothing on this screen supplies a doctor page bean.
     */
    @Override
    public DoctorBean getDoctorPage() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    private void onComplete() {
        // A refresh reports success and switches load-more back on, which an earlier empty page
        // may have stopped.
        if (flag) {
            mZrcListView.setRefreshSuccess("加载成功");
            mZrcListView.startLoadMore();
        } else {
            mZrcListView.setLoadMoreSuccess();
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // The row is read from the list's adapter by position.
        HospitalBean bean = (HospitalBean) parent.getAdapter().getItem(position);
        int hospitalId = bean.getHospitalId();
        // Opens MyDoctorActivity with the hospital id and type 2 only when the network is
        // connected; otherwise it shows a network-error toast.
        if (NetUtils.isConnected(this)) {
            Intent intent = new Intent(this, MyDoctorActivity.class);
            intent.putExtra("hospitalId", hospitalId);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else {
            ToastUtil.showShortToast(this, "网络异常");
        }
    }
}
