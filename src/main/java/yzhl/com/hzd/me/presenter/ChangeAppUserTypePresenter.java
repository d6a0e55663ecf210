/*
 * Presenter that sends the view's ChangeAppUserTypeBean to the model under "ChangeAppUserType";
 * the view must implement ChangeAppUserTypeView.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.ChangeAppUserTypeView;
import yzhl.com.hzd.me.bean.ChangeAppUserTypeBean;

public class ChangeAppUserTypePresenter extends AbsPresenter {
	
	public ChangeAppUserTypePresenter(IView iView) {
		super(iView);
	}
	
	public void ToVisitorOrPatient(Handler mHandler) {
		ChangeAppUserTypeView view = (ChangeAppUserTypeView) super.iView;
		ChangeAppUserTypeBean changeAppUserTypeBean = view.getChangeAppUserTypeBean();
		try {
			// No progress dialog or field checks happen here: the bean goes out exactly as the
			// view returns it, and reflection exceptions are only printed.
			iModel.request(view.getContext(), changeAppUserTypeBean, "ChangeAppUserType",
					mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
