/*
 * Home screen for accompanying exercise. loadData asks SportPresenter for today's sport detail.
 * onServerMessage accepts only a "ConcomitantSportIndex" reply with status 200, stores it and
 * calls freshView. freshView fills the banner, today's sport card and status button, the weekly
 * chart and today's totals, and may show a forced weight dialog. The clicks launch the detail,
 * week plan, sport library and tips screens, and each is given mCurrentWeek from the last reply.
 * initVariables must create the presenter before loadData uses it.
 */
package yzhl.com.hzd.diet.view.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.bean.diet.SportTodayBean;
import com.android.pub.business.response.diet.SportTodayResponse;
import com.android.pub.business.view.IView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.SportPresenter;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.SportCurrentWeekView;

/**
 * Title:伴随运动
 */
public class SportFollowMeActivtiy extends AbsActivity implements View.OnClickListener, IView {

    private HomeTitleBar mHomeTitleBar;
    private Button btn_sport_status;
    private RelativeLayout rl_plan_recommended;

    private ImageView iv_banner;
    private TextView tv_sport_name;
    private TextView tv_sport_time;
    private TextView tv_sport_calories;

    private RelativeLayout tv_sport_class_1;
    private RelativeLayout tv_sport_class_2;
    private RelativeLayout tv_sport_class_3;
    private TextView tv_sport_class_4;
    private TextView tv_sport_class_5;
    private TextView tv_sport_class_6;
    /**
     * Stays 1 until a reply arrives, so screens opened earlier receive week 1.
     */
    private int mCurrentWeek = 1;

    private SportPresenter mPresenter;
    /**
     * The latest accepted reply; freshView reads everything from it.
     */
    private SportTodayResponse mSportTodayResponse;
    /**
     * Stays null until the first accepted reply, which is why gotoSportDetailActivity checks it
     * before use.
     */
    private SportTodayBean mTodayBean;
    private int mFromPage = 0;

    private SportCurrentWeekView view_sportCurrentWeek;

    private TextView tv_today_sport_time;
    private TextView tv_today_sport_calories;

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
        // The progress dialog is closed on every message, including failed or empty ones, before
        // the reply is filtered.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;

            // Replies with another server code or status are ignored and the screen keeps its
            // previous content.
            if ("ConcomitantSportIndex".equals(iResponseVO.getServerCode())
                    && 200 == iResponseVO.getStatus()
                    ) {
                mSportTodayResponse = (SportTodayResponse) iResponseVO;
                freshView();
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_follow_me);

        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);

        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("伴随运动", Color.parseColor("#5a5a5a"));
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);

        mHomeTitleBar.setRightText("说明", Color.parseColor("#5a5a5a"));
        mHomeTitleBar.setOnMessageTextViewListener(this);

        btn_sport_status = (Button) findViewById(R.id.btn_sport_status);
        btn_sport_status.setOnClickListener(this);

        rl_plan_recommended = (RelativeLayout) findViewById(R.id.rl_plan_recommended);
        rl_plan_recommended.setOnClickListener(this);

        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        tv_sport_name = (TextView) findViewById(R.id.tv_sport_name);
        tv_sport_time = (TextView) findViewById(R.id.tv_sport_time);
        tv_sport_calories = (TextView) findViewById(R.id.tv_sport_calories);
        btn_sport_status = (Button) findViewById(R.id.btn_sport_status);

        tv_sport_class_1 = (RelativeLayout) findViewById(R.id.tv_sport_class_1);
        tv_sport_class_2 = (RelativeLayout) findViewById(R.id.tv_sport_class_2);
        tv_sport_class_3 = (RelativeLayout) findViewById(R.id.tv_sport_class_3);
        tv_sport_class_4 = (TextView) findViewById(R.id.tv_sport_class_4);
        tv_sport_class_5 = (TextView) findViewById(R.id.tv_sport_class_5);
        tv_sport_class_6 = (TextView) findViewById(R.id.tv_sport_class_6);

        tv_sport_class_1.setOnClickListener(this);
        tv_sport_class_2.setOnClickListener(this);
        tv_sport_class_3.setOnClickListener(this);

        tv_sport_class_4.setOnClickListener(this);
        tv_sport_class_5.setOnClickListener(this);
        tv_sport_class_6.setOnClickListener(this);

        view_sportCurrentWeek = (SportCurrentWeekView) findViewById(R.id.view_sportCurrentWeek);

        tv_today_sport_time = (TextView) findViewById(R.id.tv_today_sport_time);
        tv_today_sport_calories = (TextView) findViewById(R.id.tv_today_sport_calories);
    }

    private void freshView() {

        // A week below 1 from the server is clamped to 1; for example, 0 becomes 1.
        mCurrentWeek = mSportTodayResponse.getCurrentWeek();
        if (mCurrentWeek < 1) {
            mCurrentWeek = 1;
        }

        ArrayList<SportTodayBean> todayList = mSportTodayResponse.getList();
        // Only the first entry of the list drives the card and the status button.
        mTodayBean = todayList.get(0);
        int isMake = mTodayBean.getIsMake();

        // The banner is loaded only when an image URL is present; otherwise the view keeps its
        // current image.
        if (!TextUtils.isEmpty(mTodayBean.getImageUrl())) {
            Picasso.with(SportFollowMeActivtiy.this).load(mTodayBean.getImageUrl()).into(iv_banner);
        }

        // recommendDuration is divided by 60 with integer division, so 1500 shows "25min" and 90
        // shows "1min".
        String time = "建议时长:" + mTodayBean.getRecommendDuration() / 60 + "min";
        String calories = "消耗:" + mTodayBean.getRecommendCalories() + "kcal";
        tv_sport_name.setText(mTodayBean.getSportName());
        // isMake selects the card state: 1 is done (green), 2 is ready to start (white) and 3 is a
        // rest day (gray). For states 1 and 2 the calories text is set but hidden. For 3 the two
        // text views together show a rest message. Any other value leaves the button unchanged.
        if (isMake == 1) {
            btn_sport_status.setBackgroundResource(R.drawable.btn_gree_small);
            btn_sport_status.setText("已完成");
            tv_sport_time.setText(time);
            tv_sport_calories.setVisibility(View.GONE);
            tv_sport_calories.setText(calories);
        } else if (isMake == 2) {
            btn_sport_status.setBackgroundResource(R.drawable.btn_white_small);
            btn_sport_status.setText("开始运动");
            tv_sport_time.setText(time);
            tv_sport_calories.setVisibility(View.GONE);
            tv_sport_calories.setText(calories);
        } else if (isMake == 3) {
            btn_sport_status.setBackgroundResource(R.drawable.btn_gray_small);
            tv_sport_time.setText("良好的休息是");
            btn_sport_status.setText("休息");
            tv_sport_calories.setText("健康的基础");
            tv_sport_calories.setVisibility(View.VISIBLE);
        }

        // The chart receives the per-day minutes array together with the clamped current week.
        view_sportCurrentWeek.setData(mSportTodayResponse.getMinsArr(), mCurrentWeek);

        // The total is split into minutes and seconds, so 125 shows "2分5秒".
        int sportMinutes = mSportTodayResponse.getSportMins() / 60;
        int sportSeconds = mSportTodayResponse.getSportMins() % 60;
        tv_today_sport_time.setText(sportMinutes + "分" + sportSeconds + "秒");
        tv_today_sport_calories.setText(mSportTodayResponse.getConsumeEnergy() + "千卡");

        // An isWeight of 1 forces the weight dialog after the screen is filled.
        if (mSportTodayResponse.getIsWeight() == 1) {
            showSetWeightDialog();
        }

    }

    /**
     * The dialog cannot be cancelled and its "no" option is hidden, so the only way out is "yes",
     * which dismisses the dialog and closes this screen.
     */
    private void showSetWeightDialog() {
        View mView = getLayoutInflater().inflate(R.layout.dialog_normal, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(SportFollowMeActivtiy.this);
        builder.setView(mView);
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);

        mView.findViewById(R.id.rl_order_cancel_no).setVisibility(View.GONE);

        mView.findViewById(R.id.order_cancel_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void initVariables() {

        mPresenter = new SportPresenter(this);
    }


    @Override
    protected void loadData() {
        // Replies come back through requestHandler and are sorted out in onServerMessage by server
        // code.
        mPresenter.getTodaySportDetail(requestHandler);
    }

    @Override
    public void onClick(View v) {
        // The order of the cases does not matter; each class tile maps to a fixed index from 1 to
        // 6, which is passed to the library screen.
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message_text:
                gotoSportTipsWeb();
                break;
            case R.id.btn_sport_status:
                gotoSportDetailActivity();
                break;

            case R.id.rl_plan_recommended:
                gotoSportWeekPlanActivity();
                break;
            case R.id.tv_sport_class_1:
                gotoSportLibraryActivity(1);
                break;
            case R.id.tv_sport_class_5:
                gotoSportLibraryActivity(5);
                break;
            case R.id.tv_sport_class_2:
                gotoSportLibraryActivity(2);
                break;
            case R.id.tv_sport_class_4:
                gotoSportLibraryActivity(4);
                break;
            case R.id.tv_sport_class_3:
                gotoSportLibraryActivity(3);
                break;
            case R.id.tv_sport_class_6:
                gotoSportLibraryActivity(6);
                break;
        }
    }

    private void gotoSportTipsWeb() {
        Intent intent = new Intent(SportFollowMeActivtiy.this, SportFollowMeWebActivtiy.class);
        startActivity(intent);
    }

    private void gotoSportLibraryActivity(int pageIndex) {
        Intent intent = new Intent(SportFollowMeActivtiy.this, SportLibraryActivtiy.class);
        // pageIndex tells SportLibraryActivtiy which sport class to open, and currentWeek is
        // passed along with it.
        intent.putExtra("sportClasses", pageIndex);
        intent.putExtra("currentWeek", mCurrentWeek);
        startActivityForResult(intent, 300);

    }

    private void gotoSportWeekPlanActivity() {
        Intent intent = new Intent(SportFollowMeActivtiy.this, SportWeekPlanActivtiy.class);
        intent.putExtra("currentWeek", mCurrentWeek);
        startActivityForResult(intent, 200);
    }

    private void gotoSportDetailActivity() {
        // Nothing happens until a reply has set mTodayBean.
        if (mTodayBean != null) {
            int isMake = mTodayBean.getIsMake();
            int isLocation = mTodayBean.getIsLocomotion();
            // Only the ready-to-start state (isMake 2) opens a detail screen. isLocomotion 1 opens
            // SportFollowMeDetailActivtiy with request code 100, and 2 opens
            // SportFollowMeDetailNoLocationActivtiy with request code 200. In the done or rest
            // states, or with any other isLocomotion value, a tap does nothing.
            if (isMake == 2 && isLocation == 1) {
                Intent intent = new Intent(SportFollowMeActivtiy.this, SportFollowMeDetailActivtiy.class);
                intent.putExtra("name", mTodayBean.getSportName());
                intent.putExtra("sportTypeId", mTodayBean.getSportId());
                intent.putExtra("recommendDuration", mTodayBean.getRecommendDuration());
                intent.putExtra("currentWeek", mCurrentWeek);
                startActivityForResult(intent, 100);
            } else if (isMake == 2 && isLocation == 2) {
                Intent intent = new Intent(SportFollowMeActivtiy.this, SportFollowMeDetailNoLocationActivtiy.class);
                intent.putExtra("name", mTodayBean.getSportName());
                intent.putExtra("sportTypeId", mTodayBean.getSportId());
                intent.putExtra("recommendDuration", mTodayBean.getRecommendDuration());
                intent.putExtra("currentWeek", mCurrentWeek);
                // Request code 200 is also used for the week plan launch, so the code alone does
                // not tell those two returns apart.
                startActivityForResult(intent, 200);
            }
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Context getContext() {
        return this;
    }

}
