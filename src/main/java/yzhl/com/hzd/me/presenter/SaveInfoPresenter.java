/*
 * Presenter that saves edited basic info. It reads the SaveUserInfoBean from a view implementing
 * ISaveInfoView, shows a loading dialog, and sends the bean under "PatientEdit".
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.me.ISaveInfoView;
import yzhl.com.hzd.me.bean.SaveUserInfoBean;

/**
 * <p>
 * Title:SaveInfoPresenter.java
 * </p>
 * <p>
 * Description:保存修改后的基本信息
 * </p>
 */
public class SaveInfoPresenter extends AbsPresenter {

	public SaveInfoPresenter(IView iView) {
		super(iView);
	}

	public void saveUserInfo(Handler mHandler) {
		ISaveInfoView mSaveInforView = (ISaveInfoView) super.iView;
		SaveUserInfoBean mSaveUserInfoBean = mSaveInforView.getUserInfoBean();
		
		ProgressDialogUtil.showStyle1Progerss(mSaveInforView.getContext(), "正在加载...");
		try {
			// No field is checked before sending, unlike the phone and password presenters.
			// Reflection exceptions are printed and the method returns normally.
			iModel.request(mSaveInforView.getContext(),
					mSaveUserInfoBean, "PatientEdit", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

}
