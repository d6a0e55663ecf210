/*
 * Lets the user add a self-chosen sport at a chosen start time to one weekday of a seven-page week
 * view. Start-up reads the opened and today's weekdays from the intent, then builds one fragment
 * per weekday with the opened day's page selected. The sport comes back from SportLibraryActivtiy
 * through onActivityResult, and the start time from a popup hour/minute picker; both are shown in
 * TextViews whose text "选择" means "not chosen yet". Confirming checks both choices and warns when
 * the day's total would pass 3600. It then sends the save through SportPresenter, built from
 * getSportFollowMeReqBean, and a successful reply resets the form and reloads the current page.
 */
package yzhl.com.hzd.diet.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.android.pub.business.bean.diet.SportLibraryBean;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportFollowMeReqBean;
import yzhl.com.hzd.diet.presenter.SportPresenter;
import yzhl.com.hzd.diet.view.ISportFollowMeView;
import yzhl.com.hzd.diet.view.adapter.SportWeekPlanPagerAdapter;
import yzhl.com.hzd.diet.view.impl.fragment.SportFollowMeSelfFragment;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 运动自设
 */
public class SportFollowMeSelfSetActivtiy extends AbsActivity implements View.OnClickListener, ISportFollowMeView {
    private HomeTitleBar mHomeTitleBar;
    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private SportWeekPlanPagerAdapter mViewPagerAdapter;
    private ArrayList<Fragment> listFragment;
    //当前是周几
    private int mCurrentWeek;
    //今天是周几
    private int mTodayWeek;
    /**
     * Zero-based page to open, derived as currentWeek minus 1: currentWeek 3 opens page 2 (周三).
     */
    private int mPageIndex;
    /**
     * Over-limit warning popup; cleared to null when its button dismisses it.
     */
    private PopupWindow mPopWindow;
    private NumberPickerView mHourView;
    private NumberPickerView mMinuteView;
    private LinearLayout layout_add_sport_hint;
    private TextView tv_select_sport_name;
    private TextView tv_select_sport_time;
    private TextView tv_select_sure;
    private SportPresenter mPresenter;
    /**
     * Sport type id from the last library result; stays 0 until a sport has been picked.
     */
    private int mSportTypeId;
    /**
     * Request bean filled by getSportFollowMeReqBean; replaced with a new instance after each
     * successful save so no old fields carry over.
     */
    private SportFollowMeReqBean mSportFollowMeReqBean;
    /**
     * One-based weekday of the current page, recomputed each time the request is built.
     */
    private int mSelectweek;
    /**
     * Start-time picker popup; set to null after confirm or cancel so the next tap builds a new
     * one.
     */
    private PopupWindow mWindow;
    /**
     * Recommended duration of the picked sport multiplied by 60, e.g. 30 becomes 1800; added to
     * the page's existing total in saveResult.
     */
    private int mTotalDuration;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed for every message, before the payload is even checked.
        ProgressDialogUtil.closeDefalutProgerss();
        if(msg.obj != null){
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Only the self-sport save reply is handled; other server codes are ignored.
            if("ConcomitantSportSelfSave".equals(iResponseVO.getServerCode())){
                // Status 200 resets the form and reloads the page; any other status shows the
                // server's message as a toast.
                if(200 == iResponseVO.getStatus()){
                    refreshView();
                }else{
                    ToastUtil.showShortToast(getContext(),""+iResponseVO.getMessage());
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_follow_me_self_set);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("自设运动",-10855846);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setRightText("添加",-10855846);
        // Both title-bar listeners route to onClick: the left image closes the screen and the
        // right "添加" text opens the add panel.
        mHomeTitleBar.setOnMessageTextViewListener(this);

        mTablayout = (TabLayout) findViewById(R.id.fragment_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.fragment_viewPager);

        layout_add_sport_hint = (LinearLayout) findViewById(R.id.layout_add_sport_hint);
        tv_select_sport_name = (TextView) findViewById(R.id.tv_select_sport_name);
        tv_select_sport_time = (TextView) findViewById(R.id.tv_select_sport_time);
        tv_select_sure = (TextView) findViewById(R.id.tv_select_sure);
        layout_add_sport_hint.setOnClickListener(this);
        tv_select_sport_name.setOnClickListener(this);
        tv_select_sport_time.setOnClickListener(this);
        tv_select_sure.setOnClickListener(this);
        // freshView reads mTodayWeek and mPageIndex, so those values must already be set when it
        // runs.
        freshView();
    }

    /**
     * Weekday numbers 1 to 7 map to page indexes 0 to 6. Today's page is titled "今日" instead of
     * its weekday name: with mTodayWeek 3 the tabs read 周一, 周二, 今日, 周四 and so on.
     * getSportFollowMeReqBean relies on this page-to-weekday order.
     */
    private void freshView() {
        int[] week = new int[]{1,2,3,4,5,6,7};
        String[] weekString = new String[]{"周一","周二","周三","周四","周五","周六","周日"};
        listFragment = new ArrayList<Fragment>();
        for (int i = 0; i < week.length ; i++) {
            SportFollowMeSelfFragment mfragment;
            if(mTodayWeek == week[i]){
                mfragment = SportFollowMeSelfFragment.getTitle("今日");
            }else{
                mfragment = SportFollowMeSelfFragment.getTitle(weekString[i]);
            }
            // The fragment's list type is its weekday number, so each page shows that day's
            // sports.
            mfragment.setListType(week[i]);
            listFragment.add(mfragment);
        }
        mViewPagerAdapter =new SportWeekPlanPagerAdapter(getSupportFragmentManager(),listFragment);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        mViewPagerAdapter.setIndicator(this,mTablayout,5,5);
        //设置页
        mViewPager.setCurrentItem(mPageIndex);
        // TabLayout.getTabAt returns null for an index outside 0..6, so a currentWeek extra
        // outside 1..7 makes this call throw.
        mTablayout.getTabAt(mPageIndex).select();
    }

    @Override
    protected void initVariables() {
        // Missing extras default to 1, which opens Monday's page and treats Monday as today.
        mCurrentWeek = getIntent().getIntExtra("currentWeek", 1);
        mTodayWeek = getIntent().getIntExtra("todayWeek", 1);
        mPageIndex = mCurrentWeek - 1;
        mSportFollowMeReqBean = new SportFollowMeReqBean();
        mPresenter = new SportPresenter(this);
    }

    /**
     * Hides the add panel, swaps in a fresh request bean and puts both labels back to "选择", which
     * saveResult and the time picker read as "not chosen". Only the current page's fragment is
     * reloaded; the other six keep their loaded data.
     */
    private void refreshView() {
        layout_add_sport_hint.setVisibility(View.GONE);
        mSportFollowMeReqBean = new SportFollowMeReqBean();
        tv_select_sport_name.setText("选择");
        tv_select_sport_time.setText("选择");
        int currentItem = mViewPager.getCurrentItem();
        ((SportFollowMeSelfFragment)listFragment.get(currentItem)).loadData(true);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message_text:
                // Tapping the panel itself hides it again.
                layout_add_sport_hint.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_add_sport_hint:
                layout_add_sport_hint.setVisibility(View.GONE);
                break;
            case R.id.tv_select_sport_name:
                //跳转到运动库选择运动项目
                gotoSportLibraryActivtiy();
                break;
            case R.id.tv_select_sport_time:
                // The picker opens only after a sport has been chosen; that check is inside
                // showSetWeekPlanDialog.
                showSetWeekPlanDialog(v,0);
                break;
            case R.id.tv_select_sure:
                saveResult();
                break;
        }
    }

    /**
     * The button labels double as form state: a label still reading "选择" means that value was
     * never chosen.
     */
    private void saveResult() {
        String name = tv_select_sport_name.getText().toString();
        String time = tv_select_sport_time.getText().toString();
        if(name.equals("选择")){
            ToastUtil.showShortToast(getContext(),"请选择运动项目");
        }  else if(time.equals("选择")){
            ToastUtil.showShortToast(getContext(),"请选择运动开始时间");
        }else{
            int currentItem = mViewPager.getCurrentItem();
            //已经存在的运动总时长
            int totalDuration = ((SportFollowMeSelfFragment) listFragment.get(currentItem)).getTotalDuration();
            // Example: a new sport worth 1800 plus an existing 2400 gives 4200, over 3600, so the
            // warning appears first. 1800 plus 1200 gives 3000, which saves at once. The warning
            // does not block the save; its button sends it.
            if(mTotalDuration+totalDuration > 3600){
                showSelfSetDialog(tv_select_sport_name,0);
            }else{
                // The save reply is matched in onServerMessage by its ConcomitantSportSelfSave
                // server code.
                mPresenter.addSelfSport(requestHandler);
            }
        }
    }

    private void gotoSportLibraryActivtiy() {
        Intent intent =new Intent(this,SportLibraryActivtiy.class);
        // Request code 100 is the value onActivityResult checks for.
        intent.putExtra("fromPage", 100);
        startActivityForResult(intent,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is used; cancelling the library leaves the previous
        // choice untouched.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK && data !=null){
            SportLibraryBean mSportLibraryBean = (SportLibraryBean) data.getSerializableExtra("SportLibraryBean");
            mSportTypeId = mSportLibraryBean.getSportTypeId();
            // Scaled by 60 so saveResult can compare it against 3600, e.g. 45 becomes 2700.
            mTotalDuration = mSportLibraryBean.getRecommendDuration()* 60;
            tv_select_sport_name.setText(mSportLibraryBean.getName());
        }
    }

    @Override
    public Context getContext() {
        return SportFollowMeSelfSetActivtiy.this;
    }

    @Override
    public void showMessage(String msg) {}

    /**
     * Dims the window to 0.52 alpha, inflates the hour/minute picker and shows it at the bottom,
     * starting at 12:00. Every way of dismissing it goes through the dismiss listener, which
     * restores full alpha.
     */
    private void showSetWeekPlanDialog(View v,int optionTag){
        if(tv_select_sport_name.getText().toString().equals("选择")){
            ToastUtil.showShortToast(getContext(),"请选择运动项目");
        }else{
            WindowAlpha.setBackGroundAlpha(0.52f, this);
            View view= LayoutInflater.from(this).inflate(R.layout.popupwindow_choice_time,null);
            TextView txtConfirm= (TextView) view.findViewById(R.id.txt_confirmdate_confirm);
            TextView txtCancel= (TextView) view.findViewById(R.id.txt_confirmdate_cancel);
            txtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pickers hold hour (0-23) and minute (0-59). The
                    // label is "HH:mm" built from the zero-padded texts, e.g. "07:05".
                    String hour = mHourView.getContentByCurrValue();
                    String minute = mMinuteView.getContentByCurrValue();
                    String s = hour +"-"+ minute;
                    String showDate = hour +":"+ minute;
                    tv_select_sport_time.setText(showDate);
                    if(mWindow!=null){
                        mWindow.dismiss();
                        mWindow=null;
                    }
                }
            });
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mWindow!=null){
                        mWindow.dismiss();
                        mWindow=null;
                    }
                }
            });
            mHourView= (NumberPickerView) view.findViewById(R.id.confirmdate_hour_pickview);
            mMinuteView= (NumberPickerView) view.findViewById(R.id.confirmdate_seconds_pickview);
            // The displayed arrays line up one-to-one with the value ranges set below: 24 strings
            // for 0..23 and 60 strings for 0..59. This lets getContentByCurrValue return the
            // padded text for the chosen value.
            mHourView.setDisplayedValues(getList(1, 0));
            mMinuteView.setDisplayedValues(getList(2, 0));
            mHourView.setMaxValue(23);
            mHourView.setMinValue(0);
            mMinuteView.setMaxValue(59);
            mMinuteView.setMinValue(0);
            mHourView.setHintText("时");
            mMinuteView.setHintText("分");

            mHourView.setValue(12);
            mMinuteView.setValue(0);

            // Wrapping lets the wheel roll from 23 back to 00, and from 59 back to 00.
            mHourView.setWrapSelectorWheel(true);
            mMinuteView.setWrapSelectorWheel(true);
            mWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A tap outside the popup does not dismiss it, so it closes only through confirm or
            // cancel.
            mWindow.setOutsideTouchable(false);
            mWindow.setFocusable(true);
            mWindow.setBackgroundDrawable(new ColorDrawable());
            mWindow.setAnimationStyle(R.style.PopupAnimation);
            mWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            // Registered after showing, but it still fires on every later dismissal and undoes the
            // 0.52 dimming.
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowAlpha.setBackGroundAlpha(1.0f,SportFollowMeSelfSetActivtiy.this);
                }
            });
        }
    }

    /**
     * Index 1 gives "00".."23" and index 2 gives "00".."59"; values under 10 get a leading zero,
     * so 7 becomes "07". Any other index returns an empty array.
     */
    public String[] getList(int index, int countDay){
        List<String> list=new ArrayList<String>();
        if(index==1){
            for(int i = 0; i < 24; i++){
                if(i < 10){
                    list.add("0" + i);
                }else{
                    list.add("" + i);
                }
            }
        } else if(index==2){
            for(int i = 0; i < 60; i++){
                if(i < 10){
                    list.add("0" + i);
                }else{
                    list.add("" + i);
                }
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Fills the one reused bean rather than creating a new one: page index 4 gives week 5 (周五).
     * The time is the "HH:mm" label text, and the type id is the last library choice.
     */
    @Override
    public SportFollowMeReqBean getSportFollowMeReqBean() {
        mSelectweek = mViewPager.getCurrentItem() + 1;
        String timeStr = tv_select_sport_time.getText().toString();
        mSportFollowMeReqBean.setSportTime(timeStr);
        mSportFollowMeReqBean.setWeek(mSelectweek);
        mSportFollowMeReqBean.setSportTypeId(mSportTypeId);
        return mSportFollowMeReqBean;
    }

    /**
     * Reuses the cancel-order popup layout with its "no" row hidden, so only the acknowledge
     * button remains. The popup is full screen and centred, and dimming is restored on dismiss.
     */
    private void showSelfSetDialog(View v,int optionTag){
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        View view= LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order,null);
        View rl_order_cancel_no = view.findViewById(R.id.rl_order_cancel_no);
        rl_order_cancel_no.setVisibility(View.GONE);
        TextView txt_order_reason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
        txt_order_reason.setText("请注意控制每日的运动量，运动过量会影响您的健康，请合理安排您的运动计划！");
        Button btn_sure= (Button) view.findViewById(R.id.order_cancel_yes);
        btn_sure.setText("我知道了");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                    mPopWindow = null;
                }
                // The popup is dismissed first and then the save is sent, so acknowledging the
                // warning always goes on to save.
                mPresenter.addSelfSport(requestHandler);
            }
        });
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.0f, SportFollowMeSelfSetActivtiy.this);
            }
        });
    }

}
