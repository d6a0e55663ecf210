/*
 * Records one exercise entry: the user picks a date and time, an exercise type, a duration and a
 * post-exercise feeling, and the screen computes calories from the type's per-minute coefficient,
 * the duration and the stored body weight. If no weight is stored, each picker tap is intercepted
 * and a weight popup is shown first; the chosen weight is saved locally and then sent through the
 * presenter. The presenter reads the form back through getSportReqBean, getSportId and
 * getWeightBean, and its replies arrive in onServerMessage. When started with isFromBl 99, the day
 * is fixed and the finished entry is handed back in the result intent instead of being sent to the
 * server.
 */
package yzhl.com.hzd.diet.view.impl;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.android.pub.business.bean.SportDayBean;
import com.android.pub.business.bean.diet.SportLibraryBean;
import com.android.pub.business.view.IItemView;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.Calendar;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.AddsportWeightBean;
import yzhl.com.hzd.diet.bean.SportReqBean;
import yzhl.com.hzd.diet.presenter.SportPresenter;
import yzhl.com.hzd.diet.view.ISportView;
import yzhl.com.hzd.util.MyEditFilterUtils;
import yzhl.com.hzd.util.MyFromPageConfig;
import yzhl.com.hzd.util.MyIdToTextUtils;
import yzhl.com.hzd.widget.CustomDateDialog;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.SelectPopupWindow;

/**
 * @解决的需求: 添加运动
 */
public class AddSportActivity extends AbsActivity implements ISportView, IItemView, View.OnClickListener,
        NumberPickerView.OnValueChangeListener {
    private SportPresenter sportPresenter;                             //运动控制器
    private SportReqBean mSportReqBean;                                //运动请求bean
    /**
     * Starts at 0, which checkBean treats as not chosen; set from the feel screen's result or from
     * an existing record.
     */
    private int sportFeel = 0;                                         //运动感觉
    /**
     * Nonzero only when a SportDayBean was passed in; it makes the delete button visible and is
     * what getSportId returns.
     */
    private int sportId = 0;                                           //运动id
    private TextView dateTv, caloriesTv, typeTv, timeTv, feelTv;       //界面控件

    private TimePickerDialog timePicker;                               //时间选择器
    private CustomDateDialog dateDialog;                               //日期选择器
    private EditText noteEdit;                                         //备注

    /**
     * Date part chosen in the date dialog, kept until the time picker fires so both can be joined
     * in dateTv.
     */
    private String selectDate;
    /**
     * The duration branch of onClick stores a rounded whole value in this float, so a result of 84
     * is shown as 84.0千卡.
     */
    private float calories;

    private static final int SPORT_TYPE_REQUEST = 100;                  //运动类型
    private static final int SPORT_FELL_REQUEST = 200;                  //运动感觉

    /**
     * @param msg 服务器请求回调
     *            解决的需求:(1)  实现添加运动
     *            (2)  实现删除运动
     *            (3)  运动记录修改
     */
    @Override
    public void onServerMessage(Message msg) {
        // 消除dialog
        ProgressDialogUtil.closeDefalutProgerss();
        if (null == msg.obj) {
            return;
        }

        IResponseVO data = (IResponseVO) msg.obj;
        // The three record operations share one outcome: on status 200 RESULT_OK is set and the
        // screen closes so the caller can refresh; any other status only shows the server message.
        if ("sportRecordAdd".equals(data.getServerCode())
                || "sportRecordDelete".equals(data.getServerCode())
                || "sportRecordEdit".equals(data.getServerCode())) {
            if (200 == data.getStatus()) {
                showMessage(data.getMessage());
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showMessage(data.getMessage());
            }
        } else if ("PatientWeight".equals(data.getServerCode())) {
            // Only status 201 is reported for the weight upload; nothing is shown otherwise,
            // because the weight was already stored locally before the request was sent.
            if (201 == data.getStatus()) {
                showMessage("设置体重失败");
            }
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_sport); // 内容视图
        HomeTitleBar mHomeTitleBar = (HomeTitleBar) this.findViewById(R.id.home_title_bar);
        mHomeTitleBar.setTitleText("运动记录");
        mHomeTitleBar.setOnSettingListener(this);
        dateTv = (TextView) findViewById(R.id.sport_date);
        dateTv.setOnClickListener(this);
        // Formatted as yyyy-MM-dd HH:mm, so characters 11 to 15 are the HH:mm part used below.
        String nowTime = DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyy-MM-dd HH:mm");
        // In the isFromBl 99 mode the day comes from recordDate and the field is disabled; only
        // the current clock time is appended. This reads isFromBl, recordDate and sportId, so
        // initVariables must have set them before this runs.
        if (isFromBl == 99) {
            dateTv.setEnabled(false);
            dateTv.setText(recordDate + " " + nowTime.substring(11, 16));
        } else {
            dateTv.setEnabled(true);
            dateTv.setText(nowTime);
        }
        this.findViewById(R.id.sport_add).setOnClickListener(this);
        caloriesTv = (TextView) findViewById(R.id.sport_calories);
        feelTv = (TextView) findViewById(R.id.sport_feel);
        feelTv.setOnClickListener(this);
        timeTv = (TextView) findViewById(R.id.sport_time);
        timeTv.setOnClickListener(this);
        typeTv = (TextView) findViewById(R.id.sport_type);
        typeTv.setOnClickListener(this);
        noteEdit = (EditText) findViewById(R.id.sport_note);
        // Delete is offered only when an existing record was passed in.
        if (sportId != 0) {
            View deleteBnt = findViewById(R.id.sport_delete);
            deleteBnt.setOnClickListener(this);
            deleteBnt.setVisibility(View.VISIBLE);
        }
        noteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Only warns; the actual 200-character cap is an InputFilter installed in
                // freshView when editing.
                if (string.length() >= 200)
                    showMessage("您已输入200字");
            }
        });
        // Checked on open so a user with no stored weight is asked for it before anything else.
        checkWeight(dateTv);
    }

    /**
     * Returns true when the stored weight is 0 and in that case opens the weight popup anchored to
     * v; callers skip their own action on true, so no picker can be used until a weight exists.
     */
    private boolean checkWeight(final View v) {
        boolean isNull = false;
        if (AuthorizationManager.getWeight(this) == 0) {
            isNull = true;
            initPopUpWindow(v);
        }
        return isNull;
    }

    @Override
    protected void initVariables() {
        sportPresenter = new SportPresenter(this);                      //实例化运动控制器
        mSportReqBean = new SportReqBean();                             //实例化运动bean
        long time = System.currentTimeMillis();                         //获取当前时间戳
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int mMinuts = mCalendar.get(Calendar.MINUTE);
        // Opened only from onSetDate after a date is accepted, preset to the current hour and
        // minute in 24-hour mode.
        timePicker = new TimePickerDialog(this, onTimeSetListener, mHour, mMinuts, true);
        mSportDayBean = (SportDayBean) getIntent().getSerializableExtra("SportDayBean");
        // A passed-in SportDayBean means edit mode; its absence means add mode, which loadData and
        // the add button check again.
        if (mSportDayBean != null) sportId = mSportDayBean.getSportId();
        mWeightBean = new AddsportWeightBean();
        // -1 when the extra is absent; only the value 99 switches to returning the entry to the
        // caller.
        isFromBl = getIntent().getIntExtra("isFromBl", -1);
        recordDate = getIntent().getStringExtra("recordDate");
    }

    /**
     * @效果 运动时长选择弹窗
     */
    private SelectPopupWindow popupWindow;
    /**
     * @效果 运动时间选择项
     */
    private String[] leftData;

    /**
     * @效果 将显示次数选择数值加载进数组
     */
    private String[] rightData;

    @Override
    protected void loadData() {
        //加入运动时长的数据
        popupWindow = new SelectPopupWindow(this);
        popupWindow.setRightViewVisibility(View.GONE);

        // Thirty slots filled with 10, 20 … 300 minutes; the loop stops once data passes 300,
        // which is exactly when i reaches 30.
        leftData = new String[30];
        int data = 10;
        for (int i = 0; data <= 300; i++) {
            leftData[i] = String.valueOf(data);
            LogUtil.debug("index>>>>>", "index>>>>" + i);
            data += 10;
        }
        // Digits 0 to 9 for the right column, which is hidden above.
        rightData = new String[10];
        for (int i = 0; i <= 9; i++) {
            rightData[i] = String.valueOf(i);
        }
        popupWindow.setTitleText("运动时长");
        popupWindow.setLeftData(leftData);
        popupWindow.setRightData(rightData);
        popupWindow.setConfirmClickListener(this);

        // In edit mode the form is filled only after the duration popup exists.
        if (null != mSportDayBean) {
            freshView();
        }
    }

    private int sportMin;
    private SportLibraryBean mSportLibraryBean;

    // 用已有运动记录刷新界面数据
    private void freshView() {
        // Copied into mSportId so getSportReqBean sends the existing record's id for edit and
        // delete.
        mSportId = mSportDayBean.getSportId();
        // The record holds the type id as a string; it is parsed here so getSportReqBean can send
        // it as a number.
        mSportType = Integer.valueOf(mSportDayBean.getSportTypeId());
        this.calories = MyIdToTextUtils.getSportCalorie(mSportDayBean.getCalorie());
        this.sportFeel = MyIdToTextUtils.getSportFell(mSportDayBean.getFeel());
        this.sportMin = MyIdToTextUtils.getSportMin(mSportDayBean.getSportMin());
        dateTv.setText(mSportDayBean.getSportDate() + "");
        caloriesTv.setText(calories + "千卡");
        typeTv.setText(mSportDayBean.getSportType() + "");
        timeTv.setText(sportMin + "分钟");
        String[] sportTypes = getResources().getStringArray(R.array.sport_type);
        // sportFeel counts from 1 (SportFeelActivity returns the row + 1); R.array.sport_type from 0.
        feelTv.setText(sportTypes[sportFeel - 1]);
        noteEdit.setText(mSportDayBean.getNote() + "");
        // The 200-character cap and the project's own input filter are applied only in edit mode.
        noteEdit.setFilters(new InputFilter[]{
                new MyEditFilterUtils(this),
                new InputFilter.LengthFilter(200)
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sport_date: //选择运动时间
                // Each picker branch runs only when checkWeight finds a stored weight; otherwise
                // the weight popup opens instead.
                if (!checkWeight(v)) {
                    // Created lazily once and reused for later taps.
                    if (dateDialog == null) {
                        dateDialog = new CustomDateDialog(this);
                        dateDialog.setListener(onSetListener); // 日期选择器监听
                    }
                    dateDialog.show(R.id.more_date);
                }
                break;
            case R.id.sport_type: //选择运动类型
                if (!checkWeight(v)) {
                    Intent intent = new Intent(this, SportLibraryActivtiy.class);
                    intent.putExtra("fromPage", MyFromPageConfig.AddSportActivity);
                    startActivityForResult(intent, SPORT_TYPE_REQUEST);
                }
                break;
            case R.id.sport_time:     //选择运动时长
                if (!checkWeight(v)) {
                    popupWindow.showAtLocation(timeTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.sport_feel: //选择运动感觉
                if (!checkWeight(v)) {
                    Intent feel = new Intent(this, SportFeelActivity.class);
                    startActivityForResult(feel, SPORT_FELL_REQUEST);
                }
                break;
            case R.id.sport_add://添加运动、修改运动
                // In the isFromBl 99 mode the form is validated by checkBean and returned to the
                // caller; the two server paths below send the bean without that check.
                if (isFromBl == 99) {
                    if (checkBean()) {
                        // Keeps characters 8 and 9, the day of month for a yyyy-MM-dd value, and
                        // overwrites recordDate with it before returning it.
                        recordDate = recordDate.substring(8, 10);
                        Intent intent = new Intent();
                        intent.putExtra("RecordBean", getSportReqBean());
                        intent.putExtra("recordDate", recordDate);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (null == mSportDayBean) {
                    sportPresenter.addSport(requestHandler);
                } else {
                    sportPresenter.sportRecordEdit(requestHandler);
                }
                break;
            case R.id.sport_delete: //删除运动
                //删除运动
                sportPresenter.sportRecordDelete(requestHandler);
                break;
            case R.id.home_title_set_image: //回退按钮
                //运动页面返回
                if (isFromBl == 99) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.btn_sport_cancel: //取消
                mPopup.dismiss();
                break;
            case R.id.btn_sport_confirm:  //确认设置体重
                //添加运动前未预留体重时选择体重
                String weight = mEdtWeight.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(weight)) {
                    ToastUtil.showShortToast(this, "请选择体重");
                } else {
                    // The label reads like "55 kg"; once "kg" is removed the trailing space is
                    // ignored by Float.parseFloat, giving 55.0.
                    weight = weight.replace("kg", "");
                    float newWeight = Float.parseFloat(weight);
                    // Stored locally first so checkWeight passes from now on, then uploaded
                    // through the presenter, which reads mWeightBean via getWeightBean.
                    AuthorizationManager.setWeight(this, newWeight);
                    mWeightBean.setWeight(newWeight);
                    sportPresenter.sportWeight(requestHandler);
                    mPopup.dismiss();
                }
                break;
            case R.id.select_pop_sure:
                // The popup's selected index addresses leftData directly, so index 2 gives "30"
                // minutes.
                String time = leftData[popupWindow.getLeftViewValue()];
                if (!StringUtil.isNullOrEmpty(time)) {
                    sportMin = Integer.valueOf(time);
                    timeTv.setText(sportMin + " 分钟");
                    popupWindow.dismiss();
                    // Calories update only when a type was chosen on this screen and a weight is
                    // stored; for example a coefficient of 0.0512 × 30 min × 55 kg = 84.48,
                    // rounded to 84.
                    if (mSportLibraryBean != null) {
                        float weight1 = AuthorizationManager.getWeight(this);
                        if (weight1 != 0) {
                            //消耗热量 = 每分钟热量消耗系数 * 时间 * 体重值
                            calories = (mSportLibraryBean.getCalorieFormula() * sportMin) * weight1;
                            //对消耗热量进行四舍五入处理
                            calories = (int) NumberUtils.round(calories, 0);
                            try {
                                caloriesTv.setText(calories + "千卡");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                break;
        }
    }

    /**
     * Checks the current form in the order date, type, duration, calories, feeling and toasts the
     * first one missing; returns true only when all of them are nonempty or nonzero.
     */
    private boolean checkBean() {
        boolean notNull = false;
        SportReqBean sportReqBean = getSportReqBean();
        if (StringUtil.isNullOrEmpty(sportReqBean.getSportDate())) {
            ToastUtil.showShortToast(this, "请选择运动时间");
        } else if (sportReqBean.getSportType() == 0) {
            ToastUtil.showShortToast(this, "请选择运动类型");
        } else if (sportReqBean.getSportMin() == 0) {
            ToastUtil.showShortToast(this, "请选择运动时长");
        } else if (sportReqBean.getCalorie() == 0) {
            // Calories stay 0 until a duration is picked after a type while a weight is stored,
            // hence the hint about weight.
            ToastUtil.showShortToast(this, "消耗热量为0，请确认您填写了体重");
        } else if (sportReqBean.getFeel() == 0) {
            ToastUtil.showShortToast(this, "请选择运动后感觉");
        } else {
            notNull = true;
        }
        return notNull;
    }

    // 选择运动类型或运动感觉后，回到该页面更新页面数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens closed without result data leave the form unchanged.
        if (null == data) return;
        if (SPORT_TYPE_REQUEST == requestCode && RESULT_OK == resultCode) { //判断如果从SPORT_TYPE_REQUEST返回的Result_code
            mSportLibraryBean = (SportLibraryBean) data.getSerializableExtra("SportLibraryBean");
            if (null != mSportLibraryBean) {
                mSportType = mSportLibraryBean.getSportTypeId();
                typeTv.setText(mSportLibraryBean.getName());
                // A new type invalidates the old duration and calories, since calories depend on
                // the type's coefficient, so both are cleared until a duration is picked again.
                sportMin = 0;
                timeTv.setText("");
                calories = 0;
                caloriesTv.setText("");
            }
        } else if (SPORT_FELL_REQUEST == requestCode) {//判断如果从SPORT_FELL_REQUEST返回的Result_code
            // The feel result is taken whatever the result code, as long as data exists; a missing
            // value becomes 0, which checkBean rejects.
            sportFeel = data.getIntExtra("sportFeel", 0);
            String feel = data.getStringExtra("feel");
            feelTv.setText(feel);
        }
    }


    private CustomDateDialog.OnSetListener onSetListener = new CustomDateDialog.OnSetListener() {

        @Override
        public void onSetDate(String date, int widgetId) {
            // A date is accepted only when DateUtils.beginDataAfterEndDate(date, today) holds; the
            // time picker then opens and onTimeSet completes the text.
            if (DateUtils.beginDataAfterEndDate(date,
                    DateUtils.formatDate(DateUtils.getCurrentDate()))) {
                selectDate = date; //将选择的日期信息保存到selectDate
                timePicker.show(); //显示时间选择部件
            } else {
                ToastUtil.showLongToast(AddSportActivity.this, "运动时间只能在当前日期之前");
            }
        }
    }; //选择运动日期部件

    private TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String min = String.valueOf(minute);
            // Only the minute is zero-padded: hour 7 and minute 5 give "7:05".
            if (minute < 10) min = "0" + min;
            // Overwrites dateTv, whose text getSportReqBean later sends as the sport date.
            dateTv.setText(selectDate + " " + hourOfDay + ":" + min);
        }
    }; //选择运动时间部件


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(this, msg);
    }

    private SportDayBean mSportDayBean;
    private int mSportType;
    private int mSportId;

    @Override
    public SportReqBean getSportReqBean() {
        mSportReqBean.setSportId(mSportId);
        mSportReqBean.setSportDate(dateTv.getText().toString());
        mSportReqBean.setNote(noteEdit.getText().toString());
        mSportReqBean.setCalorie(calories);
        mSportReqBean.setFeel(sportFeel);
        mSportReqBean.setIsStep(2);
        mSportReqBean.setSportMin(sportMin);
        mSportReqBean.setSportType(mSportType);

        return mSportReqBean;
    }

    @Override
    public int getSportId() {
        return sportId;
    }

    @Override
    public AddsportWeightBean getWeightBean() {
        return mWeightBean;
    }


    private PopupWindow mPopup;
    private AddsportWeightBean mWeightBean;
    private TextView mEdtWeight;

    private int isFromBl;
    private String recordDate = "";

    /**
     * Builds a new full-screen weight popup on each call, dims the window behind it, and posts the
     * show to v so it runs once that view can host it.
     */
    public void initPopUpWindow(final View v) {
        WindowAlpha.setBackGroundAlpha(0.52F, this);
        View add_sport = LayoutInflater.from(this).inflate(R.layout.popwindow_add_sport, null);
        //获取体重的TextView
        mEdtWeight = (TextView) add_sport.findViewById(R.id.edt_sport_weight);
        //获取取消和添加的Button
        Button cancel = (Button) add_sport.findViewById(R.id.btn_sport_cancel);
        Button sure = (Button) add_sport.findViewById(R.id.btn_sport_confirm);
        //给两个Button注册监听器
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        //获取体重NumberPicker控件
        final NumberPickerView pickView = (NumberPickerView) add_sport.findViewById(R.id.pickview_add_sport);
        //设置NumberPicker监听器
        pickView.setOnValueChangedListener(this);
        // Range 20 to 250 kg, starting at 55 to match the label text set just below.
        pickView.setMinValue(20);
        pickView.setMaxValue(250);
        pickView.setValue(55);
        mEdtWeight.setText("55 kg");
        //初始化mPopUpWindow
        mPopup = new PopupWindow(add_sport, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setOutsideTouchable(false);
        mPopup.setFocusable(true);
        //设置PopWindow弹出动画
        mPopup.setAnimationStyle(R.style.PopupAnimation);
        // 显示弹出框
        v.post(new Runnable() {
            @Override
            public void run() {
                if (mPopup != null)
                    mPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
        // Dismissal restores full window alpha and detaches the picker listener.
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.0F, AddSportActivity.this);

                pickView.setOnValueChangedListener(null);
            }
        });
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        //当前值与最小值的差值
        int index = newVal - picker.getMinValue();
        String[] content = picker.getDisplayedValues();
        String value = content[index];
        mEdtWeight.setText(value + " kg");
    }


}
