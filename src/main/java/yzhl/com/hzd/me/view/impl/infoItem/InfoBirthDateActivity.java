/*
 * Lets the user pick a birth date with three linked wheel pickers (year, month, day) in a popup at
 * the bottom of the screen. The chosen date is written into the PatientInfoBean received under
 * "patientInfo". Tapping the title bar's back image returns that bean under "updateInfo".
 * initViews reads mInfoBean, so initVariables must have run before it. Tapping the date text
 * builds a fresh popup and fresh pickers each time, and preselects them from the text already
 * shown. onValueChange keeps the day list sized to the selected year and month, and the confirm
 * button copies the three picker values back into the text and the bean.
 */
package yzhl.com.hzd.me.view.impl.infoItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.view.adapter.UserInfoAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 用于设置出生日期
 */
public class InfoBirthDateActivity extends AbsActivity implements View.OnClickListener, NumberPickerView.OnValueChangeListener {

    /**
     * Shows the date as "Y年M月D日". datePopupWindow parses this same text back to preselect the
     * pickers, so the two formats must stay in step.
     */
    private TextView mTxtDate; //出生日期
    /**
     * Holds the most recently opened popup and is null until the first one opens. The confirm and
     * cancel buttons dismiss it.
     */
    private PopupWindow mWindow;
    private PatientInfoBean mInfoBean;

    /**
     * All three pickers are reassigned on every datePopupWindow call and are null before the first
     * popup opens.
     */
    private NumberPickerView mYearView;
    private NumberPickerView mMonthView;
    private NumberPickerView mDayView;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_info_birth_date);

        mTxtDate = (TextView) findViewById(R.id.txt_date_choice);
        mTxtDate.setOnClickListener(this);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.info_birth_date_bar);
        titleBar.setTitleText("出生日期");
        titleBar.setOnSettingListener(this);

        // The stored form is expected to be "year-month-day", as written on confirm. For example
        // "1980-5-3" is shown as "1980年5月3日". Any other number of parts leaves the layout's
        // default text, which later makes the popup open on its default selection.
        String birthdate = mInfoBean.getBirthdate();

        if (!StringUtil.isNullOrEmpty(birthdate)) {
            String[] birthArr = birthdate.split("-");
            if (birthArr.length == 3) {
                String showBirth = birthArr[0] + "年" + birthArr[1] + "月" + birthArr[2] + "日";
                mTxtDate.setText("" + showBirth);
            }
        }

    }

    @Override
    protected void initVariables() {
        mInfoBean = (PatientInfoBean) getIntent().getSerializableExtra("patientInfo");
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Returns the bean with RESULT_OK even when no date was confirmed, so the caller
            // always receives a bean.
            case R.id.home_title_set_image:  //返回时直接返回上个页面
                Intent intent = new Intent();
                intent.putExtra("updateInfo", mInfoBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.txt_date_confirm: //确认
                // These are the displayed strings, which getList builds without zero padding, so
                // they look like "1980", "5" and "3".
                String currYear = mYearView.getContentByCurrValue();
                String currMonth = mMonthView.getContentByCurrValue();
                String currDay = mDayView.getContentByCurrValue();

                String date = currYear + "年" + currMonth + "月" + currDay + "日";
                mTxtDate.setText(date);

                // Stores the date unpadded, for example "1980-5-3", and the age is derived from
                // that string. If the age calculation throws, the new date is still kept and the
                // previous age stays in the bean.
                mInfoBean.setBirthdate(currYear + "-" + currMonth + "-" + currDay);
                try {
                    int age = UserInfoAdapter.getAge(mInfoBean.getBirthdate());
                    mInfoBean.setAge(age);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mWindow != null) {
                    mWindow.dismiss();
                }
                break;
            case R.id.txt_date_cancel: //取消
                if (mWindow != null) {
                    mWindow.dismiss();
                }

                break;
            case R.id.txt_date_choice: //弹出选择日期
                datePopupWindow(v);
                break;
        }
    }

    /**
     * 弹窗选择时间
     */
    public void datePopupWindow(View v) {

        // Dims the activity to alpha 0.52 while the popup is up. The dismiss listener set below
        // restores it to 1.
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_date_choice, null);

        TextView txtCancel = (TextView) view.findViewById(R.id.txt_date_cancel);
        TextView txtConfirm = (TextView) view.findViewById(R.id.txt_date_confirm);

        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        mYearView = (NumberPickerView) view.findViewById(R.id.date_year_pickview);
        mMonthView = (NumberPickerView) view.findViewById(R.id.date_month_pickview);
        mDayView = (NumberPickerView) view.findViewById(R.id.date_day_pickview);

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);

        // Year index i shows the year (current year - 14 - i), so the list runs downward from the
        // newest year. The initial day list uses month 0, which becomes Calendar.MONTH -1. The
        // lenient Calendar reads that as December of the previous year, so the day list starts
        // with 31 entries.
        mYearView.setDisplayedValues(getList(1, 0));
        mMonthView.setDisplayedValues(getList(2, 0));
        mDayView.setDisplayedValues(getList(3, getMonthCount(nowYear - 42, 0)));
        // These bounds are indexes into the displayed arrays, not the values themselves. For
        // example, month index 0 through 11 shows "1" through "12".
        mYearView.setMaxValue(85);
        mYearView.setMinValue(0);
        mMonthView.setMaxValue(11);
        mMonthView.setMinValue(0);
        mDayView.setMaxValue(30);
        mDayView.setMinValue(0);

        mYearView.setHintText("年");
        mMonthView.setHintText("月");
        mDayView.setHintText("日");

        mYearView.setOnValueChangedListener(this);
        mMonthView.setOnValueChangedListener(this);
        mDayView.setOnValueChangedListener(this);
        //默认选中当前值
        TextView defaultText = (TextView) v;
        String text = defaultText.getText().toString().trim();
        //判断是否选择日期
        if(text.contains("年")){
            // For example "1980年5月3日" yields ["1980", "5", "3"]. split[1] and split[2] are read
            // directly, so the code relies on the text holding three numbers.
            String[] split = getNumberList(text).toArray(new String[getNumberList(text).size()]);
            if(split!=null && split.length>0){
                int year = Integer.parseInt(split[0]);
                // getIndex returns -1 for a year outside the list, and the year picker then keeps
                // its current selection.
                int indexYear = getIndex(mYearView, year + "");
                if(indexYear!=-1){
                    mYearView.setValue(indexYear);
                }
                int month = Integer.parseInt(split[1]);
                int indexMonth = getIndex(mMonthView, month + "");
                if(indexMonth!=-1){
                    mMonthView.setValue(indexMonth);
                }
                // Rebuilds the day list for the preselected year and month before choosing the
                // day, so a day such as 31 exists when it is looked up. For example, year 2000 and
                // month 2 gives 29 days.
                mDayView.refreshByNewDisplayedValues(getList(3, getMonthCount(
                        Integer.parseInt(mYearView.getContentByCurrValue()),
                        Integer.parseInt(mMonthView.getContentByCurrValue()))));
                int day = Integer.parseInt(split[2]);
                int indexDay = getIndex(mDayView, day + "");
                if(indexDay!=-1){
                    mDayView.setValue(indexDay);
                }
            }
        }else{
            // With no earlier date, index 42 selects the current year minus 56, January, day 1.
            mYearView.setValue(42);
            mMonthView.setValue(0);
            mDayView.setValue(0);
        }


        // The popup spans the full width, wraps its content height and is anchored to the bottom
        // of the window. It is focusable so that its buttons and pickers receive input.
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mWindow.setOutsideTouchable(false);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable());
        mWindow.setAnimationStyle(R.style.PopupAnimation);
        mWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Runs on every dismissal, whether by confirm, cancel or any other path, so the dimmed
        // background is always restored.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, InfoBirthDateActivity.this);
            }
        });

    }

    /**
     * 日期控件数据初始化
     */
    public String[] getList(int index, int countDay) {

        // Index 1 gives years from (current year - 14) down to (current year - 100), which is 87
        // entries. Index 2 gives "1" through "12". Index 3 gives "1" through countDay. Any other
        // index gives an empty array, and countDay is read only for index 3.
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        if (index == 1) {
            for (int i = year - 14; i >= year - 100; i--) {
                list.add("" + i);
            }
        } else if (index == 2) {
            for (int i = 1; i <= 12; i++) {
                list.add("" + i);
            }
        } else if (index == 3) {
            for (int i = 1; i <= countDay; i++) {
                list.add("" + i);
            }
        }

        return list.toArray(new String[list.size()]);
    }

    /**
     * 获取一个月有多少天
     */
    public int getMonthCount(int year, int month) {
        // Month is 1-based here, and subtracting 1 converts it to Calendar's 0-based month. The
        // date is set to the 1st, and rolling DAY_OF_MONTH by -1 wraps around within that same
        // month to its last day without changing the month. For example, (2000, 2) rolls 1
        // February back to 29, and (2023, 4) gives 30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        return maxDay;
    }

    /**
     * 设置天选择范围
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Changes on the day picker itself are ignored. A year or month change rebuilds the day
        // list and clamps the old day index. For example, index 30 (the 31st) becomes index 29
        // when April is selected.
        String currentYear = mYearView.getContentByCurrValue();
        String currentMonth = mMonthView.getContentByCurrValue();
        if (!picker.equals(mDayView)) {
            int indexDay = mDayView.getValue();
            int monthCount = getMonthCount(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
            mDayView.refreshByNewDisplayedValues(getList(3, monthCount));
            indexDay = indexDay >= monthCount ? (monthCount-1) : indexDay ;
            mDayView.setValue(indexDay);
            //刷新对应气泡
            mDayView.invalidate();
        }
    }

    /**
     * 获取当前输入的时间的索引
     */
    public int getIndex(NumberPickerView picker, String currenNumber) {
        // Does a linear, exact string match against the displayed values. "05" would not match
        // "5", and no match returns -1.
        String[] displayedValues = picker.getDisplayedValues();
        int index = -1;
        for (int i = 0; i < displayedValues.length; i++) {
            if (currenNumber.equals(displayedValues[i])) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * 提取数字，将日期字符创转成集合
     */
    public List<String> getNumberList(String text) {
        // Collects every run of digits in the order it appears, and ignores the characters in
        // between.
        List<String> list = new ArrayList<>();
        String regex = "\\d+";
        Pattern compile = Pattern.compile(regex);

        Matcher matcher = compile.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group());
        }

        return list;
    }
}
