/*
 * Shows one kind of health record as a line chart above a paged, pull-to-refresh list, with the
 * record type given by the integer FUNCTION extra. Each time the screen resumes it requests the
 * chart data and the first list page through MorePresenter. Responses come back in
 * onServerMessage, keyed by server code: "recordList" feeds the HistoryAdapter, and
 * "DailyRecordChart" rebuilds the chart. The isRefresh flag is shared by the list listeners,
 * getHistoryBean, onComplete and onServerMessage, and decides whether a list response replaces the
 * rows or is added as the next page.
 */
package yzhl.com.hzd.more.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.pub.business.bean.History;
import com.android.pub.business.response.HistoryResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.PattLineData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.more.bean.HistoryBean;
import yzhl.com.hzd.more.bean.MoreBean;
import yzhl.com.hzd.more.presenter.MorePresenter;
import yzhl.com.hzd.more.view.IMoreView;
import yzhl.com.hzd.more.view.adapter.HistoryAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class HistoryActivity extends AbsActivity implements IMoreView, View.OnClickListener {
    /**
     * Line width used for every chart data set and for the X axis line.
     */
    public static final float LINE_WIDTH = 1.5f;
    private int axisLineColor;
    private LineChart historyChart;
    private TextView chartTitleText;
    private MorePresenter morePresenter;
    private HistoryBean bean;
    /**
     * True while the current list request is a refresh (page 0) and false while it is a load-more;
     * it must be set before recordList is called, because getHistoryBean reads it to choose the
     * page.
     */
    private boolean isRefresh = true;
    private ZrcListView mListView;
    private HistoryAdapter historyAdapter;
    /**
     * Index of the last requested page; only getHistoryBean changes it.
     */
    private int page = 0;
    /**
     * Record type code from the launching intent. It picks the chart title, the chart builder and
     * the plotted field, and it is passed on to the adapter and the detail screen.
     */
    private int function;
    private HomeTitleBar mHomeTitleBar;

    @Override
    public void onServerMessage(Message msg) {
        // Runs for every server message, chart responses included, so the list's refresh or
        // load-more indicator is closed with whatever isRefresh holds at that moment.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();
        // Nothing more happens for a message without a payload, and a response with a status other
        // than 200 only gets the indicator and progress dialog closed.
        if (msg.obj == null) {
            return;
        }
        IResponseVO iResponseVO = (IResponseVO) msg.obj;
        if ("recordList".equals(iResponseVO.getServerCode())) {
            if (200 == iResponseVO.getStatus()) {
                HistoryResponse response = (HistoryResponse) iResponseVO;
                // The first successful list response creates the adapter. That path shows no
                // empty-list toast and does not change the load-more state; both are handled only
                // in the else branch.
                if (historyAdapter == null) {
                    historyAdapter = new HistoryAdapter(this, response.getList());
                    historyAdapter.setRecordType(function);
                    mListView.setAdapter(historyAdapter);
                } else {
                    // With isRefresh true the adapter receives the list as a fresh set of rows;
                    // with false it receives it as the next page.
                    historyAdapter.updateData(isRefresh, response.getList());
                    if (isRefresh) {
                        if (response.getList() == null || response.getList().isEmpty()) {
                            ToastUtil.showLongToast(getApplicationContext(), "没有历史记录");
                        }
                        // After a refresh, load-more is turned on again in case an earlier empty
                        // page had stopped it.
                        mListView.setLoadMore(true);
                    } else {
                        if (response.getList() == null || response.getList().isEmpty()) {
                            // An empty or null page during load-more means no pages remain, so the
                            // footer stops asking for more.
                            mListView.stopLoadMore();
                        }
                    }
                }
            }

        } else if ("DailyRecordChart".equals(iResponseVO.getServerCode())) {
            if (200 == iResponseVO.getStatus()) {
                HistoryResponse response = (HistoryResponse) iResponseVO;
                setCharData(response);
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setTitleText("历史记录");
        chartTitleText = (TextView) findViewById(R.id.history_chart_title);
        historyChart = (LineChart) findViewById(R.id.history_chart);
        mListView = (ZrcListView) findViewById(R.id.history_listview);

        // The pull-to-refresh header and load-more footer are views that ZrcListView shows while
        // its start listeners run.
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        // 设置加载更多的样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Setting the flag first makes getHistoryBean reset the page to 0 for this
                // request.
                isRefresh = true;
                morePresenter.recordList(requestHandler);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Setting the flag to false makes getHistoryBean advance the page by one for this
                // request.
                isRefresh = false;
                morePresenter.recordList(requestHandler);
            }
        });
        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryActivity.this, MoreGenericActivity.class);
                intent.putExtra(Constant.IntentTag.FUNCTION, function);
                // The clicked row's History item is sent with fromWhere set to 1, together with
                // the same record type, to MoreGenericActivity.
                intent.putExtra("data", (History) historyAdapter.getItem(position));
                intent.putExtra("fromWhere", 1);
                startActivity(intent);
            }
        });
        // The title depends on function, so function must already hold the intent value before
        // this runs. Codes other than 1, 2, 4, 5 and 6 leave the title text unchanged.
        switch (function) {
            case 1:
                chartTitleText.setText("血压历史(单位：mmHg)");
                break;
            case 2:
                chartTitleText.setText("BMI曲线(单位：kg/m²)");
                break;
            case 4:
                chartTitleText.setText("糖化血红蛋白曲线(单位：%)");
                break;
            case 5:
                chartTitleText.setText("尿白蛋白排泄率曲线(单位:mg/d)");
                break;
            case 6:
                chartTitleText.setText("血清肌酐曲线(单位:μmol/L)");
                break;
        }
        // initChar reads axisLineColor, which initVariables sets.
        initChar(historyChart);
    }

    @Override
    protected void initVariables() {
        morePresenter = new MorePresenter(this);
        // Defaults to 0 when the extra is absent; 0 matches none of the title or series cases.
        function = getIntent().getIntExtra(Constant.IntentTag.FUNCTION, 0);
        bean = new HistoryBean();
        // The same bean object is reused for every list request; only its page changes afterwards.
        bean.setRecordType(function);
        axisLineColor = Color.parseColor("#BAC1BB");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are sent on every resume, so coming back from the detail screen reloads
        // the chart and the first list page.
        morePresenter.dailyRecordChart(requestHandler);
        isRefresh = true;
        morePresenter.recordList(requestHandler);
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
    public MoreBean getMoreBean() {
        return null;
    }

    @Override
    public HistoryBean getHistoryBean() {
        // Calling this has side effects. After a refresh returns page 0, two load-more calls
        // return pages 1 and then 2, so a second call for the same request would skip a page.
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        bean.setPage(page);
        return bean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    private void setCharData(HistoryResponse response) {
        // Blood pressure (code 1) draws four series: two fixed reference lines and the diastolic
        // and systolic values. Every other code goes to the single-value builder.
        if (1 == function) {
            generateBPCharDataLine(response.getList());
        } else {
            generateCharDataLine(response.getList());
        }
    }

    private void initChar(LineChart chart) {
        // Only horizontal pinch and drag zoom are allowed, the right axis is hidden, and the left
        // axis shows exactly 5 labels starting at 0.
        chart.setDrawGridBackground(false);
        chart.setScrollbarFadingEnabled(true);
        // Y轴不可缩放
        chart.setScaleYEnabled(false);
        // X轴 是否可以缩放 
        chart.setScaleXEnabled(true);
        chart.setPinchZoom(true);
        // 设置没有图表数据时显示的文本内容  
        chart.setNoDataText("暂无数据");
        chart.setDragEnabled(true);
        chart.setDescription("");
        chart.setDrawGridBackground(false);

        //X轴设置显示位置在底部  
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAvoidFirstLastClipping(true);
        // Skipping 0 labels draws a date under every point, and the labels are rotated 45 degrees.
        xAxis.setLabelsToSkip(0);
        xAxis.setAxisLineWidth(LINE_WIDTH);
        xAxis.setLabelRotationAngle(45);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setAxisLineColor(axisLineColor);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1.5f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawLabels(false);
        chart.setScaleEnabled(true);
        leftAxis.setAxisLineColor(axisLineColor);
        // 设置最小Y轴
        leftAxis.setAxisMinValue(0);

        // 设置X轴动画  
        chart.animateX(750);

    }

    private void generateBPCharDataLine(List<History> list) {
        // A null list is only logged, and the previous chart stays. An empty list still builds an
        // empty chart.
        if (list == null) {
            LogUtil.error("HistoryActivity", "血压图标数据为null");
            return;
        }
        int maxLength = list.size();

        ArrayList<Entry> e1 = new ArrayList<Entry>();
        ArrayList<Entry> e2 = new ArrayList<Entry>();
        ArrayList<Entry> e3 = new ArrayList<Entry>();
        ArrayList<Entry> e4 = new ArrayList<Entry>();

        String date[] = new String[maxLength];
        // When there are more than 7 points, the chart zooms X by 2 and centres on the last index,
        // which is the newest record in the reversed order below.
        historyChart.zoom(0, 0, 0, 0, YAxis.AxisDependency.RIGHT);
        if (maxLength > 7) {
            historyChart.zoom(2.0f, 0f, 10, 0f, YAxis.AxisDependency.RIGHT);
            historyChart.centerViewTo(maxLength - 1, 10, YAxis.AxisDependency.RIGHT);
        }
        // The list is plotted in reverse. For size 3, x index 0 takes list item 2 and x index 2
        // takes item 0, so the first list item ends up at the right-hand end.
        for (int i = 0; i < maxLength; i++) {
            // 标准舒张压
            e1.add(new Entry(90, i));
            // 标准收缩压
            e2.add(new Entry(140, i));
            // 舒张压
            e3.add(new Entry(list.get(maxLength - 1 - i).getDbp(), i));
            // 收缩压
            e4.add(new Entry(list.get(maxLength - 1 - i).getSbp(), i));
            // This writes date[j] from list item maxLength-1-j, the same item plotted at x index
            // j. For size 3, i=0 fills date[2] from item 0, which matches e3 and e4 at x index 2.
            date[maxLength - 1 - i] = list.get(i).getRecordDate();

        }

        // The two reference series hide their point values, while the measured series (d3 and d4)
        // show the value at each point.
        LineDataSet d1 = new LineDataSet(e1, "标准舒张压");
        int color1 = Color.parseColor("#4890D0");
        d1.setColor(color1);
        d1.setHighLightColor(color1);
        d1.setLineWidth(LINE_WIDTH);
        d1.setCircleSize(0f);
        d1.setDrawValues(false);

        LineDataSet d2 = new LineDataSet(e2, "标准收缩压");
        d2.setColor(Color.parseColor("#FA7419"));
        d2.setHighLightColor(color1);
        d2.setLineWidth(LINE_WIDTH);
        d2.setCircleSize(0f);
        d2.setDrawValues(false);
        int color = Color.parseColor("#9A9794");
        LineDataSet d3 = new LineDataSet(e3, "舒张压");
        d3.setColor(color);
        d3.setHighLightColor(color);
        d3.setLineWidth(LINE_WIDTH);
        d3.setCircleSize(0f);
        d3.setDrawValues(true);

        LineDataSet d4 = new LineDataSet(e4, "收缩压");
        d4.setLineWidth(LINE_WIDTH);
        d4.setCircleSize(0f);
        int rgb = Color.parseColor("#A24E03");
        d4.setHighLightColor(rgb);
        d4.setColor(rgb);
        d4.setDrawValues(true);

        // create a data object with the datasets  
        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);
        sets.add(d2);
        sets.add(d3);
        sets.add(d4);


        // Three PattLineData objects are given to the chart. Min and max carry the same 90 and 140
        // as the reference series; the middle one only gets a colour.
        PattLineData minLine = new PattLineData();
        minLine.setValue(90);
        minLine.setColor(Color.parseColor("#F57F30"));


        PattLineData middleLine = new PattLineData();
        middleLine.setColor(Color.parseColor("#71B147"));

        PattLineData maxLine = new PattLineData();
        maxLine.setColor(Color.parseColor("#F57F30"));
        maxLine.setValue(140);
        PattLineData[] pattLineData = new PattLineData[3];
        pattLineData[0] = minLine;
        pattLineData[1] = middleLine;
        pattLineData[2] = maxLine;
        historyChart.setPattLineData(pattLineData);
        // The date array gives the X labels, one for each index of the data sets.
        LineData cd = new LineData(date, sets);
        historyChart.setData(cd);
    }


    private void generateCharDataLine(List<History> list) {
        if (list == null) {
            LogUtil.error("HistoryActivity", "图标数据为null");
            return;
        }
        int maxLength = list.size();

        // Same zoom and centring rule as the blood pressure chart: more than 7 points zooms X by 2
        // and centres on the newest index.
        historyChart.zoom(0, 0, 0, 0, YAxis.AxisDependency.RIGHT);
        if (maxLength > 7) {
            historyChart.zoom(2.0f, 0f, 10, 0f, YAxis.AxisDependency.RIGHT);
            historyChart.centerViewTo(maxLength - 1, 10, YAxis.AxisDependency.RIGHT);
        }

        ArrayList<Entry> e1 = new ArrayList<Entry>();
        ArrayList<Entry> e2 = new ArrayList<Entry>();
        ArrayList<Entry> e3 = new ArrayList<Entry>();

        String date[] = new String[maxLength];
        String title = "";
        PattLineData minLine = new PattLineData();
        PattLineData middleLine = new PattLineData();
        PattLineData maxLine = new PattLineData();
        minLine.setColor(Color.parseColor("#F57F30"));
        middleLine.setColor(Color.parseColor("#71B147"));
        maxLine.setColor(Color.parseColor("#F57F30"));
        // Each case uses fixed lower and upper reference values and a different History field. For
        // a code outside 2, 4, 5 and 6, all three series stay empty while the date array still has
        // one slot per record.
        switch (function) {
            case 2:
                title = "BMI";
                for (int i = 0; i < maxLength; i++) {
                    e1.add(new Entry((float) 18.5, i));
                    e2.add(new Entry((float) 23.9, i));
                    e3.add(new Entry(list.get(maxLength - 1 - i).getBmi(), i));
                    date[maxLength - 1 - i] = list.get(i).getRecordDate();
                    // The band values are set inside the loop, so with an empty list the min and
                    // max PattLineData never get a value.
                    minLine.setValue(18.5f);
                    maxLine.setValue(23.9f);
                }
                break;
            case 4:
                title = "糖化血红蛋白";
                for (int i = 0; i < maxLength; i++) {
                    e1.add(new Entry(1, i));
                    e2.add(new Entry((float) 7.0, i));
                    e3.add(new Entry(list.get(maxLength - 1 - i).getHba1c(), i));
                    date[maxLength - 1 - i] = list.get(i).getRecordDate();
                    minLine.setValue(1f);
                    maxLine.setValue(7f);
                }
                break;
            case 5:
                title = "尿白蛋白排泄率";
                for (int i = 0; i < maxLength; i++) {
                    e1.add(new Entry((float) 0.1, i));
                    e2.add(new Entry((float) 20.0, i));
                    e3.add(new Entry(list.get(maxLength - 1 - i).getAib(), i));
                    date[maxLength - 1 - i] = list.get(i).getRecordDate();
                    minLine.setValue(0.1f);
                    maxLine.setValue(20.0f);
                }
                break;
            case 6:
                title = "血清肌酐";
                for (int i = 0; i < maxLength; i++) {
                    e1.add(new Entry((float) 44.0, i));
                    e2.add(new Entry((float) 106.0, i));
                    e3.add(new Entry(list.get(maxLength - 1 - i).getScr(), i));
                    date[maxLength - 1 - i] = list.get(i).getRecordDate();
                    minLine.setValue(44.0f);
                    maxLine.setValue(106.0f);
                }
                break;
        }
        LineDataSet d1 = new LineDataSet(e1, "达标值下限");
        int color1 = Color.parseColor("#4890D0");
        d1.setColor(color1);
        d1.setHighLightColor(color1);
        d1.setLineWidth(LINE_WIDTH);
        d1.setCircleSize(0f);
        d1.setDrawValues(false);


        LineDataSet d2 = new LineDataSet(e2, "达标值上限");
        d2.setColor(Color.parseColor("#FA7419"));
        d2.setHighLightColor(color1);
        d2.setLineWidth(LINE_WIDTH);
        d2.setCircleSize(0f);
        d2.setDrawValues(false);

        int color = Color.parseColor("#9A9794");
        // The measured series takes its legend label from the title chosen in the switch, which
        // stays an empty string for other codes.
        LineDataSet d3 = new LineDataSet(e3, title);
        d3.setColor(color);
        d3.setHighLightColor(color);
        d3.setLineWidth(LINE_WIDTH);
        d3.setCircleSize(0f);
        d3.setDrawValues(true);


        // create a data object with the datasets  
        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);
        sets.add(d2);
        sets.add(d3);

        PattLineData[] pattLineData = new PattLineData[3];
        pattLineData[0] = minLine;
        pattLineData[1] = middleLine;
        pattLineData[2] = maxLine;
        historyChart.setPattLineData(pattLineData);
        LineData cd = new LineData(date, sets);
        historyChart.setData(cd);

    }

    /**
     * Closes whichever list indicator is active: refresh success text when isRefresh is true,
     * otherwise the load-more footer.
     */
    private void onComplete() {
        if (isRefresh) {
            mListView.setRefreshSuccess("加载成功");
        } else {
            mListView.setLoadMoreSuccess();
        }
    }
}
