/*
 * Presenter for a reservation's detail screen. It casts the attached view to IDoctorDetailView and
 * offers three separate requests: load the details, cancel, and update the status. Each one takes
 * its bean from the view and passes it to iModel.request with a different operation name. Results
 * come back through the given Handler, and reflection-related exceptions from request are only
 * printed.
 */
package yzhl.com.hzd.doctor.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.doctor.bean.CancelOrderRequestBean;
import yzhl.com.hzd.doctor.bean.DoctorDetailRequestBean;
import yzhl.com.hzd.doctor.bean.UpdateStatusBean;
import yzhl.com.hzd.doctor.view.IDoctorDetailView;

/**
 * 预约详情
 */
public class DoctorDetailPresenter extends AbsPresenter {
    public DoctorDetailPresenter(IView iView) {
        super(iView);
    }

    /**
     * 获取预约详情
     */
    public void getTaskBean(Handler handler) {
        IDoctorDetailView detailView = (IDoctorDetailView) iView;
        DoctorDetailRequestBean requestBean = detailView.getTaskIdBean();
        // Only the detail load shows a progress dialog; cancel and update run without one. This
        // method never dismisses the dialog.
        ProgressDialogUtil.showStyle1Progerss(detailView.getContext(), "正在加载...");
        try {
            iModel.request(detailView.getContext(), requestBean, "ReservationInfo", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 取消订单
    public void cancelOrder(Handler handler) {
        IDoctorDetailView cancelView = (IDoctorDetailView) iView;
        // The cancel bean comes from the view at call time, so the view must already hold the
        // reservation's identifying data before this runs.
        CancelOrderRequestBean cancelBean = cancelView.getCancelStatus();
        try {
            iModel.request(cancelView.getContext(), cancelBean, "ReservationCancel", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 更新订单状态
    public void updateOrderStatus(Handler handler) {
        IDoctorDetailView cancelView = (IDoctorDetailView) iView;
        // Like cancel, this reads the view's current update bean. Calling it twice sends whatever
        // status the view holds at each call.
        UpdateStatusBean updateBean = cancelView.getOrderUpdateBean();
        try {
            iModel.request(cancelView.getContext(), updateBean, "ReservationUpdateStatus", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
