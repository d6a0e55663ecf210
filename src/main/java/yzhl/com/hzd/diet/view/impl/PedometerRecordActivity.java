/*
 * Shows a paged sport log through DietPresenter. The refresh and load-more listeners set isRefresh
 * and then call loadData, getPageBean picks the page number, and replies arrive in
 * onServerMessage. isRefresh tells the reply code whether to hand the rows over as a refresh or as
 * appended rows. page is advanced by getPageBean and rolled back when a load-more fails.
 * onComplete ends the header or footer animation on every reply, before any data is applied.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.pub.business.bean.FoodBean;
import com.android.pub.business.bean.SportBean;
import com.android.pub.business.bean.SportDayBean;
import com.android.pub.business.response.SportResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.DietRecordBean;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.IDietView;
import yzhl.com.hzd.diet.view.adapter.SportAdpater;
import yzhl.com.hzd.more.bean.PageBean;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 运动记录: the sport log by day, paged, with pull-to-refresh and load-more. "添加" opens
 * AddSportActivity for a new record; tapping a record (not a step count) opens it for editing or
 * deleting. Either way the list reloads from the first page when that screen reports RESULT_OK.
 */
public class PedometerRecordActivity extends AbsActivity implements IDietView, View.OnClickListener {
    /**
     * One request code serves both adding and editing, so a single branch of onActivityResult
     * handles either case.
     */
    private static final int REQUEST_SPORT = 100;

    private ZrcListView mListView;
    private TextView mEmptyView;
    private SportAdpater mAdapter;
    private DietPresenter mDietPresenter;
    private PageBean mPageBean;
    /**
     * True for a refresh and false for a load-more.
     */
    private boolean isRefresh = true;
    /**
     * The last page asked for; it starts at 0 and every refresh resets it to 0.
     */
    private int page = 0;

    @Override
    public void onServerMessage(Message msg) {
        // Ends the pull or load-more animation first, whether or not the reply carries data.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();
        // With no response object, a failed load-more rolls page back so the next try asks for the
        // same page: a failed page 3 leaves page at 2.
        if (msg.obj == null) {
            if (!isRefresh) {
                page--;
            }
            return;
        }
        IResponseVO iResponseVO = (IResponseVO) msg.obj;
        // Replies with any other server code are ignored here, after the dialog and animation have
        // already been closed.
        if ("sportRecordSportLog".equals(iResponseVO.getServerCode())) {
            if (200 == iResponseVO.getStatus()) {
                List<SportBean> list = ((SportResponse) iResponseVO).getSportLog();
                // A null log is treated as an empty page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // On a refresh the empty text depends on page 0 alone: it shows only when page 0
                // has no records.
                if (isRefresh) {
                    mAdapter.updateData(true, list);
                    mEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    // A refresh turns load-more back on after an empty page stopped it.
                    mListView.setLoadMore(true);
                } else if (list.isEmpty()) {
                    // An empty later page stops load-more without rolling page back; the next
                    // refresh resets page to 0.
                    mListView.stopLoadMore();
                } else {
                    mAdapter.updateData(false, list);
                }
            } else {
                // A non-200 status also rolls page back on load-more, and the server's message is
                // shown as a toast.
                if (!isRefresh) {
                    page--;
                }
                ToastUtil.showShortToast(this, iResponseVO.getMessage());
            }
        }
    }

    @Override
    protected void initVariables() {
        mDietPresenter = new DietPresenter(this);
        mPageBean = new PageBean();
        // Stays at 0 until the first getPageBean call sets the real page.
        mPageBean.setPage(0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pedometer_record);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.pedometer_record_bar);
        titleBar.setTitleText("运动记录");
        titleBar.setOnSettingListener(this);
        titleBar.setRightText("添加", 0xFF5A5A5A);
        titleBar.setOnMessageTextViewListener(this);

        mEmptyView = (TextView) findViewById(R.id.txt_pedometer_record_empty);
        mListView = (ZrcListView) findViewById(R.id.listview_pedometer_record);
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
                // The mode must be set before loadData, because getPageBean and onServerMessage
                // both read isRefresh.
                isRefresh = true;
                loadData();
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                loadData();
            }
        });

        mAdapter = new SportAdpater(this, new ArrayList<SportBean>());
        // The listener sits on each day's inner list; its tag is the day's position.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // That day index, together with the row position inside the day, picks the tapped
                // record.
                int dayPosition = (Integer) parent.getTag();
                SportDayBean bean = mAdapter.getChildItem(dayPosition, position);
                // Step counts come from the pedometer and are not edited by hand.
                if (bean.getIsStep() == 1) {
                    return;
                }
                Intent intent = new Intent(PedometerRecordActivity.this, AddSportActivity.class);
                // Carried as an Intent extra, so SportDayBean has to be Serializable or
                // Parcelable.
                intent.putExtra("SportDayBean", bean);
                startActivityForResult(intent, REQUEST_SPORT);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        mDietPresenter.sportList(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message_text:
                startActivityForResult(new Intent(this, AddSportActivity.class), REQUEST_SPORT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit screen leaves both the list and page untouched.
        if (requestCode == REQUEST_SPORT && resultCode == RESULT_OK) {
            isRefresh = true;
            loadData();
        }
    }

    /**
     * Called once per request: a refresh asks for page 0, each load-more for the next page.
     */
    @Override
    public PageBean getPageBean() {
        // Each call moves page: from page 1, a stray extra call would make the next load-more ask
        // for page 3.
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        mPageBean.setPage(page);
        return mPageBean;
    }

    @Override
    public DietRecordBean getDietRecordBean() {
        // This screen sends no diet record or food, so these IDietView methods return null.
        return null;
    }

    @Override
    public FoodBean getFoodBean() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    private void onComplete() {
        if (isRefresh) {
            // Shown whenever a refresh ends, even on failure, because onComplete runs before the
            // status is checked.
            mListView.setRefreshSuccess("加载成功");
        } else {
            mListView.setLoadMoreSuccess();
        }
    }
}
