/*
 * Collects how physically active the user is, then asks the server for a work-level label and
 * returns it to the screen that started this one. The user picks whether they sit most of the
 * time, which sets isSit to 1 or 2 on mStateBean, and may fill day and minute counts for walking,
 * medium and heavy work. The calculate button rebuilds the bean, checks the input and has
 * WorkStatePresenter submit it; the presenter reads the bean through getWorkStateBean. A
 * successful "foodSportSetCalculate" reply puts "workLevelName" on the result intent with
 * RESULT_OK and finishes.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.pub.business.response.diet.WorkStateResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.PersonWorkStateBean;
import yzhl.com.hzd.diet.presenter.WorkStatePresenter;
import yzhl.com.hzd.diet.view.IWorkStateView;
import yzhl.com.hzd.widget.HomeTitleBar;

public class PersonWrokStateActivity extends AbsActivity implements
        View.OnClickListener, IWorkStateView {
    /**
     * Carries the sitting choice between taps; every other field is refilled from the text boxes
     * each time calculate is pressed.
     */
    private PersonWorkStateBean mStateBean;
    private WorkStateResponse mStateResponse;

    private Button mBtnYes;
    private Button mBtnNo;
    private EditText mWalkWeek;
    private EditText mWalkDay;
    private EditText mMidWeek;
    private EditText mMidDay;

    private EditText mHeavyWeek;
    private EditText mHeavyDay;
    private Button mBtnCalculate;
    private final static int RESULTCODE = 200;

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed for every reply, even ones whose server code is not
        // handled.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null){
            IResponseVO iResponseVO = (IResponseVO)msg.obj;
           if ("foodSportSetCalculate".equals(iResponseVO.getServerCode())) {
               if (200 == iResponseVO.getStatus()){
                   mStateResponse = (WorkStateResponse)iResponseVO;
                   String  workLevelName = mStateResponse.getWorkLevelName();

                   // The starting intent is reused as the result, with the label added under
                   // "workLevelName" for the caller's onActivityResult.
                   Intent intent=getIntent();
                   intent.putExtra("workLevelName", workLevelName);
                   setResult(RESULT_OK, intent);
                   finish();
               } else {
                   // On failure the screen stays open with the server message shown, so the user
                   // can change input and submit again.
                   String message = iResponseVO.getMessage();
                   ToastUtil.showShortToast(this, message);
               }

           }
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_wrok_state);
        HomeTitleBar homeTitleBar = (HomeTitleBar)findViewById(R.id.person_work_state_bar);
        homeTitleBar.setTitleText("体力劳动强度");
        homeTitleBar.setOnSettingListener(this);

        mBtnYes = (Button)findViewById(R.id.btn_work_state_yes);
        mBtnNo = (Button)findViewById(R.id.btn_work_state_no);
        mWalkWeek = (EditText)findViewById(R.id.edt_work_walk_week);
        mWalkDay = (EditText)findViewById(R.id.edt_work_walk_day);

        mMidWeek = (EditText)findViewById(R.id.edt_work_mid_week);
        mMidDay = (EditText)findViewById(R.id.edt_work_mid_day);

        mHeavyWeek = (EditText)findViewById(R.id.edt_work_heavy_week);
        mHeavyDay = (EditText)findViewById(R.id.edt_work_heavy_day);

        mBtnCalculate = (Button)findViewById(R.id.btn_work_state_calculate);
        mBtnYes.setOnClickListener(this);
        mBtnNo.setOnClickListener(this);
        mBtnCalculate.setOnClickListener(this);

    }

    @Override
    protected void initVariables() {
        mStateBean = new PersonWorkStateBean();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                this.finish();
                break;
            case R.id.btn_work_state_no://选择否

                // The yes and no drawables are swapped between the buttons so the chosen button
                // gets the highlighted style.
                mBtnYes.setBackgroundResource(R.drawable.work_state_btn_yes);
                mBtnNo .setBackgroundResource(R.drawable.work_state_btn_no);
                mBtnNo.setTextColor(getResources().getColor(R.color.color_white));
                mBtnYes.setTextColor(getResources().getColor(R.color.diet_person_title));

                // 2 means not sitting, so calculate will require at least one filled activity
                // pair.
                mStateBean.setIsSit(2);
                ToastUtil.showShortToast(this, getResources().getString(R.string.work_state_no));
                break;

            case R.id.btn_work_state_yes://选择是
                mBtnYes.setBackgroundResource(R.drawable.work_state_btn_no);
                mBtnNo .setBackgroundResource(R.drawable.work_state_btn_yes);
                mBtnYes.setTextColor(getResources().getColor(R.color.color_white));
                mBtnNo.setTextColor(getResources().getColor(R.color.diet_person_title));

                mStateBean.setIsSit(1);


                // Only the yes choice changes the calculate button's background and marks it
                // clickable; choosing no leaves it as it was.
                mBtnCalculate.setBackgroundResource(R.mipmap.msg_fpg_record);
                mBtnCalculate.setClickable(true);
                ToastUtil.showShortToast(this, getResources().getString(R.string.work_state_yes));
                break;

            case R.id.btn_work_state_calculate://提交计算
                boolean flag = false;

                String walkWeek = mWalkWeek.getText().toString().trim();
                String walkDay = mWalkDay.getText().toString().trim();
                String midWeek = mMidWeek.getText().toString().trim();
                String midDay = mMidDay.getText().toString().trim();
                String heavyWeek = mHeavyWeek.getText().toString().trim();
                String heavyDay = mHeavyDay.getText().toString().trim();

                // The bean is rebuilt on each tap, keeping only the sitting choice, so empty fields
                // are left unset. Non-numeric text makes parseInt throw.
                int isSit = mStateBean.getIsSit();
                mStateBean = new PersonWorkStateBean();
                mStateBean.setIsSit(isSit);
                if (!StringUtil.isNullOrEmpty(walkWeek)) {
                    mStateBean.setWalkWeeklyDay(Integer.parseInt(walkWeek));
                }
                if (!StringUtil.isNullOrEmpty(walkDay)) {
                    mStateBean.setWalkDaysMinute(Integer.parseInt(walkDay));
                }

                if (!StringUtil.isNullOrEmpty(midWeek)) {
                    mStateBean.setMediumWeeklyDay(Integer.parseInt(midWeek));
                }
                if (!StringUtil.isNullOrEmpty(midDay)) {
                    mStateBean.setMediumDaysMinute(Integer.parseInt(midDay));
                }

                if (!StringUtil.isNullOrEmpty(heavyWeek)) {
                    mStateBean.setHeavyWeeklyDay(Integer.parseInt(heavyWeek));
                }
                if (!StringUtil.isNullOrEmpty(heavyDay)) {
                    mStateBean.setHeavyDaysMinute(Integer.parseInt(heavyDay));
                }

                // The flag becomes true once any pair has both its week and day fields filled, so
                // walk week "3" with walk day "30" is enough.
                if (!flag) {
                    flag = (!StringUtil.isNullOrEmpty(walkWeek) && !StringUtil.isNullOrEmpty(walkDay));
                }
                if (!flag) {
                    flag = (!StringUtil.isNullOrEmpty(midWeek) && !StringUtil.isNullOrEmpty(midDay));
                }
                if (!flag) {
                    flag = (!StringUtil.isNullOrEmpty(heavyWeek) && !StringUtil.isNullOrEmpty(heavyDay));
                }

                // Not sitting needs at least one complete pair; sitting submits even with all
                // fields empty; any other isSit value shows a prompt and nothing is sent.
                if (mStateBean.getIsSit() == 2) {//选择不是
                    if (flag) {
                        WorkStatePresenter presenter = new WorkStatePresenter(this);
                        presenter.submitWorkState(requestHandler);
                    } else{
                        ToastUtil.showShortToast(this, "下面必须三选一");
                    }

                } else if (mStateBean.getIsSit() == 1) {//选择了是
                    WorkStatePresenter presenter = new WorkStatePresenter(this);
                    presenter.submitWorkState(requestHandler);
                } else {
                    ToastUtil.showShortToast(this, "必须选择是否处于静坐状态");
                }

                break;
            default:
                break;
        }
    }
    @Override
    public PersonWorkStateBean getWorkStateBean() {
        return mStateBean;
    }

    @Override
    public Context getContext() {
        return PersonWrokStateActivity.this;
    }

    @Override
    public void showMessage(String msg) {

    }
}
