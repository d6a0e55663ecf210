/*
 * Presenter that checks the new phone number and captcha from the view. Only if both pass does it
 * show a progress dialog and send them under "changephone". Each failing check shows one message
 * and returns before any request.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.ValidateUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.me.ChangePhoneView;
import yzhl.com.hzd.me.bean.ChangePhoneBean;

public class ChangePhonePresenter extends AbsPresenter {

	public ChangePhonePresenter(IView iView) {
		super(iView);
	}

	public void changePhone(Handler mHandler) {
		ChangePhoneView iChangePhoneView = (ChangePhoneView) super.iView;
		ChangePhoneBean changePhoneBean = iChangePhoneView.getChangePhoneBean();
		if (StringUtil.isNullOrEmpty(changePhoneBean.getPhone())) {
			iChangePhoneView.showMessage("手机号不能为空");
			return;
		}
		else
		{
			// The empty-captcha check comes before the phone format check, so a 10-digit phone
			// with no captcha reports the missing captcha first.
			if (StringUtil.isNullOrEmpty(changePhoneBean.getCaptcha())) {
				iChangePhoneView.showMessage("验证码不能为空");
				return;
			}
			else if (!ValidateUtil.isNumber(changePhoneBean.getPhone())||changePhoneBean.getPhone().length()!=11) {
				iChangePhoneView.showMessage("手机号输入有误");
				return;
			}
			else if (!ValidateUtil.isNumber(changePhoneBean.getCaptcha())||changePhoneBean.getCaptcha().length()!=4) {
				iChangePhoneView.showMessage("验证码输入有误");
				return;
			}
			
		}
		try {
			ProgressDialogUtil.showStyle1Progerss(iChangePhoneView
					.getContext(), "请稍等...");
			iModel.request(iChangePhoneView.getContext(), changePhoneBean,
					"changephone", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	

}
