/*
 * Confirms adding a tourist friend by SMS code, using the request bean passed in the intent's
 * "Bean" extra. loadData requests a code at once, the user enters it and confirms, and
 * TouristFriendPresenter builds its requests from getCaptchaBean and getTouristFriendBean. Replies
 * come to onServerMessage as "sms" or "InviteFriend". Every exit goes through ifFinish, which
 * returns RESULT_OK with "IfFinish" true only after a successful invite.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.me.IMyFriendsView;
import yzhl.com.hzd.me.bean.friendsbean.FriendListRequestBean;
import yzhl.com.hzd.me.bean.friendsbean.TouristFriendRequestBean;
import yzhl.com.hzd.me.presenter.TouristFriendPresenter;
import yzhl.com.hzd.widget.CountDownTextView;
import yzhl.com.hzd.widget.HomeTitleBar;

public class VerifyTouristFriendsAddActivity extends AbsActivity implements IMyFriendsView, View.OnClickListener {

    Intent mIntent;
    TextView mFriendnameTV;
    TextView mRelationTV;
    TextView mPhoneTV;
    CountDownTextView countDownTextView;
    EditText captchaEdit;
    private TouristFriendRequestBean friendBean;
    private TouristFriendPresenter presenter;


    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if("InviteFriend".equals(iResponseVO.getServerCode())){
                if (200==iResponseVO.getStatus()) {
                    ifFinish(true);
                }else {
                    showMessage(iResponseVO.getMessage());
                }
            }else if("sms".equals(iResponseVO.getServerCode())){
                if (200==iResponseVO.getStatus()) {
                    // The button is disabled and the countdown started only on success, so a
                    // failed send can be retried at once.
                    countDownTextView.setEnabled(false);
                    countDownTextView.start();
                }
               // The server's message is shown for both success and failure.
               showMessage(iResponseVO.getMessage());
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addverify_friend);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.add_friends_bar);
        titleBar.setOnSettingListener(this);
        titleBar.setTitleText("验证");

        countDownTextView = (CountDownTextView) findViewById(R.id.register_get_captcha);
        countDownTextView.setOnClickListener(this);
        mFriendnameTV = (TextView) findViewById(R.id.addverify_name);
        mRelationTV = (TextView) findViewById(R.id.addverify_relation);
        mPhoneTV = (TextView) findViewById(R.id.addverify_phone);
        captchaEdit = (EditText) findViewById(R.id.register_captcha);
        findViewById(R.id.addVerify_OK).setOnClickListener(this);
        findViewById(R.id.addVerify_No).setOnClickListener(this);

    }
    @Override
    protected void initVariables() {
        presenter = new TouristFriendPresenter(this);
        mIntent = getIntent();
        // Both captcha and invite requests read this bean, so it must be present in the intent.
        friendBean = (TouristFriendRequestBean) mIntent.getSerializableExtra("Bean");

    }
    @Override
    protected void loadData() {
        // A code is sent as soon as the screen opens, without a tap.
        presenter.getCaptcha(requestHandler);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:
                ifFinish(false);
                break;
            case R.id.register_get_captcha:
                presenter.getCaptcha(requestHandler);
                break;

            case R.id.addVerify_OK:
                presenter.inviteFriend(requestHandler);
                break;
            case R.id.addVerify_No:
                ifFinish(false);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        countDownTextView.cancel();
    }

    @Override
    public FriendListRequestBean getFriendListRequestBean() {
        // This screen builds no friend list request.
        return null;
    }

    @Override
    public TouristFriendRequestBean getTouristFriendBean() {
        // Marks the request as step 2 and adds the code typed so far, so this is read when the
        // invite is sent.
        friendBean.setStep(2);
        friendBean.setCaptcha(captchaEdit.getText().toString());
        friendBean.setSmsType(Constant.MSMTYPE);
        return friendBean;
    }

    @Override
    public CaptchaBean getCaptchaBean() {
        CaptchaBean captchaBean = new CaptchaBean();
        // The code goes to the invitee's phone from the passed bean, not to the current user.
        captchaBean.setPhone(friendBean.getInviteePhone());
        captchaBean.setSmsType(Constant.MSMTYPE);
        return captchaBean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(getApplicationContext(),msg);
    }

    private void ifFinish(Boolean isFinish) {
        // Returns the same intent the screen was started with, plus the flag, so the caller gets
        // its bean back; cancelling still yields RESULT_OK, with the flag false.
        mIntent.putExtra("IfFinish", isFinish);
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
