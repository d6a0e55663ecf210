/*
 * Shows one category's labels in a pull-to-refresh list and lets the user follow or unfollow each
 * one. The type id travels from newInstance's arguments into the request bean. Refresh and
 * load-more set isRefresh and call loadData, and getTopicRequestBean chooses the page from that
 * flag. onServerMessage handles two replies: "MicroCategoryTags" fills or extends the
 * LabelAdapter, and "MicroAttention" writes the new count and status into the clicked row. Tapping
 * a row opens the label's web page, and a RESULT_OK return reloads from page 0.
 */
package yzhl.com.hzd.topic.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.pub.business.bean.topic.TopicLabelResponseBean;
import com.android.pub.business.response.topic.AttentionResponse;
import com.android.pub.business.response.topic.TopicLabelResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsFragment;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.topic.bean.AttentionRequestBean;
import yzhl.com.hzd.topic.bean.TopicLabelRequestBean;
import yzhl.com.hzd.topic.presenter.FllowPresenter;
import yzhl.com.hzd.topic.view.ITopicView;
import yzhl.com.hzd.topic.view.adapter.LabelAdapter;

/**
 * 关注的话题标签的Fragment界面
 */
public class TopicLabelFragment extends AbsFragment implements ITopicView, LabelAdapter.AttentionListener, ZrcListView.OnItemClickListener {


    private TopicLabelRequestBean mBean;
    private ZrcListView mListView;
    private FllowPresenter mPresenter;
    private LabelAdapter mLabelAdapter;
    /**
     * Last page loaded. getTopicRequestBean resets it to 0 on refresh and asks for the next page on
     * load-more; a successful load-more reply advances it.
     */
    private int page = 0;
    private TextView mTxtDefault;
    private boolean isRefresh = true;
    /**
     * One bean is reused for every follow toggle; setAttentionListener overwrites its fields
     * before each request.
     */
    private AttentionRequestBean attentionBean;
    /**
     * Request code that lets onActivityResult recognise the return from the label web page.
     */
    public static final int TOPIC_ATTENTION_CODE = 0x0120;

    @Override
    public void onServerMessage(Message msg) {
        // Ends the refresh or load-more indicator for every reply, before its code or status is
        // checked.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("MicroCategoryTags".equals(iResponseVO.getServerCode())) {

                if (200 == iResponseVO.getStatus()) {
                    TopicLabelResponse response = (TopicLabelResponse) iResponseVO;
                    List<TopicLabelResponseBean> list = response.getList();
                    // The empty-state text shows only when the first reply is an empty list; an
                    // empty reply after the adapter exists hides it, and a null list leaves it as
                    // it is.
                    if(list != null){
                        if(list.size() == 0 && mLabelAdapter == null){
                            mTxtDefault.setVisibility(View.VISIBLE);
                        }else {
                            mTxtDefault.setVisibility(View.GONE);
                        }
                    }
                    // The first reply creates the adapter from the list as is and skips the page
                    // and load-more handling. Later replies go through updateData with the current
                    // isRefresh flag.
                    if (mLabelAdapter == null) {
                        mLabelAdapter = new LabelAdapter(getActivity(), list);
                        mListView.setAdapter(mLabelAdapter);
                        mListView.setOnItemClickListener(this);
                    } else {
                        mLabelAdapter.updateData(isRefresh,list);
                        // A refresh turns load-more back on, and an empty refresh shows a "no
                        // more" toast. A successful appended page advances page, and an empty one
                        // stops load-more.
                        if (isRefresh) {
                            if (response.getList() == null || response.getList().isEmpty()) {
                                ToastUtil.showShortToast(getContext(), "没有更多关注列表");
                            }
                            mListView.setLoadMore(true);
                        } else {
                            page++;
                            if (response.getList() == null || response.getList().isEmpty()) {
                                mListView.stopLoadMore();
                            }
                        }
                    }
                    // Set on every successful reply, so the adapter's follow buttons reach this
                    // fragment from the first drawn row.
                    mLabelAdapter.setAttentionListener(this);
                }

            } else if ("MicroAttention".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    AttentionResponse response = (AttentionResponse) iResponseVO;
                    int attentionNum = response.getAttentionNum();
                    int currentStatus = response.getCurrentStatus();
                    // updateNum changes the row whose button was last clicked, as the adapter
                    // recorded.
                    mLabelAdapter.updateNum(attentionNum,currentStatus);
                }
            }
        }
    }


    /**
     * The category's type id goes in the arguments bundle, which the framework keeps when it
     * recreates the fragment; initVariables reads it back.
     */
    public static TopicLabelFragment newInstance(int typeId) {

        TopicLabelFragment fragment = new TopicLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_label, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView = (ZrcListView) view.findViewById(R.id.list_view_topic_right);

        SimpleHeader header = new SimpleHeader(getContext());
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);
        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(getContext());
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        mTxtDefault = (TextView) view.findViewById(R.id.txt_topic_default);

        // 下拉刷新事件回调（可选）
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // A pull-down makes getTopicRequestBean reset to page 0, and the reply replaces
                // the list.
                isRefresh = true;
                loadData();
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Load-more asks for page + 1, and the reply is appended.
                isRefresh = false;
                loadData();
            }
        });
    }

    @Override
    protected void initVariables() {
        // Starts at page 0 for the given type id; getTopicRequestBean sets the page again before
        // each load.
        mBean = new TopicLabelRequestBean();
        int typeId = getArguments().getInt("typeId");
        mBean.setTypeId(typeId);
        mBean.setPage(0);
        mPresenter = new FllowPresenter(this);
        attentionBean = new AttentionRequestBean();
    }

    @Override
    protected void loadData() {
        // getTopicRequestBean, which the presenter calls, picks the page from the isRefresh value
        // at this moment.
        mPresenter.getTopicLabel(requestHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public TopicLabelRequestBean getTopicRequestBean() {
        // A refresh resets page to 0; a load-more asks for page + 1, and page advances only when
        // that reply succeeds. For example, a refresh sends page 0, and two successful load-mores
        // after it send 1 and then 2.
        if (isRefresh) {
            page = 0;
            mBean.setPage(page);
        } else {
            mBean.setPage(page + 1);
        }
        return mBean;
    }

    @Override
    public AttentionRequestBean getAttentionBean() {
        return attentionBean;
    }

    //设置加载状态
    private void onComplete() {

        // Uses isRefresh as set by the last started load, so the indicator ended matches that
        // load.
        if (isRefresh) {
            mListView.setRefreshSuccess("加载成功");
        } else {
            mListView.setLoadMoreSuccess();
        }
    }

    @Override
    public void setAttentionListener(View view) {
        // The tag was set by LabelAdapter on the click. A status of 1 sends 2, and anything else
        // sends 1, so the request asks for the opposite of the shown state. For example, a label
        // showing "已关注" (status 1) sends status 2.
        TopicLabelResponseBean labelBean = (TopicLabelResponseBean)view.getTag();
        int tag = labelBean.getTagId();
        int typeId = labelBean.getTypeId();
        int status = labelBean.getAttentionStatus();
        attentionBean.setTypeId(typeId);
        attentionBean.setTagId(tag);
        if(status == 1) {
            attentionBean.setStatus(2);
        }else {
            attentionBean.setStatus(1);
        }
        // Sends the bean filled above; the reply comes back under the "MicroAttention" code.
        mPresenter.getAttentionStatus(requestHandler);

    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {

        // Reads the bean from the list's adapter and builds a relative page address from the
        // label's tag id, type id, attention status and name. The string HttpClient builds from
        // the context is appended, and TopicWebDetailActivity receives the result as "partUrl".
        TopicLabelResponseBean labelBean = (TopicLabelResponseBean)parent.getAdapter().getItem(position);
        String url = "tagList.html?tagId="+labelBean.getTagId()+"&typeId="+labelBean.getTypeId()+"&isAttention="+labelBean.getAttentionStatus()+"&title="+labelBean.getName()+HttpClient.getRequestHeaderForString(getContext());
        Intent intent = new Intent(mActivity,TopicWebDetailActivity.class);
        intent.putExtra("partUrl",url);
        startActivityForResult(intent,TOPIC_ATTENTION_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result from the label page reloads. It is handled as a refresh, so the list
        // is fetched again from page 0 and replaced.
        if((resultCode == Activity.RESULT_OK) && (requestCode == TOPIC_ATTENTION_CODE)){
            isRefresh = true;
            loadData();
        }
    }
}
