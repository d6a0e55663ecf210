/*
 * Checks the view's login bean and, only if every check passes, shows a progress dialog and sends
 * it as a "login" request whose reply goes to the given handler. The view must implement
 * ILoginView, because the cast fails otherwise.
 */
package yzhl.com.hzd.login.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.ValidateUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.login.bean.LoginBean;
import yzhl.com.hzd.login.view.ILoginView;

public class LoginPresenter extends AbsPresenter {

	public LoginPresenter(IView iView) {
		super(iView);
	}
	
	public void login(Handler mHandler){
		ILoginView iLoginView = (ILoginView) iView;
		LoginBean loginBean = iLoginView.getLoginBean();
		// Checks run in order and stop at the first failure, each showing one message: empty
		// username, empty password, username not an 11-digit number, then password failing
		// isValidPwd.
		if(StringUtil.isNullOrEmpty(loginBean.getUsername())){
			iLoginView.showMessage("用户名不能为空");
		}else if(StringUtil.isNullOrEmpty(loginBean.getPassword())){
			iLoginView.showMessage("密码不能为空");
		}else if(!ValidateUtil.isNumber(loginBean.getUsername())|| loginBean.getUsername().length()!=11 ){//手机号
			iLoginView.showMessage("用户名输入有误");
		}else if(!ValidateUtil.isValidPwd(loginBean.getPassword())){
			iLoginView.showMessage("密码输入有误");
		}else{
			ProgressDialogUtil.showStyle1Progerss(iLoginView.getContext(), "正在登录...");
			try {
				// Exceptions from the request are printed and the method returns normally.
				iModel.request(iLoginView.getContext(), loginBean, "login", mHandler);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		
	}

}
