/*
 * Sends three server requests for one host view: the reservation list, a status check and a task
 * list. Each hands a bean, or null, to the shared model under its own action name, with results
 * going to the given Handler. The methods cast iView to different interfaces, so the host must
 * implement the interface of each method it calls.
 */
package yzhl.com.hzd.home.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.home.bean.DoctorRequestBean;
import yzhl.com.hzd.home.bean.MyDoctorBean;
import yzhl.com.hzd.home.view.IDoctorOrderView;
import yzhl.com.hzd.home.view.IMyOrderView;

public class DoctorOrderPresenter extends AbsPresenter {

    public DoctorOrderPresenter(IView iView) {
        super(iView);
    }

    public void getOrderList(Handler mHandler) {
        // Fails with ClassCastException unless the view implements IDoctorOrderView.
        IDoctorOrderView mView = (IDoctorOrderView) iView;
        DoctorRequestBean requestBean = mView.getPageBean();
        try {
            iModel.request(mView.getContext(), requestBean, "ReservationList", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    //获取微考核状态
    public void getChurchTaskState(Handler mHandler) {
        // Shows the dialog before the request. Nothing in this class closes it, even when the
        // request throws.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在提交...");
        try {
            // Sends no bean; the action name alone selects the request.
            iModel.request(iView.getContext(), null, "ChurchCheckStatus", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void getDoctorOrder(Handler mHandler) {
        // Needs IMyOrderView, a different interface from getOrderList's.
        IMyOrderView mView = (IMyOrderView) iView;
        MyDoctorBean myDoctorBean = mView.getMyOrderBean();
        try {
            iModel.request(mView.getContext(), myDoctorBean, "TaskList", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
