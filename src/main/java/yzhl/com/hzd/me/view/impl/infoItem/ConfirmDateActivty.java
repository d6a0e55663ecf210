/*
 * Lets the user view and change the year and month in which a patient's disease was confirmed,
 * then passes the record back to the caller. initVariables reads the "patientInfo" record and its
 * confirmed value in "year-month" form, which initViews shows as "YYYY年M月". Tapping that text
 * opens a bottom popup with a year picker and a month picker. Confirming writes the choice into
 * both the record and the text, and the title bar's back icon returns the record as "updateInfo"
 * with RESULT_OK. onValueChange limits the month list to months up to the current one when the
 * current year is chosen.
 */
package yzhl.com.hzd.me.view.impl.infoItem;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

/*
*确定患病年份
 */
public class ConfirmDateActivty extends AbsActivity implements View.OnClickListener ,NumberPickerView.OnValueChangeListener{

    private TextView mTxtConfirmDate; //日期
    private NumberPickerView mYearView,mMonthView;   //选择器
    private PopupWindow mWindow;

    //将更新的数据传回去
    private PatientInfoBean mInfoBean;
    /**
     * Holds a value such as "2015-3"; the month has no leading zero because the picker strings
     * come from plain integers.
     */
    private String mConfirmedYear; //确定的年份

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_activty);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.info_comfirm_date_bar);
        titleBar.setTitleText("确诊年份");
        titleBar.setOnSettingListener(this);

        //数据展示
        mTxtConfirmDate = (TextView) findViewById(R.id.txt_comfirm_date);
        mTxtConfirmDate.setOnClickListener(this);

        // A stored value that does not split on "-" into exactly two parts shows a toast and
        // leaves the text as the layout set it.
        if (!StringUtil.isNullOrEmpty(mConfirmedYear)) {
            String[] arr = mConfirmedYear.split("-");
            if (arr.length == 2) {
                String date = arr[0] + "年" + arr[1] + "月";
                mTxtConfirmDate.setText(date);
            } else {
                ToastUtil.showShortToast(this, "获取年份错误");
            }
        }
    }

    @Override
    protected void initVariables() {
        mInfoBean = (PatientInfoBean) getIntent().getSerializableExtra("patientInfo");
        // initViews reads mConfirmedYear, so this must run before it.
        mConfirmedYear = mInfoBean.getConfirmedYear();
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txt_comfirm_date: //选择确定患病的年份
                dateConfirmPopupWindow(v);
                break;
            case R.id.home_title_set_image: //退出当前界面
                // Always returns RESULT_OK with the record, whether or not a date was confirmed.
                Intent intent = new Intent();
                intent.putExtra("updateInfo",mInfoBean);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.txt_confirmdate_cancel: //取消
                if (mWindow != null){
                    mWindow.dismiss();
                }
                break;
            case R.id.txt_confirmdate_confirm: //确定
                // Both pickers return their displayed strings, so picking 2015 and 3 stores
                // "2015-3" and shows "2015年3月".
                String currYear = mYearView.getContentByCurrValue(); //当前选择的年份
                String currMonth = mMonthView.getContentByCurrValue(); //当前选择的月份
                String date = currYear + "-" + currMonth;
                //显示
                String showDate = currYear+"年"+currMonth+"月";
                mTxtConfirmDate.setText(showDate);
                //修改对象中的确诊年份
                mInfoBean.setConfirmedYear(date);

                if (mWindow != null){
                    mWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 确诊年份的PopupWinow框
     */
    public void dateConfirmPopupWindow(View v) {
        // Dims the activity behind the popup; the dismiss listener registered below restores full
        // opacity.
        WindowAlpha.setBackGroundAlpha(0.52f, ConfirmDateActivty.this);//设置屏幕透明度  0.0-1.0 越小透明度越高
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_comfirm_date,null);
        TextView txtConfirm = (TextView) view.findViewById(R.id.txt_confirmdate_confirm);
        TextView txtCancel = (TextView) view.findViewById(R.id.txt_confirmdate_cancel);
        txtConfirm.setOnClickListener(this);
        txtCancel.setOnClickListener(this);

        // The picker views are inflated anew each time the popup opens, so mYearView and
        // mMonthView always refer to the latest popup.
        mYearView = (NumberPickerView) view.findViewById(R.id.confirmdate_year_pickview);
        mMonthView = (NumberPickerView) view.findViewById(R.id.confirmdate_month_pickview);

        //填充数据
        mYearView.setDisplayedValues(getList(1,0));
        mMonthView.setDisplayedValues(getList(2,0));

        //设置逻辑最大
        mYearView.setMaxValue(85); //总共车轮的的个数
        mYearView.setMinValue(0);
        mMonthView.setMaxValue(11);
        mMonthView.setMinValue(0);

        mYearView.setHintText("年");
        mMonthView.setHintText("月");

        //监听
        mYearView.setOnValueChangedListener(this);
        mMonthView.setOnValueChangedListener(this);

        //未确认点击设置默认selection
        TextView defaultText = (TextView) v;
        String text = defaultText.getText().toString().trim();
        // Text containing 年 means a date is already shown. For example, "2015年3月" gives the
        // numbers ["2015","3"], which getIndex turns into the index of "2015" and month index 2. A
        // number that is not in a list gives -1 and leaves that picker where it was.
        if (text.contains("年")) { //已经确认
            String str[] = getNumberList(text).toArray(new String[getNumberList(text).size()]);
            if (str != null &&
                    str.length > 0) { //将xxxx年 x月 分割成 [年,月]
                //年份indexSelection
                int year = Integer.parseInt(str[0]);
                int indexYear = getIndex(mYearView, year + "");
                if (indexYear != -1) {
                    mYearView.setValue(indexYear);
                }
                //月份indexSelection
                int month = Integer.parseInt(str[1]);
                int indexMonth = getIndex(mMonthView, month + "");
                if (indexMonth != -1) {
                    mMonthView.setValue(indexMonth);
                }
                //按当前年份限制月份
                onValueChange(mYearView, mYearView.getValue(), mYearView.getValue());
            }
        } else { //未确认

            mYearView.setValue(42); //默认选中的年份下标
            mMonthView.setValue(0); //第一个月份
        }

        // The popup is focusable and has a background drawable, so the back key dismisses it along
        // with its own buttons; outside touches do not.
        mWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mWindow.setOutsideTouchable(false);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable());
        mWindow.setAnimationStyle(R.style.PopupAnimation);
        mWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // Fires on every dismissal, from the cancel or confirm button or the back key, and
        // restores the screen alpha each time.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置屏幕透明度
                WindowAlpha.setBackGroundAlpha(1f, ConfirmDateActivty.this);
            }
        });
    }

    /*
     * 根据传过来的index的数值不同返回所需要的数据
     */
    public String[] getList(int index,int countDay) { //返回数据
        /*
         * 1为年
         * 2为月
         * 3为1到countDay
         */
        List<String> list = new ArrayList<>();
        //获取当前年份
        Calendar calendar = Calendar.getInstance();
        // Index 1 gives years Y, Y-1 … Y-100 for current year Y (101 strings); 2 gives "1" to
        // "12"; 3 gives "1" to countDay, which is empty when countDay is 0 or less; any other
        // index gives an empty array.
        int year = calendar.get(Calendar.YEAR); //当前年份
        if (index == 1) {
            for (int i = year; i >= year - 100; i--) {
                list.add(i + "");
            }
        } else if (index == 2) {
            for (int i = 1; i <= 12; i++) {
                list.add(i + "");
            }
        } else if (index == 3) {
            for (int i = 1; i <= countDay; i++) {
                list.add(i + "");
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /*
         * 截串中的数字
         * 返回数字列表
         */
    public List<String> getNumberList(String text) {
        // Collects each run of digits in order, so "2015年 3月" gives ["2015","3"], and text with no
        // digits gives an empty list.
        List<String> list = new ArrayList<String>();
        String regex = "\\d+";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    /*
     *获取当前currentNum值的index
     */
    public int getIndex(NumberPickerView picker, String currenNumber) {
        // A linear search for the exact string, so "03" would not match "3"; it returns the first
        // match, or -1 if there is none.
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

    /*
     * 当前年月拼接达到限制
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        String currentYear = mYearView.getContentByCurrValue(); //当前选择的年份

        // Changes from the month picker skip this block, so only year changes rebuild the month
        // list.
        if (!picker.equals(mMonthView)) { //只在年份变化时处理
            //时间限制
            Calendar calendar = Calendar.getInstance();
            int localMonth = calendar.get(Calendar.MONTH) + 1;//当前月份
            int localYear = calendar.get(Calendar.YEAR); //当前年份

            // The year picker holds only integer strings, so this parse succeeds.
            int year = Integer.parseInt(currentYear); //转换成可值比较的时间

            // For example, with a current month of 5 and month index 8 (September), the list
            // becomes "1" to "5" and the index is clamped to 4, which is May.
            if (year == localYear) { //当前年份限制月份
                //相同
                int indexMonth = mMonthView.getValue();
                mMonthView.refreshByNewDisplayedValues(getList(3,localMonth)); //重新设置数值
                //此时的下标值
                if (indexMonth >= localMonth) {
                    indexMonth = localMonth - 1;
                }
                mMonthView.setValue(indexMonth);
            } else {
                //不同
                int indexMonth = mMonthView.getValue(); //获得当前月份的下标值
                mMonthView.refreshByNewDisplayedValues(getList(2,0));//重新设置数值
                mMonthView.setValue(indexMonth); //恢复之前的下标
            }
            mMonthView.invalidate(); //重新加载

        }
    }
}
