/*
 * Validates beans read from the view and sends them through the model as named requests:
 * "register", "userforget", "synchronizeTips", "synchronizeIndex", "InviteStatus" and
 * "PatientType". Each sender casts the shared view to the interface it needs (IRegisterView,
 * IInviteFriendView or IPatientTypeView), so the view must implement that interface or the cast
 * throws. Each passed request shows a progress dialog, and replies go to the handler the caller
 * passes in. Reflection exceptions from the request are printed and not rethrown.
 */
package yzhl.com.hzd.login.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.ValidateUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.login.bean.AgreeBean;
import yzhl.com.hzd.login.bean.PatientTypeBean;
import yzhl.com.hzd.login.bean.RegisterBean;
import yzhl.com.hzd.login.bean.SynchronizeBean;
import yzhl.com.hzd.login.view.IInviteFriendView;
import yzhl.com.hzd.login.view.IPatientTypeView;
import yzhl.com.hzd.login.view.IRegisterView;

public class RegisterPresenter extends AbsPresenter {

	public RegisterPresenter(IView iView) {
		super(iView);
	}
	
	/**
	 * Only step 1 is validated; any other step value goes straight to the request.
	 */
	public void register(Handler mHandler){
		IRegisterView iRegisterView = (IRegisterView) iView;
		RegisterBean registerBean = iRegisterView.getRegisterBean();
		// Checks stop at the first failure in this order: empty phone, empty captcha, phone not 11
		// digits, captcha not 4 digits.
		if(registerBean.getStep()==1){
			if(StringUtil.isNullOrEmpty(registerBean.getPhone())){
				iRegisterView.showMessage("手机号不能为空");
				return;
			}
			if(StringUtil.isNullOrEmpty(registerBean.getCaptcha())){
				iRegisterView.showMessage("验证码不能为空");
				return;
			}
			if(!ValidateUtil.isNumber(registerBean.getPhone()) || registerBean.getPhone().length()!=11){//手机号
				iRegisterView.showMessage("手机号输入有误");
				return;
			}
			// For example, "123" or "12a4" fails here, while "1234" passes.
			if(!ValidateUtil.isNumber(registerBean.getCaptcha()) || registerBean.getCaptcha().length()!=4){//验证码
				iRegisterView.showMessage("验证码输入有误");
				return;
			}
		}
		try {
			ProgressDialogUtil.showStyle1Progerss(iRegisterView.getContext(), "请稍等...");
			// Clears the stored app token before sending the register request.
			AuthorizationManager.saveAppToken(iRegisterView.getContext(),"");
			iModel.request(iRegisterView.getContext(), registerBean, "register", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same step 1 checks as register, but the request is sent under "userforget".
	 */
	public void forgetPassword(Handler mHandler){
		IRegisterView iRegisterView = (IRegisterView) iView;
		RegisterBean registerBean = iRegisterView.getRegisterBean();
		if(registerBean.getStep()==1){
			if(StringUtil.isNullOrEmpty(registerBean.getPhone())){
				iRegisterView.showMessage("手机号不能为空");
				return;
			}
			if(StringUtil.isNullOrEmpty(registerBean.getCaptcha())){
				iRegisterView.showMessage("验证码不能为空");
				return;
			}
			if(!ValidateUtil.isNumber(registerBean.getPhone()) || registerBean.getPhone().length()!=11){//手机号
				iRegisterView.showMessage("手机号输入有误");
				return;
			}
			if(!ValidateUtil.isNumber(registerBean.getCaptcha()) || registerBean.getCaptcha().length()!=4){//验证码
				iRegisterView.showMessage("验证码输入有误");
				return;
			}
		}else if(registerBean.getStep()==2){
			
		}
		// Shown outside the try here, while register shows it inside; both show it before the
		// request.
		ProgressDialogUtil.showStyle1Progerss(iRegisterView.getContext(), "请稍等...");
		try {
			iModel.request(iRegisterView.getContext(), registerBean, "userforget", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sends the view's synchronize bean without any validation.
	 */
	public void synchronizeTips(Handler mHandler){
		IRegisterView iRegisterView = (IRegisterView) iView;
		SynchronizeBean registerBean = iRegisterView.getSynchronizeBean();
		ProgressDialogUtil.showStyle1Progerss(iRegisterView.getContext(), "请稍等...");
		try {
			iModel.request(iRegisterView.getContext(), registerBean, "synchronizeTips", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void synchronizeIndex(Handler mHandler){
		IRegisterView iRegisterView = (IRegisterView) iView;
		SynchronizeBean registerBean = iRegisterView.getSynchronizeBean();
		// Both the ICF number and the real name must be non-empty; otherwise one combined message
		// is shown and nothing is sent.
		if(StringUtil.isNullOrEmpty(registerBean.getIcfNo())||StringUtil.isNullOrEmpty(registerBean.getName())){
			iRegisterView.showMessage("请填写您的ICF卡号或者真实姓名");
		}else{
			ProgressDialogUtil.showStyle1Progerss(iRegisterView.getContext(), "请稍等...");
			try {
				iModel.request(iRegisterView.getContext(), registerBean, "synchronizeIndex", mHandler);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the view's agree or refuse choice without validation; the view must implement
	 * IInviteFriendView.
	 */
	public void agreeOrRefuse(Handler handler) {
		IInviteFriendView inviteFriendView = (IInviteFriendView) iView;
		AgreeBean agreeBean=inviteFriendView.getAgreeOrRefuse();
		ProgressDialogUtil.showStyle1Progerss(inviteFriendView.getContext(), "请稍等...");
		try {
			iModel.request(inviteFriendView.getContext(), agreeBean, "InviteStatus", handler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the chosen patient type without validation; the view must implement IPatientTypeView.
	 */
	public void setPatientType(Handler handler) {
		IPatientTypeView typeView = (IPatientTypeView) iView;
		PatientTypeBean typeBean=typeView.getPatientTypeBean();
		ProgressDialogUtil.showStyle1Progerss(typeView.getContext(), "请稍等...");
		try {
			iModel.request(typeView.getContext(),typeBean , "PatientType", handler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
}
