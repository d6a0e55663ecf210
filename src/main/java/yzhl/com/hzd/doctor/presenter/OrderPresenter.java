/*
 * Sends order and after-sales requests from the order screens through the inherited model. Each
 * method casts iView to a screen interface, reads a request bean, opens a loading dialog and calls
 * iModel.request with iView's context, the bean, a key string and the caller's Handler. Five of
 * the nine methods read the same OrderQuiteBean from IOrderQuiteView and differ only in the key.
 * That one screen bean therefore drives the detail, cancel, delete, reschedule and after-sale
 * lookup requests. The checked exceptions that request declares are caught and printed, and the
 * method then returns.
 */
package yzhl.com.hzd.doctor.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.doctor.bean.AfterSaleApplyBean;
import yzhl.com.hzd.doctor.bean.AfterSaleListRequestBean;
import yzhl.com.hzd.doctor.bean.AfterSaleOrderBean;
import yzhl.com.hzd.doctor.bean.DoctorSystemPushBean;
import yzhl.com.hzd.doctor.bean.OrderQuiteBean;
import yzhl.com.hzd.doctor.view.IAfterSaleApplyView;
import yzhl.com.hzd.doctor.view.IAfterSaleListView;
import yzhl.com.hzd.doctor.view.IAfterSaleServiceView;
import yzhl.com.hzd.doctor.view.IDoctorInfoView;
import yzhl.com.hzd.doctor.view.IOrderQuiteView;

/**
 * Desc 订单Presenter
 */
public class OrderPresenter extends AbsPresenter {

    /**
     * The view must implement each interface that the caller's methods cast iView to; otherwise
     * that method throws ClassCastException.
     */
    public OrderPresenter(IView iView) {
        super(iView);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(Handler handler) {

        IOrderQuiteView mView = (IOrderQuiteView) iView;
        OrderQuiteBean mBean =mView.getOrderQuite();
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载...");
        try {
            // iView.getContext() and mView.getContext() are the same object, since mView is iView
            // cast.
            iModel.request(iView.getContext(),mBean,"orderDetailIndex",handler);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     */
    public void cancleOrder(Handler handler) {

        IOrderQuiteView mView = (IOrderQuiteView) iView;
        OrderQuiteBean mBean =mView.getOrderQuite();
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载...");
        try {
            // Sends OrderQuiteBean under the key that MyDoctorPresenter.getEndService uses with a
            // CancelServiceBean.
            iModel.request(iView.getContext(),mBean,"orderCancelIndex",handler);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * 删除订单
     */
    public void deleteOrder(Handler handler) {
        IOrderQuiteView mView = (IOrderQuiteView) iView;
        OrderQuiteBean mBean = mView.getOrderQuite();
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        try {
            // The delete request reuses the same OrderQuiteBean as the detail and cancel requests.
            iModel.request(iView.getContext(), mBean, "orderDeleteIndex", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改预约订单时间
     */
    public void changeOrderTime(Handler handler) {
        IOrderQuiteView mView = (IOrderQuiteView) iView;
        OrderQuiteBean mBean = mView.getOrderQuite();
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        try {
            // The new time must already be in the view's OrderQuiteBean before this is called,
            // because the bean is read here unchanged.
            iModel.request(iView.getContext(), mBean, "ReservationUpdateTime", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提醒医生接单
     */
    public void remindDoctor(Handler handler) {

        IDoctorInfoView mView = (IDoctorInfoView) iView;
        DoctorSystemPushBean mBean = mView.getDoctorSystemPushBean();
        // The only method here with a different loading message. It uses the same key as
        // MyDoctorPresenter.getDoctorSystemPush, which shows no dialog.
        ProgressDialogUtil.showStyle1Progerss(mView.getContext(),"正在通知....");
        try {
            iModel.request(mView.getContext(), mBean, "DoctorSystemPushPush", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请售后
     */
    public void afterSalesApply(Handler handler) {
        IOrderQuiteView mView = (IOrderQuiteView) iView;
        OrderQuiteBean mBean = mView.getOrderQuite();
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        try {
            // Despite the method name, this sends the shared OrderQuiteBean under a detail key.
            // The actual submission goes through toApplyAfterSale.
            iModel.request(iView.getContext(), mBean, "orderAfterSaleApplyDetail", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 售后订单提交申请/修改申请
     */
    public void toApplyAfterSale(Handler handler) {

        IAfterSaleApplyView mView = (IAfterSaleApplyView) iView;
        // The same method serves both a new application and an edit. Which one is sent depends
        // only on the bean's contents.
        AfterSaleApplyBean mBean = mView.getAfterSaleApplyBean();
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        try {
            iModel.request(iView.getContext(), mBean, "orderAfterSaleApply", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取售后订单列表
     */
    public void getAfterSaleList(Handler handler) {
        IAfterSaleListView mView = (IAfterSaleListView) iView;
        // The list request bean comes from IAfterSaleListView, the only caller interface of this
        // request.
        AfterSaleListRequestBean mBean = mView.getAfterSaleListRequestBean();
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        try {
            iModel.request(iView.getContext(), mBean, "orderAfterSaleList", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 售后订单留言
     */
    public void orderAfterSaleAppeal(Handler handler) {
        IAfterSaleServiceView mView = (IAfterSaleServiceView) iView;
        // The message bean comes from IAfterSaleServiceView. As elsewhere, the dialog opens after
        // the bean is read.
        AfterSaleOrderBean mBean = mView.getAfterSaleOrderBean();
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        try {
            iModel.request(iView.getContext(), mBean, "orderAfterSaleAppeal", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
