/*
 * Back-fills missed records into one report. The record type (place), report id and date come from
 * the Intent, and the patient id from shared preferences. loadData asks "ReportReportSupply" for
 * the report's start and end times and its already back-filled days, and parseDataForInit uses
 * them to set up the DatePickView. Tapping a day turns the day number into a full date and opens
 * the entry screen for place; each record returned is cached in didBlObjects and its day marked.
 * Save sends the cache with operation "1", forget sends operation "2", and a
 * "ReportReportSupplySave" answer closes the screen.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.response.me.BuluResponseBean;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.request.AbstractRequestVO;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.app.SharedUtil;
import com.android.pub.util.screen.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportReqBean;
import yzhl.com.hzd.diet.view.impl.AddSportActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.bean.FpgRecord;
import yzhl.com.hzd.home.view.impl.FpgRecordActivity;
import yzhl.com.hzd.more.bean.MoreBean;
import yzhl.com.hzd.more.view.impl.MoreBloodFatActivity;
import yzhl.com.hzd.more.view.impl.MoreGenericActivity;
import yzhl.com.hzd.widget.DatePickView;
import yzhl.com.hzd.widget.HomeTitleBar;

public class MonthPaperBuLuActivity extends AbsActivity implements View.OnClickListener,
        DatePickView.DateClickListener {
    private TextView forget, save,tvDate;
    private ImageView back;
    private HomeTitleBar topbar;
    /**
     * Record type from the Intent, -1 if absent. It is sent as the request type, picks the entry
     * screen in onItemClick and also serves as that screen's request code.
     */
    private int place;

    private DatePickView datePickView;
    private String startTime, endTime,reportId, patientId,date;

    /**
     * Holds records of mixed classes (FpgRecord, SportReqBean, MoreBean) in the order their
     * screens returned; it is sent as-is as the save list.
     */
    private List<Object> didBlObjects = new ArrayList<>(); //补录的缓存集合
    private List<String> recodingDates = new ArrayList<>(); //有数据日期的缓存集合


    /**
     * Year and month of the report start and end, plus the start day; getTime combines them with a
     * tapped day number.
     */
    private int yearOne, monthOne, dayOne,
            yearTwo, monthTwo;
    /**
     * Last day of the start month; getTime uses it to decide whether a day number belongs to the
     * start month or the end month.
     */
    private int lastDayOfMonth;

    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if (200 == iResponseVO.getStatus()) {
                // Both save and forget answer with this server code. The cache is cleared,
                // RESULT_OK is returned and the screen closes.
                if (iResponseVO.getServerCode().equals("ReportReportSupply")) {
                    BuluResponseBean mpRespBean = (BuluResponseBean) iResponseVO;
                    parseDataForInit(mpRespBean);
                } else if (iResponseVO.getServerCode().equals("ReportReportSupplySave")) {
                    didBlObjects.clear();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * 解析报告的起止日期，并初始化日期控件
     *
     * @param mpRespBean
     */
    private void parseDataForInit(BuluResponseBean mpRespBean) {
        startTime = mpRespBean.getList().getReportStartTime();
        endTime = mpRespBean.getList().getReportEndTime();

        // Expects each time to begin with four-digit year, dash, two-digit month, dash, two-digit
        // day; shorter or non-numeric text throws here while the response is handled.
        yearOne = Integer.parseInt(startTime.substring(0, 4));
        monthOne = Integer.parseInt(startTime.substring(5, 7));
        yearTwo = Integer.parseInt(endTime.substring(0, 4));
        monthTwo = Integer.parseInt(endTime.substring(5, 7));
        dayOne = Integer.parseInt(startTime.substring(8, 10));
        LogUtil.error("**日期**", "开始日期：" + yearOne + "-" + monthOne + "-" + dayOne + "结束日期：" + yearTwo + "-" + monthTwo);

        datePickView.setData(startTime);
        datePickView.setDidBlDate(mpRespBean.getList().getDateList());

        // Computed last, after the picker is set up, from the start year and month parsed above.
        lastDayOfMonth = getLastDayOfMonth(yearOne, monthOne);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_month_paper_bu_lu);

        topbar = (HomeTitleBar) findViewById(R.id.month_bulu_topbar);
        topbar.setTitleText("补录");
        back = (ImageView) findViewById(R.id.home_title_set_image);
        back.setOnClickListener(this);
        tvDate = (TextView)findViewById(R.id.month_date);
        // Shows the date extra read in initVariables.
        tvDate.setText(date);

        datePickView = (DatePickView) findViewById(R.id.custom_date_view);
        datePickView.setOnItemClickListener(this);

        forget = (TextView) findViewById(R.id.tv_record_forget);
        forget.setOnClickListener(this);
        save = (TextView) findViewById(R.id.tv_record_save);
        save.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        place = getIntent().getIntExtra("place", -1);
        reportId = getIntent().getStringExtra("reportId");
        patientId = SharedUtil.getString(this, AuthorizationManager.SHARED_FILE, AuthorizationManager.SHARED_USER_ID);
        date = getIntent().getStringExtra("date");
    }

    @Override
    protected void loadData() {
        try {
            RequestBean bean = new RequestBean();
            bean.setPatientId(patientId);
            bean.setReportId(reportId);
            // Sent as text, e.g. place 3 becomes "3".
            bean.setType(place + "");
            HttpClient.getInstance(this).requestTextByPost(this, requestHandler, "ReportReportSupply", bean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.tv_record_forget:
                requestForSaveOrForget("2", didBlObjects);
                break;
            case R.id.tv_record_save:
                requestForSaveOrForget("1", didBlObjects);
                break;
        }
    }

    /**
     * 补录后保存或者放弃
     *  保存:1  放弃:2
     */
    private void requestForSaveOrForget(String operationWay, List<Object> list) {
        // Saving with nothing cached sends no request and keeps the screen open; forget is always
        // sent, even with an empty list.
        if (operationWay.equals("1") && (null == list || list.size() == 0)) {
            return;
        }
        try {
            RequestBean bean = new RequestBean();
            bean.setReportId(reportId);
            bean.setPatientId(patientId);
            bean.setOperationWay(operationWay);
            bean.setType(place + "");
            // The cache list itself is attached, not a copy.
            bean.setDataList(list);

            HttpClient.getInstance(this).requestTextByPost(this, requestHandler, "ReportReportSupplySave", bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(String str) {
        // str is a day number from the picker; getTime turns it into a full year-month-day string
        // in the report's range.
        String time = getTime(str);
        // Only places 1 and 3 to 7 open a screen; any other value, including -1, ignores the tap.
        // Each request code equals place, so onActivityResult knows which class to cast the
        // returned record to.
        switch (place) {
            case 1: //血糖
                Intent intent = new Intent(this, FpgRecordActivity.class);
                intent.putExtra("isFromBl", 99);
                intent.putExtra("recordDate", time);
                startActivityForResult(intent, 1);
                break;
            case 3: //运动
                Intent intentSport = new Intent(this, AddSportActivity.class);
                intentSport.putExtra("isFromBl", 99);
                intentSport.putExtra("recordDate", time);
                startActivityForResult(intentSport, 3);
                break;
            // Places 4, 5 and 6 share MoreGenericActivity and differ only in the FUNCTION extra:
            // 2, 4 and 1 respectively.
            case 4:
                Intent intentWeight = new Intent(this, MoreGenericActivity.class);
                intentWeight.putExtra(Constant.IntentTag.FUNCTION, 2);
                intentWeight.putExtra("recordDate", time);
                intentWeight.putExtra("isFromBl", 99);
                startActivityForResult(intentWeight, 4);
                break;
            case 5:
                Intent intentHba1c = new Intent(this, MoreGenericActivity.class);
                intentHba1c.putExtra(Constant.IntentTag.FUNCTION, 4);
                intentHba1c.putExtra("recordDate", time);
                intentHba1c.putExtra("isFromBl", 99);
                startActivityForResult(intentHba1c, 5);
                break;
            case 6:
                Intent intentXueya = new Intent(this, MoreGenericActivity.class);
                intentXueya.putExtra(Constant.IntentTag.FUNCTION, 1);
                intentXueya.putExtra("recordDate", time);
                intentXueya.putExtra("isFromBl", 99);
                startActivityForResult(intentXueya, 6);
                break;
            case 7:  //血脂
                Intent intentXuezhi = new Intent(this, MoreBloodFatActivity.class);
                intentXuezhi.putExtra("recordDate", time);
                intentXuezhi.putExtra("isFromBl", 99);
                startActivityForResult(intentXuezhi, 7);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled entry screens are ignored; nothing is cached or marked.
        if(resultCode == RESULT_OK){
            if(data != null){
                // Changes the save button's look once any record has come back.
                save.setBackgroundResource(R.drawable.record_save);
                switch (requestCode) {
                    case 1:

                        // Every entry screen returns its record under "RecordBean"; the cast must
                        // match the class that screen puts there.
                        FpgRecord record = (FpgRecord) data.getSerializableExtra("RecordBean");
                        didBlObjects.add(record);
                        break;
                    case 3:
                        SportReqBean sportResponse = (SportReqBean) data.getSerializableExtra("RecordBean");
                        didBlObjects.add(sportResponse);
                        break;
                    case 4:
                        MoreBean moreBean = (MoreBean) data.getSerializableExtra("RecordBean");
                        didBlObjects.add(moreBean);
                        break;
                    case 5:
                        MoreBean hba1c = (MoreBean) data.getSerializableExtra("RecordBean");
                        didBlObjects.add(hba1c);
                        break;
                    case 6:
                        MoreBean xueya = (MoreBean) data.getSerializableExtra("RecordBean");
                        didBlObjects.add(xueya);
                        break;
                    case 7:
                        MoreBean xuezhi = (MoreBean) data.getSerializableExtra("RecordBean");
                        didBlObjects.add(xuezhi);
                        break;
                }
                // The returned recordDate must be plain digits; parsing and re-formatting drops
                // leading zeros, so "05" is stored as "5". Choosing the same day again adds it
                // again.
                int redate = Integer.parseInt(data.getStringExtra("recordDate"));
                recodingDates.add(redate + "");
                datePickView.setRecordingDate(recodingDates);
                LogUtil.error("集合的长度：", didBlObjects.size() + "");
            } else {
               // With no data the picker is redrawn with the days already marked.
               datePickView.setRecordingDate(recodingDates);
            }
        }

    }



    /**
     * Example: the report runs from day 25 of month 3 to month 4, so dayOne is 25 and
     * lastDayOfMonth is 31. Tapping "28" passes 28>=25 and 28<=31 and gives year-03-28; tapping
     * "10" fails 10>=25 and gives year-04-10.
     */
    private String getTime(String time){
        int day = Integer.parseInt(time);
        String nowDay;
        // Day and both months are zero-padded to two digits so the result keeps the year-MM-dd
        // layout.
        if(day<10){
             nowDay = "0"+day;
        }else{
             nowDay = ""+day;
        }

        String strMonthOne;
        if(monthOne<10){
            strMonthOne = "0"+monthOne;
        }else{
            strMonthOne = ""+monthOne;
        }

        String strMonthTwo;
        if(monthTwo<10){
            strMonthTwo = "0"+monthTwo;
        }else{
            strMonthTwo = ""+monthTwo;
        }

        String startTime;
        // The two branches differ only in the year used for end-month days: yearOne when the
        // report stays in one year, yearTwo when it crosses into the next, e.g. a December start
        // puts January days in yearTwo.
        if(yearOne == yearTwo){
            if(day>=dayOne && day<= lastDayOfMonth){
                startTime = yearOne+"-"+strMonthOne+"-"+nowDay;
            }else{
                startTime = yearOne+"-"+strMonthTwo+"-"+nowDay;
            }
        }else{
            if(day>=dayOne && day<= lastDayOfMonth){
                startTime = yearOne+"-"+strMonthOne+"-"+nowDay;
            }else{
                startTime = yearTwo+"-"+strMonthTwo+"-"+nowDay;
            }
        }
        return startTime;
    }


    /**
     * month is 1-based and becomes Calendar's 0-based month. The day is set to 1 and rolled back
     * one day; roll wraps within that month without changing the month or year, giving its last
     * day, e.g. 29 for month 2 of a leap year.
     */
    public  int getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * One body class serves both requests; loadData fills only report id, patient id and type,
     * while save and forget also set operationWay and dataList.
     */
    class RequestBean extends AbstractRequestVO {
        private String reportId;
        private String patientId;
        private String type;
        private String operationWay;
        private List<Object> dataList;

        public List<Object> getDataList() {
            return dataList;
        }

        public void setDataList(List<Object> dataList) {
            this.dataList = dataList;
        }

        public String getOperationWay() {
            return operationWay;
        }

        public void setOperationWay(String operationWay) {
            this.operationWay = operationWay;
        }

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
