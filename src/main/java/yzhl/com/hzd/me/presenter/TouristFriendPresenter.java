/*
 * Presenter for inviting a visitor friend through a view that implements IMyFriendsView.
 * inviteFriend validates the TouristFriendRequestBean according to its step; if it passes, it
 * shows a dialog and sends the bean under "InviteFriend". getCaptcha sends the view's CaptchaBean
 * under "sms". Each failing check shows one message and returns without a request.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.ValidateUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.me.IMyFriendsView;
import yzhl.com.hzd.me.bean.friendsbean.TouristFriendRequestBean;

/**
 * 添加游客好友数据处理者
 */
public class TouristFriendPresenter extends AbsPresenter {

    /**
     * Log tag used only when the captcha request fails.
     */
    private final String TAG = "TouristFriendPresenter";

    public TouristFriendPresenter(IView iView) {
        super(iView);
    }

    public void inviteFriend(Handler mHandler){
        IMyFriendsView mFriendsView = (IMyFriendsView) super.iView;
        TouristFriendRequestBean touristFriendBean = mFriendsView.getTouristFriendBean();
        // Step 1 checks the name and phone, step 2 only the captcha. Any other step value skips
        // validation and is sent straight away.
        if (touristFriendBean.getStep()==1){
            // isEmpty is called directly, so the name must be non-null at step 1; the phone check
            // below uses StringUtil.isNullOrEmpty instead.
            if (touristFriendBean.getInviteName().isEmpty()){
                mFriendsView.showMessage("姓名不能为空");
                return;
            }
            if (StringUtil.isNullOrEmpty(touristFriendBean.getInviteePhone()))
            {
                mFriendsView.showMessage("手机号不能为空");
                return;
            }else if (!(ValidateUtil.isNumber(touristFriendBean.getInviteePhone()) && touristFriendBean.getInviteePhone().length()==11))
            {
                // Reached when the phone has a non-digit per ValidateUtil.isNumber or is not
                // exactly 11 characters, for example a 10-digit number.
                mFriendsView.showMessage("手机号输入有误");
                return;
            }
        }else if (touristFriendBean.getStep()==2){
            if (StringUtil.isNullOrEmpty(touristFriendBean.getCaptcha()))
            {
                mFriendsView.showMessage("验证码不能为空");
                return;
            }else if (!(ValidateUtil.isNumber(touristFriendBean.getCaptcha()) && touristFriendBean.getCaptcha().length()==4))
            {
                mFriendsView.showMessage("验证码输入有误");
                return;
            }
        }
        try {
            ProgressDialogUtil.showStyle1Progerss(mFriendsView.getContext(), "请稍等...");
            iModel.request(mFriendsView.getContext(),touristFriendBean , "InviteFriend", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void getCaptcha(Handler requestHandler) {
        IMyFriendsView mIView = (IMyFriendsView) super.iView;
        CaptchaBean captchaBean = mIView.getCaptchaBean();
        ProgressDialogUtil
                .showDefaultProgerss(mIView.getContext(), "正在获取验证码...");
        try {
            iModel.request(mIView.getContext(), captchaBean, "sms",
                    requestHandler);
        } catch (Exception e) {
            // This catches any Exception, not just the two reflection ones, logs a hint about
            // ServerCode under TAG, and prints the trace.
            LogUtil.error(TAG, "请检查是否配置了ServerCode");
            e.printStackTrace();
        }

    }

}
