/*
 * Lets the user pick a new role with three mutually exclusive checkboxes and submits the change
 * through ChangeAppUserTypePresenter. The checkbox listeners write 1, 2, 3 or 0 into
 * mChangeAppUserTypeBean, which the presenter reads through getChangeAppUserTypeBean. onClick
 * looks at the stored type from AuthorizationManager together with the chosen type. From that pair
 * it sends the change at once, opens TouristFriendsAddActivity, or asks for confirmation in a
 * dialog first. A successful ChangeAppUserType reply closes the screen, and for one pairing it
 * also updates the stored type and returns it to the caller.
 */
package yzhl.com.hzd.me.view.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.ChangeAppUserTypeView;
import yzhl.com.hzd.me.bean.ChangeAppUserTypeBean;
import yzhl.com.hzd.me.presenter.ChangeAppUserTypePresenter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class ChangeAppUserTypeActivity extends AbsActivity implements View.OnClickListener, ChangeAppUserTypeView {
    TextView mTv_usertype;
    TextView mTv_usertype_tip;
    CheckBox mBtn_patient;
    CheckBox mBtn_friend;
    CheckBox mBtn_visitor;
    Button mBtn_sure;
    ChangeAppUserTypePresenter mChangeAppUserTypePresenter;
    ChangeAppUserTypeBean mChangeAppUserTypeBean;


    @Override
    public ChangeAppUserTypeBean getChangeAppUserTypeBean() {
        // Returns the same bean the checkbox listeners edit, marked as step 1, so the presenter
        // sees the latest choice.
        mChangeAppUserTypeBean.setPatientType(mChangeAppUserTypeBean.getPatientType());
        mChangeAppUserTypeBean.setStep(1);
        return mChangeAppUserTypeBean;
    }

    @Override
    public void onServerMessage(Message msg) {
        if (null != msg.obj) {
            IResponseVO bean = (IResponseVO) msg.obj;
            if ("ChangeAppUserType".equals(bean.getServerCode()) && 200 == bean.getStatus()) {
                // For stored type 5 with chosen type 1, stores type 4 locally and returns result
                // code 50 with extra patientType 4; any other success closes without setting a
                // result.
                if (AuthorizationManager.getPatientType(this) == 5 && mChangeAppUserTypeBean.getPatientType() == 1) {
                    AuthorizationManager.setPatientType(this, 4);
                    Intent intent1 = new Intent();
                    intent1.putExtra("patientType", 4);
                    setResult(50, intent1);
                    finish();
                } else {
                    finish();
                }
            }

        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_me_changeappusertype);
        HomeTitleBar userBar = (HomeTitleBar) findViewById(R.id.app_user_type_bar);
        userBar.setTitleText("角色");
        userBar.setOnSettingListener(this);
        mTv_usertype = (TextView) findViewById(R.id.tv_usertype);
        mTv_usertype_tip = (TextView) findViewById(R.id.tv_usertype_tip);
        mBtn_patient = (CheckBox) findViewById(R.id.btn_patient);
        mBtn_friend = (CheckBox) findViewById(R.id.btn_friend);
        mBtn_visitor = (CheckBox) findViewById(R.id.btn_visitor);
        mBtn_patient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The other boxes are unchecked before this type is written, because each uncheck
                // fires that box's listener, which writes 0. For example, with friend checked
                // (type 2), tapping patient makes friend write 0, then patient writes 1.
                if (isChecked) {
                    mBtn_friend.setChecked(false);
                    mBtn_visitor.setChecked(false);
                    mChangeAppUserTypeBean.setPatientType(1);
                } else {
                    // Unchecking the selected box leaves type 0, which matches none of onClick's
                    // branches, so Sure then does nothing.
                    mChangeAppUserTypeBean.setPatientType(0);
                }
            }
        });
        mBtn_friend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBtn_patient.setChecked(false);
                    mBtn_visitor.setChecked(false);
                    mChangeAppUserTypeBean.setPatientType(2);
                } else {
                    mChangeAppUserTypeBean.setPatientType(0);
                }
            }
        });
        mBtn_visitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBtn_patient.setChecked(false);
                    mBtn_friend.setChecked(false);
                    mChangeAppUserTypeBean.setPatientType(3);
                } else {
                    mChangeAppUserTypeBean.setPatientType(0);
                }
            }
        });

        mBtn_sure = (Button) findViewById(R.id.btn_sure);
        mBtn_sure.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        mChangeAppUserTypePresenter = new ChangeAppUserTypePresenter(this);
        mChangeAppUserTypeBean = new ChangeAppUserTypeBean();
    }

    @Override
    protected void loadData() {
        // Stored types 2 and 3 get the friend text and a disabled friend box; every other type
        // gets the visitor text and a disabled visitor box, so the current role cannot be picked
        // again.
        int patientType = AuthorizationManager.getPatientType(this);
        if (patientType == 2 || patientType == 3) {
            mTv_usertype.setText("您当前的角色为：亲友");
            mTv_usertype_tip.setText("您可以查看您说陪护的亲友的个人资料、也可查看亲友的各项健康指标、治疗方案、饮食运动及健康报告等信息（亲友给您开通权限的前提下）");
            mBtn_patient.setEnabled(true);
            mBtn_friend.setEnabled(false);
            mBtn_visitor.setEnabled(true);
        } else {
            mTv_usertype.setText("您当前的角色为：游客");
            mTv_usertype_tip.setText("您只能使用此软件部分功能");
            mBtn_patient.setEnabled(true);
            mBtn_friend.setEnabled(true);
            mBtn_visitor.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:
                // The title-bar button returns RESULT_OK with no data.
                setResult(RESULT_OK, null);
                finish();
                break;
            case R.id.btn_sure:
                // Only three pairings act: stored 5 with chosen 1 or 2, and stored 3 with chosen 1
                // or 3. Any other pairing, such as stored 2 with any choice, leaves the screen as
                // it is.
                if (AuthorizationManager.getPatientType(this) == 5 && mChangeAppUserTypeBean.getPatientType() == 1) {//游客切患者
                    mChangeAppUserTypePresenter.ToVisitorOrPatient(requestHandler);

                } else if (AuthorizationManager.getPatientType(this) == 5 && mChangeAppUserTypeBean.getPatientType() == 2) {//游客切亲友
                    Intent intent1 = new Intent(this, TouristFriendsAddActivity.class);
                    intent1.putExtra("activity", 51);
                    // Request code 51 is matched in onActivityResult.
                    startActivityForResult(intent1, 51);

                } else if (AuthorizationManager.getPatientType(this) == 3 && (mChangeAppUserTypeBean.getPatientType() == 1
                        || mChangeAppUserTypeBean.getPatientType() == 3)) {//亲友切患者或游客
                   showFriendToVisitor();
                }
                break;
            default:
                break;
        }
    }
        /**
         * The dialog is shown before its window gets the custom view, so the view set here is what
         * appears. The button with id delFriend_ok is labelled as cancel and only dismisses. The
         * one with id delFriend_no confirms, dismisses and sends the change request.
         */
        private void showFriendToVisitor() {
        String tips = " 如果您要切换为患者身份，需要您解除亲友绑定关系";
        String title = "温馨提醒";
        View view = getLayoutInflater().inflate(R.layout.mydilog, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        final Window win = dialog.getWindow();
        win.setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(tips);
        Button delFriend_ok = (Button) view.findViewById(R.id.delFriend_ok);
        delFriend_ok.setText("取消");
        delFriend_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button delFriend_no = (Button) view.findViewById(R.id.delFriend_no);
        delFriend_no.setText("确定解除");
        delFriend_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mChangeAppUserTypePresenter.ToVisitorOrPatient(requestHandler);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 50 from request 51 passes result 51 up and closes this screen; any
        // other result keeps it open.
        if (requestCode == 51) {
            if (resultCode == 50) {//游客切换亲友，把当前界面finish
                setResult(51, null);
                finish();
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Left empty, so messages the presenter sends here are not shown.
     */
    @Override
    public void showMessage(String message) {

    }

}
