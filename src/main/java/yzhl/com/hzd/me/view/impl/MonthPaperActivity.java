/*
 * Lists one year's monthly reports for the user id kept in shared preferences. initViews sets
 * parameterYear to the current year and fills times with that year and the two years before it.
 * loadData posts a "ReportReportLists" request for parameterYear, and onServerMessage shows the
 * answer in the RecyclerView. Tapping the title opens a popup of those years; choosing one changes
 * parameterYear and calls loadData again. Tapping a row opens the detail screen for that row's
 * report.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.response.me.MonthPaperListBean;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.request.AbstractRequestVO;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.app.SharedUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.view.adapter.MpRecyclerAdapter;

public class MonthPaperActivity extends AbsActivity implements View.OnClickListener,
        MpRecyclerAdapter.OnRecyclerViewItemClick{
    private TextView intro;
    private TextView title;
    private ImageView arrow,back;
    private RelativeLayout topContainer;

    private LinearLayout titleContainer;
    private RecyclerView recyclerView;
    /**
     * Replaced wholesale by each successful response; onItemClick indexes into this same list, so
     * it must stay the list the current adapter was built from.
     */
    private List<MonthPaperListBean.ListBean> list = new ArrayList<MonthPaperListBean.ListBean>();
    private MpRecyclerAdapter recyclerAdapter;

    private TextView noDataView;
    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Only a successful answer to the list request is handled; any other server code or
            // status leaves the screen as it was.
            if (iResponseVO.getServerCode().equals("ReportReportLists") && 200 == iResponseVO.getStatus()) {
                MonthPaperListBean mpRespBean = (MonthPaperListBean) iResponseVO;
                // getList may give null or an empty list; both show the no-data text. The adapter
                // is still rebuilt, so rows from the previously chosen year disappear.
                list = mpRespBean.getList();

                if(null == list || list.size() == 0){
                    noDataView.setVisibility(View.VISIBLE);
                }else{
                    noDataView.setVisibility(View.GONE);
                }

                // A new adapter is made for every response rather than refilling the old one, so
                // the click listener has to be attached again each time.
                recyclerAdapter = new MpRecyclerAdapter(this,list);
                recyclerView.setAdapter(recyclerAdapter);
                recyclerAdapter.setOnItemClickListener(this);
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    private String patientId;
    @Override
    protected void initVariables() {
        // Stored as text and parsed to int in loadData; a missing or non-numeric value makes
        // parseInt throw, which loadData catches, so no request is sent.
        patientId = SharedUtil.getString(this,AuthorizationManager.SHARED_FILE,AuthorizationManager.SHARED_USER_ID);
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_month_paper);
        back = (ImageView)findViewById(R.id.iv_month_paper_back);
        back.setOnClickListener(this);
        intro = (TextView)findViewById(R.id.tv_intro);
        intro.setOnClickListener(this);
        title = (TextView)findViewById(R.id.tv_month_title);
        arrow = (ImageView)findViewById(R.id.iv_month_arrow);
        noDataView = (TextView)findViewById(R.id.tv_no_data_view);
        titleContainer = (LinearLayout) findViewById(R.id.ll_title_container);
        titleContainer.setOnClickListener(this);
        topContainer = (RelativeLayout)findViewById(R.id.rl_container_bar);

        Calendar calendar = Calendar.getInstance();
        parameterYear = calendar.get(Calendar.YEAR);
        title.setText(parameterYear+"年");
        // If the current year is Y, times holds Y, Y-1 and Y-2 in that order, each followed by the
        // year suffix; the popup offers only these three.
        for(int i = 0;i<3;i++){
            times.add((parameterYear-i)+"年");
        }
        recyclerView = (RecyclerView)findViewById(R.id.month_paper_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void loadData() {
        try {
            MonthPaperRequestBean bean = new MonthPaperRequestBean();
            // Page is always 0, so only the first page of reports for the year is requested.
            bean.setPage(0);
            bean.setPatientId(Integer.parseInt(patientId));
            bean.setReportYear(parameterYear);
            HttpClient.getInstance(this).requestTextByPost(this,requestHandler,"ReportReportLists",bean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks whether the year popup is showing; onClick, the popup's item listener and onPause
     * keep it in step with the arrow image.
     */
    private boolean isOpen = false;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_month_paper_back:
                finish();
                break;
            case R.id.ll_title_container:
                // The title tap toggles: close and point the arrow down if open, otherwise build
                // and show the popup and point it up, then flip isOpen.
                if(isOpen){
                    popupWindow.dismiss();
                    arrow.setImageResource(R.drawable.sanjiao_down);
                }else{
                    showYearDialog();
                    arrow.setImageResource(R.drawable.sanjiao_up);
                }
                isOpen = !isOpen;
                break;
            case R.id.tv_intro:
                Intent intent = new Intent(this,MonthPaperIntroActivity.class);
                startActivity(intent);
                break;
        }
    }

    private PopupWindow popupWindow;
    private int parameterYear;
    private List<String> times = new ArrayList<String>();
    /**
     * Builds a new PopupWindow on every opening; popupWindow always refers to the latest one,
     * which is what onClick and onPause dismiss.
     */
    private void showYearDialog() {
        View contentView = View.inflate(this, R.layout.dialog_list_view, null);

        // The popup fills the width and height below its anchor; the focusable flag passed here is
        // overridden two lines down.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);

        ListView listView = (ListView) contentView.findViewById(R.id.dialog_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_list_textview, times);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popupWindow.dismiss();
                arrow.setImageResource(R.drawable.sanjiao_down);
                isOpen = false;
                title.setText(times.get(i));
                // Entries start with a four-digit year, so the first four characters give the year
                // to request, e.g. the entry for Y-1 yields Y-1.
                String strYear = times.get(i).substring(0,4);
                if(!TextUtils.isEmpty(strYear)){
                    parameterYear = Integer.parseInt(strYear);
                }
                loadData();
            }
        });

        // Anchored under the top bar so the year list drops down beneath it.
        popupWindow.showAsDropDown(topContainer);
    }

    @Override
    public void onItemClick(View view, int postion) {
        // postion indexes the list last given to the adapter in onServerMessage.
        MonthPaperListBean.ListBean bean = list.get(postion);
        MonthPaperDetailActivity.toSelf(this,bean.getReportId(),bean.getDate());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // popupWindow stays non-null after its first showing even once dismissed, so this reset
        // can run on a closed popup; it leaves isOpen false so the next title tap opens the list
        // again.
        if(popupWindow != null ){
            popupWindow.dismiss();
            arrow.setImageResource(R.drawable.sanjiao_down);
            isOpen = false;
        }
    }

    /**
     * Body of the list request, holding the year, page and patient id set in loadData.
     */
    class MonthPaperRequestBean extends AbstractRequestVO{
        private int reportYear;
        private int page;
        private int patientId;

        public int getReportYear() {
            return reportYear;
        }

        public void setReportYear(int reportYear) {
            this.reportYear = reportYear;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPatientId() {
            return patientId;
        }

        public void setPatientId(int patientId) {
            this.patientId = patientId;
        }
    }
}
