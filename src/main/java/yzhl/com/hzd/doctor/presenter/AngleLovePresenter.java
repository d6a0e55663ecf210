/*
 * Presenter that sends nurse-schedule requests for its view. Each method casts the attached view
 * to IAngleLoveView, takes a request bean from it, and passes that bean to iModel.request with an
 * operation name. The reply arrives through the supplied Handler.
 */
package yzhl.com.hzd.doctor.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.doctor.bean.OrderNurseBean;
import yzhl.com.hzd.doctor.bean.PlaneRequestBean;
import yzhl.com.hzd.doctor.view.IAngleLoveView;

/**
 * 角爱行动相关接口
 *
 */
public class AngleLovePresenter extends AbsPresenter {
    public AngleLovePresenter(IView iView) {
        super(iView);
    }

    /**
     * 获取护士排班列表
     *
     * @param handler
     */
    public void getAngleLoveInfo(Handler handler) {
        // The cast throws ClassCastException if the view given to the constructor does not
        // implement IAngleLoveView.
        IAngleLoveView orderView = (IAngleLoveView) iView;
        PlaneRequestBean planeBean = orderView.getPlaneBean();
        try {
            // If request throws NoSuchFieldException or ClassNotFoundException, the error is only
            // printed and the handler gets no message.
            iModel.request(iView.getContext(), planeBean, "NurseSchedulesList", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预约角爱行动护士请求
     *
     * @param handler
     */
    public void orderAngleLoveNurse(Handler handler) {
        IAngleLoveView orderView = (IAngleLoveView) iView;
        OrderNurseBean orderNurseBean = orderView.getOrderNurseBean();
        // Only the booking call shows a progress dialog; the list call does not. This method never
        // dismisses the dialog.
        ProgressDialogUtil.showStyle1Progerss(orderView.getContext(), "正在加载...");
        try {
            iModel.request(orderView.getContext(), orderNurseBean, "NurseSchedulesReservation", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
