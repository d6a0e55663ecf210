/*
 * Presenter that asks the model for the app user's info under the "AppUserInfo" key, sending a
 * null bean and showing no progress dialog.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

public class AppUserInfoPresenter extends AbsPresenter {

	public AppUserInfoPresenter(IView iView) {
		super(iView);
	}
	

	public void getAppUserInfo(Handler mHandler) {
		try {
			iModel.request(iView.getContext(), null, "AppUserInfo", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
