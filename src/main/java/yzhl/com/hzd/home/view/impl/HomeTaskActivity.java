/*
 * Shows the user's task list with pull-to-refresh and load-more paging, opens a detail screen for
 * a tapped task, and connects to the RongIM chat server. loadData sends two requests through the
 * same requestHandler, the task list and an IM token, and onServerMessage tells the replies apart
 * by server code. The flag field is shared state: every path that starts a list request sets it
 * first. true means a refresh from page 0 and false means the next page. getMyOrderBean,
 * onComplete and onServerMessage all read it to pick the page and the list behaviour. A token
 * reply is passed to connectServer.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.pub.business.bean.doctor.MyOrderDetailBean;
import com.android.pub.business.response.doctor.MyDoctorResponseBean;
import com.android.pub.business.response.doctor.RongImTokenResponse;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.doctor.bean.RongImTokenBean;
import yzhl.com.hzd.doctor.view.IRongImTokenView;
import yzhl.com.hzd.doctor.view.impl.activity.AngleLoveDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ChurchDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.OrderDetailActivity;
import yzhl.com.hzd.home.bean.MyDoctorBean;
import yzhl.com.hzd.home.presenter.DoctorOrderPresenter;
import yzhl.com.hzd.home.view.IMyOrderView;
import yzhl.com.hzd.home.view.adapter.HomeTaskListAdapter;
import yzhl.com.hzd.patientapp.controller.PageService;

/**
 * 任务
 */
public class HomeTaskActivity extends AbsActivity implements View.OnClickListener, IMyOrderView, ZrcListView.OnItemClickListener, IRongImTokenView {

    //区分是否为HomeTaskActivity 的requestCode
    private int HOMETASK_CODE = 102;


    /**
     * Only the first TaskList reply toggles the list and the mLayout placeholder against each
     * other; later replies leave their visibility unchanged.
     */
    private ZrcListView mZrcListView;
    private LinearLayout mLayout;

    // 用来控制上拉加载和下拉刷新的监听
    private boolean flag = true;
    //当前页码
    private int page;

    /**
     * Stays null until a TaskList reply carries at least one row, so a null adapter means "first
     * load" to onServerMessage.
     */
    private HomeTaskListAdapter<MyOrderDetailBean> mAdapter;
    /**
     * Reused for every list request; only its page is set in this class.
     */
    private MyDoctorBean mDoctorBean;
    private DoctorOrderPresenter mPresenter;

    /**
     * Reused for every token request and refilled by getRongImtoken.
     */
    private RongImTokenBean mRongImTokenBean;
    private DietPresenter mDietPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        PageService.insert(15);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageService.update();
    }

    @Override
    public void onServerMessage(Message msg) {
        // Runs before any check, so the refresh or load-more spinner is closed even when obj is
        // null, the code is unknown or the status is not 200.
        this.onComplete();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("TaskList".equals(iResponseVO.getServerCode())) {
                // Non-200 statuses are dropped without any message to the user.
                if (200 == iResponseVO.getStatus()) {
                    MyDoctorResponseBean bean = (MyDoctorResponseBean) iResponseVO;
                    List<MyOrderDetailBean> list = bean.getList();
                    //首次加载
                    if (mAdapter == null) {
                        //没有数据的时候显示没有数据
                        if (bean.getList() == null || bean.getList().isEmpty()) {
                            // An empty first reply leaves mAdapter null, so the next reply is
                            // again handled as a first load.
                            mLayout.setVisibility(View.VISIBLE);
                            mZrcListView.setVisibility(View.GONE);
                        } else {
                            mLayout.setVisibility(View.GONE);
                            mZrcListView.setVisibility(View.VISIBLE);
                            mAdapter = new HomeTaskListAdapter<>(this, list);
                            mZrcListView.setAdapter(mAdapter);
                            // The click listener is attached only together with the first adapter.
                            mZrcListView.setOnItemClickListener(this);
                        }
                    } else {
                        // Runs before the null and empty checks, so updateData receives the list
                        // as it came, possibly null or empty.
                        mAdapter.updateData(list, flag);
                        if (flag) {
                            if (bean.getList() == null || bean.getList().isEmpty()) {
                                ToastUtil.showLongToast(getApplicationContext(), "没有数据");
                            }
                            // After a refresh, load-more is turned back on even if the refresh
                            // returned nothing.
                            mZrcListView.setLoadMore(true);
                        } else {

                            // A load-more page with rows keeps paging open; an empty page stops
                            // load-more and tells the user there is nothing more.
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                mZrcListView.setLoadMoreSuccess();
                            } else {
                                mZrcListView.stopLoadMore();
                                ToastUtil.showLongToast(getApplicationContext(), "没有更多数据");
                            }

                        }
                    }
                }
            }else if ("RongCloudIndexToken".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // The token and user id from this reply go straight to connectServer.
                    RongImTokenResponse r = (RongImTokenResponse) iResponseVO;
                    // 连接server
                    this.connectServer(r.getToken(),r.getUserId());
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_task);
        Toolbar toolbar = (Toolbar) findViewById(R.id.home_task_bar);
        View back = toolbar.findViewById(R.id.txt_order_back);
        back.setOnClickListener(this);
        mZrcListView = (ZrcListView) findViewById(R.id.listview_task_list);
        mLayout = (LinearLayout) findViewById(R.id.layout_task_no_data);


        // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mZrcListView.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mZrcListView.setFootable(footer);

        // 下拉刷新事件回调（可选）
        mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = true;
                mPresenter.getDoctorOrder(requestHandler);
            }
        });

        // 加载更多事件回调（可选）
        mZrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Load-more sets flag to false so getMyOrderBean advances the page and the reply
                // is treated as an appended page.
                flag = false;
                mPresenter.getDoctorOrder(requestHandler);
            }
        });

    }

    @Override
    protected void initVariables() {
        // Starts in refresh mode, so the request from loadData asks for page 0.
        flag = true;
        mDoctorBean = new MyDoctorBean();
        mPresenter = new DoctorOrderPresenter(this);

        mRongImTokenBean=new RongImTokenBean();
        mDietPresenter = new DietPresenter(this);
    }

    @Override
    protected void loadData() {
        // Both requests share requestHandler; their replies are told apart only by server code in
        // onServerMessage.
        mPresenter.getDoctorOrder(requestHandler);
        mDietPresenter.getRongIMtoken(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_order_back:
                this.finish();
                break;
            default:
                break;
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
    public synchronized MyDoctorBean getMyOrderBean() {
        // Example: a refresh gives page 0, two load-mores then give 1 and 2, and the next refresh
        // returns to 0. The page advances on every load-more call, including one whose reply turns
        // out empty.
        if (flag) {
            page = 0;
        } else {
            ++page;
        }
        mDoctorBean.setPage(page);
        return mDoctorBean;
    }

    private void onComplete() {
        // After a refresh, the header shows success and load-more is started. After a load-more,
        // the footer is marked done; onServerMessage can then call setLoadMoreSuccess or
        // stopLoadMore again for the same reply.
        if (flag) {
            mZrcListView.setRefreshSuccess("加载成功");
            mZrcListView.startLoadMore(); // 开启LoadingMore功能
        } else {
            mZrcListView.setLoadMoreSuccess();
        }
    }

    /**
     * 按任务类型跳转对应的详情页
     */
    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // The row is read from the list's own adapter at the clicked position.
        MyOrderDetailBean bean = (MyOrderDetailBean) parent.getAdapter().getItem(position);
        bean.getIsDate();
        Intent intent = null;
        // Types 1 to 3 pass taskId and types 4 and 5 pass orderId. Types 2 and 3 also pass the
        // type. Only type 2 starts for a result, with request code 2, which onActivityResult uses
        // to reload. Any other type does nothing.
        switch (bean.getTaskType()) {
            case 1:
                intent = new Intent(this, AngleLoveDetailActivity.class);
                intent.putExtra("taskId", bean.getTaskId());
                this.startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, ChurchDetailActivity.class);
                intent.putExtra("taskId", bean.getTaskId());
                intent.putExtra("type", bean.getTaskType());
                startActivityForResult(intent,2);
                break;
            case 3:
                intent = new Intent(this, ChurchDetailActivity.class);
                intent.putExtra("taskId", bean.getTaskId());
                intent.putExtra("type", bean.getTaskType());
                this.startActivity(intent);
                break;
            case 4:
                intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderId",bean.getOrderId());
                this.startActivity(intent);
                break;
            case 5:
                intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderId",bean.getOrderId());
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads from page 0 when request code 102 returns with data.
        if (data!=null&&requestCode==HOMETASK_CODE){
            flag=true;
            mPresenter.getDoctorOrder(requestHandler);
        }
        // Request code 2 reloads from page 0 whatever the result code or data, so leaving the
        // type-2 detail screen with back also refreshes the list.
        if (requestCode==2){
            flag=true;
            mPresenter.getDoctorOrder(requestHandler);
        }
    }

    @Override
    public RongImTokenBean getRongImtoken() {
        // Builds the IM identity from stored account data. For example, patient id 42 becomes user
        // id "P-42". An empty real name falls back to the nickname.
        String name=AuthorizationManager.getRealyName(this);
        int userId=AuthorizationManager.getUserPatientId(this);
        String image=AuthorizationManager.getAvatar(this);

        String readlId="P-"+userId;
        if(StringUtil.isNullOrEmpty(name)){
            name=AuthorizationManager.getNickName(this);
        }

        mRongImTokenBean.setImage(image);
        mRongImTokenBean.setUserId(readlId);
        mRongImTokenBean.setUsername(name);
        return mRongImTokenBean;
    }

    /**
     * 建立与融云服务器的连接
     *
     * @param token
     * @param userId
     */
    public void connectServer(String token, String userId) {
        // All three callbacks only log. A bad token or a failed connect is not retried here and is
        // not shown to the user.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误，可以从下面两点检查
             * 1. Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
             * 2. token 对应的 appKey 和工程里设置的 appkey 是否一致
             */
            @Override
            public void onTokenIncorrect() {
                Log.e("connect", "onTokenIncorrect");
            }

            /**
             * 连接融云成功
             *
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                Log.e("connect", "success errorcode header:" + userid);
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("connect", "onError errorcode:" + errorCode.getValue());
            }
        });
    }

}
