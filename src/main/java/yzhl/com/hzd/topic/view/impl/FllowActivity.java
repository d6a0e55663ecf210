/*
 * Hosts the follow screen. loadData asks the presenter for the categories. A "MicroCategories"
 * reply with status 200 gives the left ListView a CategroyAdapter and fills the right frame with a
 * TopicLabelFragment for the first category. After that, clicking a category highlights it and
 * replaces the fragment with one for that category's type id. The title bar's setting image
 * finishes the activity.
 */
package yzhl.com.hzd.topic.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pub.business.bean.topic.TopicBean;
import com.android.pub.business.response.topic.TopicResponse;
import com.android.pub.business.view.IView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.topic.presenter.FllowPresenter;
import yzhl.com.hzd.topic.view.adapter.CategroyAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class FllowActivity extends AbsActivity implements View.OnClickListener, IView, AdapterView.OnItemClickListener {

    private ListView mleftListView;
    private List<TopicBean> mList;
    private HomeTitleBar mTitleBar;
    private FllowPresenter mPresenter;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private View mVerticalLine;
    private TopicLabelFragment fragment = null;

    @Override
    public void onServerMessage(Message msg) {

        // Closes the dialog opened by getTopicTag on every reply, before the code and status are
        // checked, so it also closes on failures.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Only the category reply is handled here; other codes and statuses other than 200 are
            // ignored.
            if ("MicroCategories".equals(iResponseVO.getServerCode())) {

                if (200 == iResponseVO.getStatus()) {

                    TopicResponse response = (TopicResponse) iResponseVO;
                    mList = response.getList();
                    CategroyAdapter adapter = new CategroyAdapter(this,this, mList);
                    mleftListView.setAdapter(adapter);
                    // Replaces the listener set in initViews, so from here on a click also moves
                    // the adapter's highlight.
                    mleftListView.setOnItemClickListener(this);
                    mVerticalLine.setVisibility(View.VISIBLE);
                    // An empty or null list leaves the right frame empty. Otherwise the first
                    // category's labels are shown, matching the adapter's default selection of
                    // position 0.
                    if(mList != null && mList.size() > 0) {
                        FragmentManager manager = getSupportFragmentManager();
                        transaction = manager.beginTransaction();
                        TopicBean tb1 = mList.get(0);
                        fragment = TopicLabelFragment.newInstance(tb1.getTypeId());
                        transaction.replace(R.id.layout_frame_topic, fragment);
                        transaction.commit();
                    }
                }

            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fllow);
        mleftListView = (ListView) findViewById(R.id.list_view_topic_left);
        mTitleBar = (HomeTitleBar) findViewById(R.id.fllow_bar);
        mTitleBar.setTitleText("我的关注");
        mTitleBar.setOnSettingListener(this);
        mVerticalLine = (View) findViewById(R.id.img_fllow_line);
        mleftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                transaction = manager.beginTransaction();
                TopicBean tb1 = mList.get(position);
                TopicLabelFragment fragment = TopicLabelFragment.newInstance(tb1.getTypeId());
                transaction.replace(R.id.layout_frame_topic, fragment);
                transaction.commit();
            }
        });
    }

    @Override
    protected void initVariables() {
        mPresenter = new FllowPresenter(this);

        manager = getSupportFragmentManager();
    }

    @Override
    protected void loadData() {

        // The reply is matched in onServerMessage by its "MicroCategories" code.
        mPresenter.getTopicTag(requestHandler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's setting image is handled; it closes the screen.
            case R.id.home_title_set_image:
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // update redraws the highlight. Each click then builds a new fragment for the category's
        // type id, so that fragment's page and list start over.
        CategroyAdapter adapter = (CategroyAdapter) parent.getAdapter();
        adapter.update(position);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction mTrans = manager.beginTransaction();
        TopicBean tb1 = mList.get(position);
        TopicLabelFragment fragment = TopicLabelFragment.newInstance(tb1.getTypeId());
        mTrans.replace(R.id.layout_frame_topic, fragment);
        mTrans.commit();
    }
}
