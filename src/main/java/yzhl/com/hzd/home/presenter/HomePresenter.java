/*
 * Sends the device push token to the server as the "PatientToken" action, with the PushBean taken
 * from the host view. Both methods send the same request and differ only in which view interface
 * they cast to: IHomeView or IRegisterView.
 */
package yzhl.com.hzd.home.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.PushBean;
import yzhl.com.hzd.home.view.IHomeView;
import yzhl.com.hzd.login.view.IRegisterView;

public class HomePresenter extends AbsPresenter {
    public HomePresenter(IView iView) {
        super(iView);
    }

    public void uploadPushToken(Handler mHandler) {
        // Throws ClassCastException when called from a view that implements only IRegisterView.
        IHomeView mView = (IHomeView) iView;
        PushBean bean = mView.getPushBean();
        try {
            iModel.request(mView.getContext(), bean, "PatientToken", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }



    public void uploadPushTokenRegister(Handler mHandler) {
        // Needed because the register screen supplies its PushBean through IRegisterView, not
        // IHomeView.
        IRegisterView mView = (IRegisterView) iView;
        PushBean bean = mView.getPushBean();
        try {
            iModel.request(mView.getContext(), bean, "PatientToken", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
