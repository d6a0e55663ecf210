/*
 * Shows a paged list of risk assessments loaded through DietPresenter.getRiskList. The flag field
 * marks whether the current request is a refresh or a load-more. It is set just before each
 * request, and getRiskBean, onComplete and onServerMessage all read it. The first successful reply
 * creates the adapter, and later replies go through updateData. Tapping an item opens
 * FirstRiskActivity for a result, and coming back under request code 100 reloads from page 0.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.response.disease.RiskListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.home.bean.RiskBean;
import yzhl.com.hzd.home.view.IRiskListView;
import yzhl.com.hzd.home.view.adapter.RiskItemAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Description:风险评测列表
 */
public class RiskRatioActivity extends AbsActivity implements IRiskListView, View.OnClickListener {

    /**
     * True for a refresh (page 0), false for a load-more (next page).
     */
    private boolean flag = true;
    private ZrcListView mListView;
    private RiskItemAdapter mAdapter;
    private DietPresenter mDietPresenter;
    /**
     * A single request bean is reused for all requests, so its page carries over from one call to
     * the next. That is what lets each load-more step forward from the last page requested.
     */
    private RiskBean mRiskBean;
    private HomeTitleBar mHomeTitleBar;

    @Override
    public void onServerMessage(Message msg) {
        // Called before the response is checked, so the refresh or load-more indicator stops even
        // for a null or failed reply.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();

        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("ApiRiskList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    RiskListResponse response = (RiskListResponse) iResponseVO;
                    List<RiskListResponse.ListBean> riskList = response.getList();
                    // The first successful reply builds the adapter whatever flag says, even with
                    // an empty or null list. Only later replies go through updateData.
                    if (mAdapter == null) {
                        mAdapter = new RiskItemAdapter(this, riskList);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.updateData(flag, riskList);
                        // Example: a load-more for page 2 that returns no rows stops further
                        // loading and shows a toast. An empty refresh shows no toast.
                        if (!flag && (riskList == null || riskList.size() == 0)) {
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
        setContentView(R.layout.activity_risk_ratio);
        mListView = (ZrcListView) findViewById(R.id.listview_risk);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.risk_ratio_bar);
        mHomeTitleBar.setTitleText("风险评测");
        mHomeTitleBar.setOnSettingListener(this);

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = true;
                mDietPresenter.getRiskList(requestHandler);
            }
        });

        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = false;
                mDietPresenter.getRiskList(requestHandler);
            }
        });

        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                RiskListResponse.ListBean bean = (RiskListResponse.ListBean) parent.getAdapter().getItem(position);
                int isAnswer = bean.getIsAnswer();
                Intent intent = new Intent(RiskRatioActivity.this, FirstRiskActivity.class);
                intent.putExtra("answerId", bean.getAnswerId());
                intent.putExtra("isAnswer",bean.getIsAnswer());
                intent.putExtra("name",bean.getName());
                // Request code 100 matches the check in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void initVariables() {
        mRiskBean = new RiskBean();
        mRiskBean.setType(5);
        mDietPresenter = new DietPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Reloads whatever the result code is. loadData sets flag to true, so the list
            // restarts at page 0.
            loadData();
        }
    }

    @Override
    protected void loadData() {
        flag = true;
        mDietPresenter.getRiskList(requestHandler);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public RiskBean getRiskBean() {
        // Called once per request: a refresh asks for page 0, a load-more for the next page.
        mRiskBean.setPage(flag ? 0 : mRiskBean.getPage() + 1);
        // Example: a refresh sends page 0, and two load-mores then send 1 and 2. The page advances
        // when the request is built, not when the reply arrives.
        return mRiskBean;
    }


    private void onComplete() {
        if (flag) {
            mListView.setRefreshSuccess("加载成功");
            // After a refresh completes, startLoadMore is called on the list as well.
            mListView.startLoadMore();
        } else {
            mListView.setLoadMoreSuccess();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:
                finish();
                break;
            default:
                break;
        }
    }
}
