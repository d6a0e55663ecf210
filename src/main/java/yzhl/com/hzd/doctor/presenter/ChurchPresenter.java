/*
 * Presenter for the registration and info requests. Both methods show a "submitting" progress
 * dialog first, then call iModel.request with an operation name. The Handler receives the result,
 * and neither method dismisses the dialog.
 */
package yzhl.com.hzd.doctor.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.doctor.bean.ChurchOrderRequestBean;
import yzhl.com.hzd.doctor.view.IChurchOrderView;

/**
 * 天使基金相关接口
 *
 */
public class ChurchPresenter extends AbsPresenter {
    public ChurchPresenter(IView iView) {
        super(iView);
    }

    /**
     * 预约天使基金
     *
     * @param handler
     */
    public void getChurchOrder(Handler handler) {
        // The dialog is shown before the cast and the bean lookup, so it is already visible even
        // if either of them throws.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在提交...");
        IChurchOrderView orderView = (IChurchOrderView) iView;
        ChurchOrderRequestBean orderBean = orderView.getChurchOrderBean();
        try {
            iModel.request(orderView.getContext(), orderBean, "ChurchRegister", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 天使基金信息
     *
     * @param handler
     */
    public void getChurchInfo(Handler handler) {
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在提交...");
        try {
            // Passes null as the bean, so this call sends no request object of its own, only the
            // operation name.
            iModel.request(iView.getContext(), null, "ChurchInfo", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
