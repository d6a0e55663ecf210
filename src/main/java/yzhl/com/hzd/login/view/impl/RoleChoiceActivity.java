/*
 * Shows a screen where the user taps one of three patient-type cards and then confirms. Each card
 * tap highlights that card, greys the other two, makes the confirm button clickable and records a
 * disease type of 1, 2 or 3 with step 1 in the PatientTypeBean. The confirm button asks
 * RegisterPresenter to send the choice. For a reply with server code "PatientType",
 * onServerMessage opens HomeActivity as a fresh task when the status is 200 and shows an error
 * toast otherwise.
 */
package yzhl.com.hzd.login.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.bean.PatientTypeBean;
import yzhl.com.hzd.login.presenter.RegisterPresenter;
import yzhl.com.hzd.login.view.IPatientTypeView;

public class RoleChoiceActivity extends AbsActivity implements IPatientTypeView , View.OnClickListener{

    /**
     * After any tap exactly one card shows the blue background, so each click branch must also
     * reset the other two cards.
     */
    private RelativeLayout layoutPatient1, layoutPatient2, layoutPatientno;
    private RegisterPresenter mPresenter;
    /**
     * Selection state created in initVariables, changed only by card taps and handed out by
     * getPatientTypeBean.
     */
    private PatientTypeBean mTypeBean;
    private Button mBtnNext;

    /**
     * The empty override skips the default behaviour of finishing the activity, so Back does
     * nothing and the user has to choose a type.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed before the reply is inspected, so it also goes away on
        // errors and on replies to other calls.
        ProgressDialogUtil.closeDefalutProgerss();
        if (null != msg.obj) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("PatientType"
                    .equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the
                    // home screen cannot return to this chooser or any screen beneath it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    RoleChoiceActivity.this.finish();
                } else {
                    // Any status other than 200 for this call is shown as a network connection
                    // error, whatever the server returned.
                    showMessage("网络连接异常！");
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_role);
        layoutPatient1 = (RelativeLayout) findViewById(R.id.layout_patient_1);
        layoutPatient2 = (RelativeLayout) findViewById(R.id.layout_patient_2);
        layoutPatientno = (RelativeLayout) findViewById(R.id.layout_patient_no);
        layoutPatient1.setOnClickListener(this);
        layoutPatient2.setOnClickListener(this);
        layoutPatientno.setOnClickListener(this);
        mBtnNext = (Button) findViewById(R.id.btn_role_experience);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        mPresenter = new RegisterPresenter(this);
        mTypeBean = new PatientTypeBean();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public PatientTypeBean getPatientTypeBean() {
        return mTypeBean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void onClick(View v) {

        // A later tap overwrites an earlier one; for example card 1 followed by the "no" card
        // leaves disease type 3.
        switch (v.getId()) {
            case R.id.layout_patient_1:

                layoutPatient1.setBackgroundResource(R.mipmap.role_choice_blue_bg);

                layoutPatient2.setBackgroundResource(R.mipmap.role_choice_white_bg);
                layoutPatientno.setBackgroundResource(R.mipmap.role_choice_white_bg);
                mBtnNext.setBackgroundResource(R.mipmap.role_choice_btn_bg);
                mBtnNext.setClickable(true);

                mTypeBean.setDiseaseType(1);
                mTypeBean.setStep(1);
                break;
            case R.id.layout_patient_2:

                layoutPatient1.setBackgroundResource(R.mipmap.role_choice_white_bg);
                layoutPatient2.setBackgroundResource(R.mipmap.role_choice_blue_bg);
                layoutPatientno.setBackgroundResource(R.mipmap.role_choice_white_bg);
                mBtnNext.setBackgroundResource(R.mipmap.role_choice_btn_bg);
                mBtnNext.setClickable(true);

                mTypeBean.setDiseaseType(2);
                mTypeBean.setStep(1);
                break;
            case R.id.layout_patient_no:
                layoutPatient1.setBackgroundResource(R.mipmap.role_choice_white_bg);
                layoutPatient2.setBackgroundResource(R.mipmap.role_choice_white_bg);
                layoutPatientno.setBackgroundResource(R.mipmap.role_choice_blue_bg);
                mBtnNext.setBackgroundResource(R.mipmap.role_choice_btn_bg);
                mBtnNext.setClickable(true);

                mTypeBean.setDiseaseType(3);
                mTypeBean.setStep(1);
                break;
            case R.id.btn_role_experience:
                // A disease type of 0 is treated as no selection; only the card taps set a nonzero
                // value. The user is asked to choose a user type, and nothing is sent.
                if (mTypeBean.getDiseaseType() == 0) {

                    showMessage("请选择用户类型");
                    return;
                }
                // The reply is handled in onServerMessage under the "PatientType" server code.
                mPresenter.setPatientType(requestHandler);
                break;
        }
    }
}
