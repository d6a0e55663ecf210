/*
 * Lets the user accept or refuse an invitation. initVariables stores the inviteId extra (0 when
 * absent) in an AgreeBean. A button click sets the answer and asks RegisterPresenter to send it;
 * the presenter reads the bean through getAgreeOrRefuse. An InviteStatus reply with status 200
 * opens HomeActivity, and any other status shows the server message.
 */
package yzhl.com.hzd.login.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.bean.AgreeBean;
import yzhl.com.hzd.login.presenter.RegisterPresenter;
import yzhl.com.hzd.login.view.IInviteFriendView;

public class InviteFriendsActivity extends AbsActivity implements IInviteFriendView, View.OnClickListener {

    private AgreeBean agreeBean;
    private RegisterPresenter presenter;

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed before the reply is checked; replies with other server
        // codes are ignored.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("InviteStatus".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    // HomeActivity is opened on top; this screen is not finished, so back returns
                    // to it.
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(InviteFriendsActivity.this,iResponseVO.getMessage());
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_friends);
        Button btnAgree = (Button) findViewById(R.id.btn_invite_agree);
        Button btnRefuse = (Button) findViewById(R.id.btn_invite_refuse);

        btnAgree.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        agreeBean = new AgreeBean();
        presenter = new RegisterPresenter(this);

        // With no "inviteId" extra, 0 is sent as the invite id.
        int inviteId = getIntent().getIntExtra("inviteId", 0);
        agreeBean.setInviteId(inviteId);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_invite_agree://同意
                // Status 1 means agree and 2 means refuse, matching the two buttons.
                agreeBean.setStatus(1);
                break;
            case R.id.btn_invite_refuse://拒绝
                agreeBean.setStatus(2);
                break;
        }
        // Sent on every click handled here, after the status has been set; repeated clicks send
        // repeated requests.
        presenter.agreeOrRefuse(requestHandler);
    }

    @Override
    public AgreeBean getAgreeOrRefuse() {
        return agreeBean;
    }
}
