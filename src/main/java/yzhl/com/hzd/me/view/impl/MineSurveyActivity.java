/*
 * Shows a summary of the user's glucose records: the latest fasting and after-breakfast readings
 * with their target ranges, a line chart of fasting values, and a grouped bar chart with six
 * before- and after-meal readings per date. initVariables creates the presenter, the shared bean
 * and the axis color. initViews binds the views and applies fixed chart settings. loadData, and
 * every change of the bottom tab, calls minePresenter.fpgRecordRecordInfo(requestHandler), and the
 * reply arrives in onServerMessage, which fills the header and redraws both charts. The checked
 * tab in bottomTabGroup is the shared state: getMineBean turns it into a range code, and both
 * chart setters use it to pick their placeholder image.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pub.business.bean.MineBean;
import com.android.pub.business.response.MineResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.PattLineData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.IMineView;
import yzhl.com.hzd.me.bean.Bean;
import yzhl.com.hzd.me.presenter.MinePresenter;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.util.FpgUtil;
import yzhl.com.hzd.widget.HomeTitleBar;

public class MineSurveyActivity extends AbsActivity implements IMineView, View.OnClickListener {

    /**
     * Created in initVariables. loadData and the tab listener both send the same request through
     * it.
     */
    private MinePresenter minePresenter;
    /**
     * One instance is reused on every getMineBean call; only its dateTime is set in this class.
     */
    private Bean bean;
    private RadioGroup bottomTabGroup;
    private TextView breakfastTargetTv;
    private TextView fpgTargetTv;
    private TextView dateTv;

    private TextView fpgTv;
    private TextView afterBreakfastTv;
    private LineChart mLineChart;
    /**
     * Parsed once in initVariables and used for the axis lines of both charts and for the line
     * data set color, so it must be set before initChar and initBarChart run.
     */
    private int axisLineColor;
    public BarChart barChart;
    /**
     * Holds the last reply whose server code matched and whose status was 200; it is replaced on
     * each such reply.
     */
    private MineResponse response;

    /**
     * Placeholder images shown in place of the charts. Each chart setter first shows one, then
     * hides it again only when it has data to draw.
     */
    private ImageView lineChartDefaultImage;
    private ImageView barChartDefaultImage;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every onResume, so coming back to the screen calls insert again; onPause calls
        // update to pair with it.
        PageService.insert(13);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageService.update();
    }

    /**
     * The progress dialog is closed before anything else, so it is dismissed on every reply,
     * including failures. A reply with another server code becomes a toast. A matching reply with
     * a status other than 200 changes nothing on screen.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;

            if ("fpgRecordRecordInfo".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {

                    // Both charts are redrawn below even when getRecent() is null; in that case
                    // only the header is left as it was.
                    response = (MineResponse) iResponseVO;
                    if (response.getRecent() != null) {
                        dateTv.setText(response.getRecent().getRecordDate());
                        float fpg = response.getRecent().getFpg();//原始空腹血糖数据
                        // A target range is written only when both bounds are non-empty; otherwise
                        // the text view keeps whatever it showed before.
                        if (!StringUtil.isNullOrEmpty(response.getRecent().getTargetFpgMin()) && !StringUtil.isNullOrEmpty(response.getRecent().getTargetFpgMax())) {
                            fpgTargetTv.setText(response.getRecent().getTargetFpgMin() + "~" + response.getRecent().getTargetFpgMax());
                        }
                        if (!StringUtil.isNullOrEmpty(response.getRecent().getTargetPpgMin()) && !StringUtil.isNullOrEmpty(response.getRecent().getTargetPpgMax())) {
                            breakfastTargetTv.setText(response.getRecent().getTargetPpgMin() + "~" + response.getRecent().getTargetPpgMax());
                        }
                        // A reading of exactly 0.0 means no record: placeholder text in a smaller
                        // size and no background change. Any other value, for example 6.5, is
                        // formatted by NumberUtils, and FpgUtil.getFpgRes(6.5f, 7.0f) picks the
                        // background resource.
                        if (fpg == 0.0f) {
                            fpgTv.setText("暂无记录");
                            fpgTv.setTextSize(13);
                        } else {
                            fpgTv.setText(NumberUtils.toString(fpg));
                            fpgTv.setBackgroundResource(FpgUtil.getFpgRes(fpg, 7.0f));
                        }
                        // The after-breakfast reading follows the same zero-means-empty rule and
                        // passes the same 7.0f second argument.
                        float breakfast = response.getRecent().getaBreakfast();//原始早餐后血糖数据
                        if (breakfast == 0.0f) {
                            afterBreakfastTv.setText("暂无记录");
                            afterBreakfastTv.setTextSize(13);
                        } else {
                            afterBreakfastTv.setText(NumberUtils.toString(breakfast));
                            afterBreakfastTv.setBackgroundResource(FpgUtil.getFpgRes(breakfast, 7.0f));
                        }
                    }
                    // Both setters read the tab that is checked when the reply arrives, not the
                    // tab that was checked when the request was sent.
                    setFpgCharData(response);
                    setBarChartData(response);
                }
            } else {
                ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_survey);

        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setTitleText("我的概况");
        mHomeTitleBar.setOnSettingListener(this);

        breakfastTargetTv = (TextView) findViewById(R.id.survey_after_breakfast_target);
        fpgTargetTv = (TextView) findViewById(R.id.survey_fpg_target);
        dateTv = (TextView) findViewById(R.id.survey_date);
        fpgTv = (TextView) findViewById(R.id.survey_fpg);
        afterBreakfastTv = (TextView) findViewById(R.id.survey_after_breakfast);
        bottomTabGroup = (RadioGroup) findViewById(R.id.survey_bottom_tab);

        mLineChart = (LineChart) findViewById(R.id.survey_fpg_chart);
        // initChar reads axisLineColor, so initVariables must already have run by this point.
        initChar();

        barChart = (BarChart) findViewById(R.id.survey_after_breakfast_chart);
        initBarChart();

        // Every change of the checked tab sends a new request. The charts change only when its
        // reply reaches onServerMessage.
        bottomTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                minePresenter.fpgRecordRecordInfo(requestHandler);
            }
        });

        lineChartDefaultImage = (ImageView) findViewById(R.id.survey_fpg_default);
        barChartDefaultImage = (ImageView) findViewById(R.id.survey_fpg_barChart_default);

    }

    @Override
    protected void initVariables() {
        minePresenter = new MinePresenter(this);
        bean = new Bean();
        axisLineColor = Color.parseColor("#BAC1BB");
    }

    @Override
    protected void loadData() {
        // This is the first request. Its reply is handled in onServerMessage like the ones the tab
        // changes trigger.
        minePresenter.fpgRecordRecordInfo(requestHandler);
    }

    /**
     * Applies fixed settings only; setFpgCharData supplies the data later. Only horizontal scaling
     * is enabled, so zooming never changes the visible value range.
     */
    private void initChar() {
        //设置图标本身的参数
        mLineChart.setDescription("");
        mLineChart.setDrawGridBackground(false);
        mLineChart.setScrollbarFadingEnabled(true);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setScaleXEnabled(true);
        mLineChart.setNoDataText("本周未记录");
        mLineChart.setPinchZoom(true); //图标X轴Y轴同时增长，按坐标比例
        /**横X轴的属性*/
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); /**横X轴显示的位置*/
        xAxis.setDrawGridLines(false); //是否显示网格线
        xAxis.setDrawAxisLine(true);//是否显示轴线
        xAxis.setLabelsToSkip(0);  //每隔多少个显示一个数据
        xAxis.setLabelRotationAngle(45f); //x轴的旋转角度
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineWidth(2.5f);  //X轴上线的宽度
        xAxis.setAxisLineColor(axisLineColor);  //X轴线的颜色
        xAxis.setAvoidFirstLastClipping(true);  //第一个和最后一个显示的日期居X轴的位置

        /** 竖Y轴的属性*/
        YAxis leftAxis = mLineChart.getAxisLeft();
        // The y range is fixed at 0 to 33.3 whatever the data. setLabelCount(5, true) forces five
        // evenly spaced labels: 0, 8.325, 16.65, 24.975 and 33.3.
        leftAxis.setAxisMinValue(0);
        leftAxis.setAxisMaxValue(33.3f);
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(3.5f);  //Y轴线的宽度

        /**生成一个覆盖的区域 */
        PattLineData pattLineData1 = new PattLineData();
        pattLineData1.setValue(0);

        PattLineData pattLineData2 = new PattLineData();
        pattLineData2.setColor(Color.parseColor("#FFEBEB"));
        pattLineData2.setValue(3.9f);

        PattLineData pattLineData3 = new PattLineData();
        pattLineData3.setColor(Color.parseColor("#EAFFEB"));
        pattLineData3.setValue(7.0f);

        PattLineData pattLineData4 = new PattLineData();
        pattLineData4.setColor(Color.parseColor("#FFF5CC"));
        pattLineData4.setValue(16.7f);

        PattLineData pattLineData5 = new PattLineData();
        pattLineData5.setColor(Color.parseColor("#FFEBCC"));
        pattLineData5.setValue(33.3f);

        PattLineData[] pattLineDatas = {pattLineData1, pattLineData2, pattLineData3, pattLineData4, pattLineData5};
        leftAxis.setPattLineData(pattLineDatas);
        /**右边的Y轴属性*/
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);  /**不让显示*/
        rightAxis.setDrawLabels(false);
        leftAxis.setAxisLineColor(axisLineColor); // Y轴线的颜色
    }

    /**
     * First shows the tab's placeholder image and hides the chart, then swaps them back only when
     * fpgData has entries. If no tab id matches, the switch does nothing and the visibility from
     * the earlier call stays.
     */
    private void setFpgCharData(MineResponse responseVO) {
        int radioButtonId = bottomTabGroup.getCheckedRadioButtonId();
        switch (radioButtonId) {
            case R.id.survey_week:
                mLineChart.setNoDataText("本周未记录");
                lineChartDefaultImage.setVisibility(View.VISIBLE);
                mLineChart.setVisibility(View.GONE);
                lineChartDefaultImage.setImageResource(R.drawable.week_default);
                break;
            case R.id.survey_month:
                mLineChart.setNoDataText("本月未记录");
                lineChartDefaultImage.setVisibility(View.VISIBLE);
                mLineChart.setVisibility(View.GONE);
                lineChartDefaultImage.setImageResource(R.drawable.month_default);
                break;
            case R.id.survey_three_month:
                mLineChart.setNoDataText("三个月未记录");
                lineChartDefaultImage.setVisibility(View.VISIBLE);
                mLineChart.setVisibility(View.GONE);
                lineChartDefaultImage.setImageResource(R.drawable.three_month_default);
                break;
        }
        List<MineBean> fpgData = responseVO.getFpgData();
        if (fpgData != null && !fpgData.isEmpty()) {
            lineChartDefaultImage.setVisibility(View.GONE);
            mLineChart.setVisibility(View.VISIBLE);
            ArrayList<Entry> entries = new ArrayList<Entry>(); //在Y轴上显示的数据
            int maxLength = fpgData.size();
            // Zoom factors multiply the current scale, and a factor of zero is clamped to the
            // chart's minimum scale. This resets any zoom left from an earlier load before the
            // conditional zoom below.
            mLineChart.zoom(0, 0, 0, 0, YAxis.AxisDependency.RIGHT);
            // With more than seven points the chart zooms 2x horizontally and centers on the last
            // point. For example, 10 points center at x index 9 and that day's fasting value.
            if (maxLength > 7) {
                mLineChart.zoom(2.0f, 0, 10.0f, 0, YAxis.AxisDependency.RIGHT);
                mLineChart.centerViewTo(maxLength - 1, fpgData.get(maxLength - 1).getFpg(), YAxis.AxisDependency.RIGHT);
            }
            String[] date = new String[maxLength];
            // Entry index i is also the index into date, so each point lines up with its x label.
            for (int i = 0; i < maxLength; i++) {
                date[i] = fpgData.get(i).getRecordDate();
                entries.add(new Entry(fpgData.get(i).getFpg(), i));
            }
            LineDataSet lineDataSet = new LineDataSet(entries, "空腹血糖");
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleSize(0);
            lineDataSet.setColor(axisLineColor);

            List<ILineDataSet> lineDataSets = new ArrayList<>();
            lineDataSets.add(lineDataSet);

            LineData lineData = new LineData(date, lineDataSets);
            mLineChart.setData(lineData);
            mLineChart.invalidate();
            mLineChart.animateX(750);
        } else {
            // clear() drops the old data set, so an empty reply does not leave the previous
            // range's line in the chart.
            mLineChart.clear();

        }

    }

    /**
     * Tap and drag highlighting and double-tap zoom are turned off, so touches only scroll or
     * pinch-scale along x. Where an x axis setting is called twice, the later call decides; for
     * example, first and last label clipping avoidance ends up true.
     */
    private void initBarChart() {
        barChart.getAxisRight().setEnabled(false);
        barChart.setGridBackgroundColor(Color.WHITE);
        barChart.setDescription("");
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawGridBackground(false); // 是否显示表格颜色
        barChart.setScrollbarFadingEnabled(true);
        barChart.setScaleYEnabled(false);
        barChart.setScaleXEnabled(true);
        barChart.setNoDataText("本周未记录");
        barChart.setPinchZoom(true);
        barChart.setDoubleTapToZoomEnabled(false);//设置双击不缩放
        barChart.setHighlightPerDragEnabled(false);//取消滑动显示
        barChart.setHighlightPerTapEnabled(false);//取消单击显示

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false); // 是否显示X轴纵线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 是否显示X轴纵线
        xAxis.setDrawAxisLine(true);//是否显示轴线
        xAxis.setAvoidFirstLastClipping(true);/*第一个和最后一个显示的日期居X轴的位置*/
        xAxis.setLabelsToSkip(0);/*每隔多少个显示一个日期数据*/
        xAxis.setSpaceBetweenLabels(10); //标签之间的间隔
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setAxisLineColor(axisLineColor);

        // Uses the same fixed 0 to 33.3 range and five forced labels as the line chart, so both
        // charts share one value scale.
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisLineWidth(1.5f);
        leftAxis.setAxisMinValue(0);
        leftAxis.setAxisMaxValue(33.3f);
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1.5f);
        leftAxis.setAxisLineColor(axisLineColor);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);  //设置右边Y轴不显示
        rightAxis.setDrawLabels(false);
    }


    /**
     * Mirrors setFpgCharData for the bar chart. Each element of response.getBreakfast() is one
     * date carrying six meal readings.
     */
    private void setBarChartData(MineResponse response) {
        int radioButtonId = bottomTabGroup.getCheckedRadioButtonId();
        switch (radioButtonId) {
            case R.id.survey_week:
                barChartDefaultImage.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                barChartDefaultImage.setImageResource(R.drawable.week_default);
                break;
            case R.id.survey_month:
                barChart.setNoDataText("本月未记录");
                barChartDefaultImage.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                barChartDefaultImage.setImageResource(R.drawable.month_default);
                break;
            case R.id.survey_three_month:
                barChart.setNoDataText("三个月未记录");
                barChartDefaultImage.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                barChartDefaultImage.setImageResource(R.drawable.three_month_default);
                break;
        }

        List<MineBean> barData = response.getBreakfast();
        if (barData != null && !barData.isEmpty()) {
            barChartDefaultImage.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);

            ArrayList<BarEntry> bBreakfast = new ArrayList<>(); // 在X轴显示的数据
            ArrayList<BarEntry> aBreakfast = new ArrayList<>(); // 在X轴显示的数据
            ArrayList<BarEntry> bLunch = new ArrayList<>(); // 在X轴显示的数据
            ArrayList<BarEntry> aLunch = new ArrayList<>(); // 在X轴显示的数据
            ArrayList<BarEntry> bDinner = new ArrayList<>(); // 在X轴显示的数据
            ArrayList<BarEntry> aDinner = new ArrayList<>(); // 在X轴显示的数据

            int maxLength = barData.size();
            // Resets any zoom left from an earlier load, as in setFpgCharData.
            barChart.zoom(0, 0, 0, 0, YAxis.AxisDependency.RIGHT);
            // With more than two dates the chart zooms 2x and centers at x = (maxLength + 1) * 6,
            // where 6 matches the six data sets per date. For example, 3 dates give x = 24.
            if (maxLength > 2) {
                barChart.zoom(2f, 0, 2.0f, 0, YAxis.AxisDependency.RIGHT);
                barChart.centerViewTo((maxLength + 1) * 6, 1, YAxis.AxisDependency.RIGHT);
            }
            String[] date = new String[maxLength];
            // Each date adds one entry at index i to all six lists, so every set has maxLength
            // entries aligned with date.
            for (int i = 0; i < maxLength; i++) {
                date[i] = barData.get(i).getRecordDate();

                bBreakfast.add(new BarEntry(barData.get(i).getbBreakfast(), i));
                aBreakfast.add(new BarEntry(barData.get(i).getaBreakfast(), i));
                bLunch.add(new BarEntry(barData.get(i).getbLunch(), i));
                aLunch.add(new BarEntry(barData.get(i).getaLunch(), i));
                bDinner.add(new BarEntry(barData.get(i).getbDinner(), i));
                aDinner.add(new BarEntry(barData.get(i).getaDinner(), i));
            }

            BarDataSet bBreakfastSet = new BarDataSet(bBreakfast, "早餐前");
            bBreakfastSet.setColor(Color.rgb(93, 162, 255));

            BarDataSet aBreakfastSet = new BarDataSet(aBreakfast, "早餐后");
            aBreakfastSet.setColor(Color.rgb(157, 201, 253));

            BarDataSet bLunchSet = new BarDataSet(bLunch, "午餐前");
            bLunchSet.setColor(Color.rgb(255, 204, 1));

            BarDataSet aLunchSet = new BarDataSet(aLunch, "午餐后");
            aLunchSet.setColor(Color.rgb(254, 229, 128));

            BarDataSet bDinnerSet = new BarDataSet(bDinner, "晚餐前");
            bDinnerSet.setColor(Color.rgb(255, 102, 153));

            BarDataSet aDinnerSet = new BarDataSet(aDinner, "晚餐后");
            aDinnerSet.setColor(Color.rgb(253, 127, 169));

            bBreakfastSet.setBarSpacePercent(70f);
            aBreakfastSet.setBarSpacePercent(70f);
            bLunchSet.setBarSpacePercent(70f);
            aLunchSet.setBarSpacePercent(70f);
            bDinnerSet.setBarSpacePercent(70f);
            aDinnerSet.setBarSpacePercent(70f);

            // The add order here fixes the order of the bars within each date group and the order
            // of the legend entries.
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(bBreakfastSet);
            dataSets.add(aBreakfastSet);
            dataSets.add(bLunchSet);
            dataSets.add(aLunchSet);
            dataSets.add(bDinnerSet);
            dataSets.add(aDinnerSet);

            BarData mealData = new BarData(date, dataSets);
            barChart.setData(mealData);
            barChart.animateY(750);
        } else {
            // clear() removes the previous bars when the reply has no dates.
            barChart.clear();
        }


    }

    /**
     * Registered as the title bar's setting listener. A click on home_title_set_image closes the
     * screen; clicks on other views are ignored.
     */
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
    public Bean getMineBean() {
        int radioButtonId = bottomTabGroup.getCheckedRadioButtonId();
        switch (radioButtonId) {
            case R.id.survey_week:
                bean.setDateTime("1");
                break;
            case R.id.survey_month:
                bean.setDateTime("2");
                break;
            case R.id.survey_three_month:
                bean.setDateTime("3");
                break;
        }
        return bean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(getApplicationContext(), msg);
    }
}
