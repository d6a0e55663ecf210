/*
 * Presenter that checks the old, new and confirm passwords from the view and sends the
 * PasswordBean under "changepassword" only when every check passes. The checks form one else-if
 * chain, so a call shows at most one message and sends nothing if any check fails.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.ValidateUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.me.IPasswordView;
import yzhl.com.hzd.me.bean.PasswordBean;

public class PasswordPresenter extends AbsPresenter {

	
	public PasswordPresenter(IView iView) {
		super(iView);
		
	}
	
	public void changePassword(Handler mHandler) {
		IPasswordView iChangePasswordView = (IPasswordView) super.iView;
		PasswordBean changePasswordBean = iChangePasswordView.getPasswordBean();
		if (StringUtil.isNullOrEmpty(changePasswordBean.getOldPassword())) {
			iChangePasswordView.showMessage("原密码不能为空");
		} 
		else if (StringUtil.isNullOrEmpty(changePasswordBean.getNewPassword())) {
			iChangePasswordView.showMessage("新密码不能为空");
		} 
		else if (StringUtil.isNullOrEmpty(changePasswordBean.getConfirmPassword())) {
			iChangePasswordView.showMessage("确认密码不能为空");
		} 
		else if (!ValidateUtil.isValidPwd(changePasswordBean.getOldPassword())) {
			iChangePasswordView.showMessage("原密码输入有误");
		} 
		else if (!ValidateUtil.isValidPwd(changePasswordBean.getNewPassword())) {
			iChangePasswordView.showMessage("新密码输入有误");
		} 
		else if (!ValidateUtil.isValidPwd(changePasswordBean.getConfirmPassword())) {
			iChangePasswordView.showMessage("确认密码输入有误");
		} 
		else if (!changePasswordBean.getNewPassword().equals(changePasswordBean.getConfirmPassword())) {
			iChangePasswordView.showMessage("新密码和确认密码不相同，请重新输入");
		} 
		else {
			ProgressDialogUtil.showStyle1Progerss(iChangePasswordView.getContext(), "请稍候...");
			try {
				iModel.request(iChangePasswordView.getContext(), changePasswordBean, "changepassword",
						mHandler);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	

}
