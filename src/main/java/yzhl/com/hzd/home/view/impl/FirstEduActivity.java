/*
 * Lists first-day education items with pull-to-refresh and paging, and opens each item either as a
 * video screen or as a web page. EduPresenter is given this activity as its view. List gestures
 * set isRefresh and call educationList, and getEduBean turns the flag into a page number.
 * onServerMessage merges the reply into the list and rolls the page back when a load-more fails.
 * The header text captured in initVariables is appended to every web URL built on item click.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.response.home.EduListResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.android.pub.util.secret.DES3D;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.bean.EduBean;
import yzhl.com.hzd.home.presenter.EduPresenter;
import yzhl.com.hzd.home.view.IEduView;
import yzhl.com.hzd.home.view.adapter.EduListAdapter;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 首日教育
 */
public class FirstEduActivity extends AbsActivity implements IEduView, View.OnClickListener {
    private HomeTitleBar mHomeTitleBar;
    private EduPresenter eduPresenter;
    private ZrcListView mListView;
    /**
     * True for the initial load and pull-to-refresh, false for load-more.
     */
    private boolean isRefresh = true;// 判断是否是刷新
    private EduListAdapter eduListAdapter;
    private EduBean bean;
    /**
     * Request header text from HttpClient, appended to the web URLs as it is.
     */
    private String header;
    /**
     * 当列表上拉刷新加载的时候---必填数据集参数进行分页
     */
    private int page = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume records a PageService visit, and onPause calls update, so every visible
        // period gives one insert/update pair.
        PageService.insert(8);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageService.update();
    }

    @Override
    public void onServerMessage(Message msg) {
        // The gesture indicator and the progress dialog are closed for every reply, whether it
        // succeeded or not.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("EducationList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    EduListResponse response = (EduListResponse) iResponseVO;
                    // The first successful reply only creates the adapter and skips the empty-list
                    // checks; later replies go through updateData with the current isRefresh.
                    if (eduListAdapter == null) {
                        eduListAdapter = new EduListAdapter(this, response.getEduData());
                        mListView.setAdapter(eduListAdapter);
                    } else {
                        eduListAdapter.updateData(isRefresh, response.getEduData());
                        if (isRefresh) {
                            // A refresh that returns nothing shows the no-history toast, and
                            // load-more is re-enabled either way.
                            if (response.getEduData() == null || response.getEduData().isEmpty()) {
                                ToastUtil.showLongToast(getApplicationContext(), "没有历史记录");
                            }
                            mListView.setLoadMore(true);
                        } else {
                            if (response.getEduData() == null || response.getEduData().isEmpty()) {
                                mListView.stopLoadMore();
                            }
                        }
                    }
                } else if (!isRefresh) {
                    page--;
                }
            }
        } else if (!isRefresh) {
            page--;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_first_edu);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setTitleText("首日教育");
        mListView = (ZrcListView) findViewById(R.id.edu_listview);
        // 设置下拉刷新的样式（可以设置四个属性）
        final SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        // 设置加载更多的样式（可以设置三个属性）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        //下拉刷新
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = true;
                eduPresenter.educationList(requestHandler);
            }
        });
        //加载更多
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                eduPresenter.educationList(requestHandler);
            }
        });
        //监听事件
        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // The item type is written out in full because the imported EduBean is the request
                // bean; the adapter position is used here without any offset.
                com.android.pub.business.response.home.EduBean bean = (com.android.pub.business.response.home.EduBean) eduListAdapter.getItem(position);
                // An isVideo value of 1 opens the video screen; any other value opens the web
                // screen.
                if (bean.getIsVideo() == 1) {
                    Intent intent = new Intent(FirstEduActivity.this, FirstEduVideoActivity.class);
                    intent.putExtra("eduId", NumberUtils.toSmallInteger(bean.getEduId()));
                    intent.putExtra("title", bean.getTitle());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FirstEduActivity.this, FirstEduWebActivity.class);
                    // Builds EDU_YIDAOSU?eduId=<id>&title=<DES3D-encrypted title>&wifi=1, followed
                    // by the request header text with no separator added here.
                    StringBuffer stringBuffer = new StringBuffer(Constant.URL.EDU_YIDAOSU);
                    stringBuffer.append("?eduId=");
                    stringBuffer.append(bean.getEduId());
                    stringBuffer.append("&title=");
                    // If encryption throws, the title value stays empty and the URL is still built
                    // and opened.
                    try {
                        stringBuffer.append(DES3D.encrypt(bean.getTitle(), AuthorizationManager.defaultKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuffer.append("&wifi=");
                    stringBuffer.append(1);
                    stringBuffer.append(FirstEduActivity.this.header);
                    intent.putExtra("url", stringBuffer.toString());
                    intent.putExtra("isVideo", false);
                    // With CLEAR_TOP, a FirstEduWebActivity already in the task is brought forward
                    // and the activities above it are closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initVariables() {
        eduPresenter = new EduPresenter(this);
        bean = new EduBean();
        // The header is read once here, so every URL uses the value from creation time.
        header = HttpClient.getRequestHeaderForString(this);

    }

    @Override
    protected void loadData() {
        eduPresenter.educationList(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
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
        ToastUtil.showLongToast(this, msg);
    }

    private void onComplete() {
        if (isRefresh) {// 刷新
            mListView.setRefreshSuccess("加载成功"); // 通知加载成功

        } else {// 加载更多
            mListView.setLoadMoreSuccess();

        }
    }

    @Override
    public EduBean getEduBean() {
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        bean.setPage(page);
        return bean;
    }
}
