/*
 * Shows a seven-tab weekly exercise plan, one fragment per weekday, and lets the user pick between
 * two ways of setting the plan. Intent extras read in initVariables decide which tab starts
 * selected and which tab gets the today title. freshView then builds the fragments and wires the
 * ViewPager, TabLayout and adapter. The title bar's right text opens a full-screen chooser popup,
 * which either shows a notice popup or starts one of two setup activities for a result. Any
 * returned result reloads the fragment on the visible page. Back navigation is replaced by an
 * explicit jump chosen by the fromPage extra.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.view.IView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.adapter.SportWeekPlanPagerAdapter;
import yzhl.com.hzd.diet.view.impl.fragment.SportWeekPlanFragment;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.util.MyFromPageConfig;
import yzhl.com.hzd.widget.HomeTitleBar;

public class SportWeekPlanActivtiy extends AbsActivity implements View.OnClickListener, IView {

    /**
     * Source-page code from the launching intent, compared in onBackPressed against
     * MyFromPageConfig.NotificationBar.
     */
    private int fromPage = 0;

    private HomeTitleBar mHomeTitleBar;

    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private SportWeekPlanPagerAdapter mViewPagerAdapter;
    private ArrayList<Fragment> listFragment;

    /**
     * Weekday number from 1 to 7, clamped only at the low end in initVariables; it selects the
     * starting tab and the today label.
     */
    private int mCurrentWeek;
    /**
     * Read from the intent but not used elsewhere here; freshView and the self-set launch pass
     * mCurrentWeek instead.
     */
    private int mTodayWeek;
    private int mPageIndex;

    /**
     * Shared with the chooser's click listeners so each one can dismiss the popup that is
     * currently showing.
     */
    PopupWindow mPopupWindow = null;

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
        // The progress dialog is closed before the payload is checked, so it also closes when
        // msg.obj is null.
        ProgressDialogUtil.closeDefalutProgerss();

        if (msg.obj == null) {
            return;
        }
        IResponseVO responseVO = (IResponseVO) msg.obj;
        if ("ConcomitantSportWeekPlan".equals(responseVO.getServerCode())) {

        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_week_plan);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("运动周计划", 0xFF5A5A5A);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setRightText("设置", 0xFF5A5A5A);
        mHomeTitleBar.setOnMessageTextViewListener(this);

        mTablayout = (TabLayout) findViewById(R.id.fragment_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.fragment_viewPager);

        freshView();
    }

    /**
     * Relies on initVariables having already set mCurrentWeek and mPageIndex.
     */
    private void freshView() {
        int[] week = new int[]{1, 2, 3, 4, 5, 6, 7};
        String[] weekString = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        listFragment = new ArrayList<>();
        for (int i = 0; i < week.length; i++) {
            SportWeekPlanFragment mfragment;
            // Only the fragment whose weekday equals mCurrentWeek gets the today title; the others
            // keep their weekday label.
            if (mCurrentWeek == week[i]) {
                mfragment = SportWeekPlanFragment.getTitle("今日");
            } else {
                mfragment = SportWeekPlanFragment.getTitle(weekString[i]);
            }
            // The list type is the weekday number 1 to 7, and every fragment gets the same
            // mCurrentWeek as its today value.
            mfragment.setListType(week[i]);
            mfragment.setTodayWeek(mCurrentWeek);
            listFragment.add(mfragment);
        }

        mViewPagerAdapter = new SportWeekPlanPagerAdapter(getSupportFragmentManager(), listFragment);

        mViewPager.setAdapter(mViewPagerAdapter);
        mTablayout.setupWithViewPager(mViewPager);

        mViewPagerAdapter.setIndicator(this, mTablayout, 5, 5);

        // Example: currentWeek 3 gives mPageIndex 2, so the third tab and page start selected;
        // getTabAt expects an index from 0 to 6.
        mViewPager.setCurrentItem(mPageIndex);

        mTablayout.getTabAt(mPageIndex).select();
    }

    @Override
    protected void initVariables() {
        fromPage = getIntent().getIntExtra("fromPage", 0);
        // Both week extras default to 1, so a missing extra opens on the first tab.
        mCurrentWeek = getIntent().getIntExtra("currentWeek",1);
        mTodayWeek = getIntent().getIntExtra("todayWeek",1);
        if (mCurrentWeek < 1){
            mCurrentWeek = 1;
        }
        // Converts the 1-based weekday to the 0-based page and tab index.
        mPageIndex = mCurrentWeek - 1;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:
                // Routes the title bar's back image through the overridden onBackPressed so it
                // follows the same fromPage navigation.
                onBackPressed();
                break;
            case R.id.home_title_message_text:
                showSetWeekPlanDialog(v, 0);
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


    private void showSetWeekPlanDialog(View v, int optionTag) {
        //弹窗布局设置
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_sport_week_set, null);
        TextView tv_set_recommend = (TextView) view.findViewById(R.id.tv_set_recommend);//推荐周计划
        TextView tv_set_self = (TextView) view.findViewById(R.id.tv_set_self);//个性化周计划
        RelativeLayout layout_background = (RelativeLayout) view.findViewById(R.id.layout_background);//背景

        int currentItem = mViewPager.getCurrentItem();
        // The plan flag is read from the visible page's fragment when the popup opens, and
        // captured as final for the click listener below.
        final int mRecommendPlan = ((SportWeekPlanFragment)listFragment.get(currentItem)).mRecommendPlan;

        // The WRAP_CONTENT height is replaced just below by the full display size, so the popup
        // covers the whole screen.
        mPopupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        int width = outSize.x;
        int height = outSize.y;
        mPopupWindow.setWidth(width);//与屏幕同大小
        mPopupWindow.setHeight(height);

        // With focus and outside touch both off, tapping the background layout inside the popup is
        // the dismiss path here.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);//点击外面是否取消显示

        //显示弹窗
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        layout_background.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });//点击背景

        tv_set_recommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Any flag value other than 1 shows only the notice popup anchored on the title
                // bar; the value 1 opens the generation screen.
                if (mRecommendPlan != 1 ) {
                    showSelfSetDialog(mHomeTitleBar, 0);
                } else {
                    gotoSportFollowMeWeekSetWebActivtiy();//进入生成界面
                }
            }
        });

        tv_set_self.setOnClickListener(new OnClickListener() {//个性化周计划
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                gotoSportFollowMeSelfSetActivtiy();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, including a cancel, and reloads only the
        // fragment on the page that is visible now.
        int currentItem = mViewPager.getCurrentItem();
        ((SportWeekPlanFragment) listFragment.get(currentItem)).loadData(true);
    }

    private void gotoSportFollowMeWeekSetWebActivtiy() {
        Intent intent = new Intent(getContext(), SportFollowMeWeekSetWebActivtiy.class);
        // Request code 100; onActivityResult does not tell it apart from 200.
        startActivityForResult(intent, 100);
    }

    private void gotoSportFollowMeSelfSetActivtiy() {
        Intent intent = new Intent(getContext(), SportFollowMeSelfSetActivtiy.class);
        intent.putExtra("currentWeek", mCurrentWeek);
        // mCurrentWeek is sent as both currentWeek and todayWeek.
        intent.putExtra("todayWeek", mCurrentWeek);
        startActivityForResult(intent, 200);
    }

    private void gotoSportFollowMeActivity() {
        Intent intent = new Intent(getContext(), SportFollowMeActivtiy.class);
        // CLEAR_TOP removes activities above an existing instance of the target in the task
        // instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void gotoHome(){
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back always starts another activity instead of
        // simply finishing this one.
        if (fromPage == MyFromPageConfig.NotificationBar){
            // 从推送消息页面到首页
            gotoHome();
        }else {
            // 其他页面跳转到运动的界面
            gotoSportFollowMeActivity();
        }
    }

    /**
     * Holds the notice popup; it is set to null when its button dismisses it.
     */
    private PopupWindow mPopWindow2;

    private void showSelfSetDialog(View v, int optionTag) {
        // The window is dimmed while the notice shows; the dismiss listener below sets alpha back
        // to 1.0.
        WindowAlpha.setBackGroundAlpha(0.52f, this);

        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        final View rl_order_cancel_no = view.findViewById(R.id.rl_order_cancel_no);
        // Hiding the second button leaves one acknowledge button, which turns the reused
        // cancel-order layout into a plain notice.
        rl_order_cancel_no.setVisibility(View.GONE);

        final TextView txt_order_cancel_reason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);//提示语
        txt_order_cancel_reason.setText("生成一次推荐周计划有效期为7周，期间不可再次生成推荐周计划");

        final Button btn_sure = (Button) view.findViewById(R.id.order_cancel_yes);
        btn_sure.setText("我知道了");
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow2 != null) {
                    mPopWindow2.dismiss();
                    mPopWindow2 = null;
                }
            }
        });


        mPopWindow2 = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow2.setAnimationStyle(R.style.PopupAnimation);
        mPopWindow2.showAtLocation(v, Gravity.CENTER, 0, 0);
        // The listener is attached after showAtLocation, but it is still in place before any
        // dismissal can run the alpha restore.
        mPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.0f, SportWeekPlanActivtiy.this);
            }
        });
    }
}
