/*
 * Requests the disease list by handing the view's DiseaseListRequestBean to the model under the
 * "MicroList" action. The results go to the caller's Handler.
 */
package yzhl.com.hzd.home.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.DiseaseListRequestBean;
import yzhl.com.hzd.home.view.IDiseaseView;

public class DiseasePresenter extends AbsPresenter {

    public DiseasePresenter(IView iView) {
        super(iView);
    }

    public void getDiseaseList(Handler mHandler) {
        // Throws ClassCastException unless the host view implements IDiseaseView.
        IDiseaseView mView = (IDiseaseView) iView;
        DiseaseListRequestBean requestBean = mView.getDiseaseBean();
        try {
            // Reflection failures are only printed, so the caller gets no error signal from this
            // method.
            iModel.request(mView.getContext(), requestBean, "MicroList", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
