/*
 * Turns actions on the doctor, order, payment, review and chat screens into model requests. Each
 * method casts the inherited iView to the screen interface it needs and usually reads a request
 * bean from it. Some methods open a loading dialog first. Each then calls iModel.request with the
 * view's context, the bean (or null), a string key and the caller's Handler. Every method returns
 * void and passes the Handler on unchanged. The two checked exceptions that request declares are
 * caught and printed, so a failed call returns quietly to the caller.
 */
package yzhl.com.hzd.doctor.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.doctor.bean.CancelServiceBean;
import yzhl.com.hzd.doctor.bean.CancelTaskBean;
import yzhl.com.hzd.doctor.bean.DoctorBean;
import yzhl.com.hzd.doctor.bean.DoctorDissBean;
import yzhl.com.hzd.doctor.bean.DoctorOrderBean;
import yzhl.com.hzd.doctor.bean.DoctorSystemPushBean;
import yzhl.com.hzd.doctor.bean.DoctordetailBean;
import yzhl.com.hzd.doctor.bean.GetMessNumBean;
import yzhl.com.hzd.doctor.bean.JudgeBean;
import yzhl.com.hzd.doctor.bean.OrderInfoBean;
import yzhl.com.hzd.doctor.bean.OrderQuiteBean;
import yzhl.com.hzd.doctor.bean.PayBalanceBean;
import yzhl.com.hzd.doctor.bean.PayInfoBean;
import yzhl.com.hzd.doctor.bean.PayInfoSaveBean;
import yzhl.com.hzd.doctor.bean.PaySuccessBean;
import yzhl.com.hzd.doctor.bean.PhonePayBean;
import yzhl.com.hzd.doctor.bean.RewardBean;
import yzhl.com.hzd.doctor.bean.RongImInfoBean;
import yzhl.com.hzd.doctor.bean.Servicebean;
import yzhl.com.hzd.doctor.view.ICancelServiceView;
import yzhl.com.hzd.doctor.view.IDoctorInfoView;
import yzhl.com.hzd.doctor.view.IDoctorListView;
import yzhl.com.hzd.doctor.view.IGetPayBackView;
import yzhl.com.hzd.doctor.view.IOrderDetailView;
import yzhl.com.hzd.doctor.view.IOrderInfoView;
import yzhl.com.hzd.doctor.view.IOrderQuiteView;
import yzhl.com.hzd.doctor.view.IPayBalanceResultView;
import yzhl.com.hzd.doctor.view.IPayInfoView;
import yzhl.com.hzd.doctor.view.IPayOrderIdView;
import yzhl.com.hzd.doctor.view.IRewardView;
import yzhl.com.hzd.doctor.view.IRongImInfoView;
import yzhl.com.hzd.doctor.view.IRongImMessView;
import yzhl.com.hzd.doctor.view.IServiceView;
import yzhl.com.hzd.doctor.view.ISubMitDissView;
import yzhl.com.hzd.doctor.view.IUserSaveView;

public class MyDoctorPresenter extends AbsPresenter {
    /**
     * Methods below cast the inherited iView to a screen-specific interface, so the view passed
     * here must implement every interface the caller's methods use, or that method throws
     * ClassCastException.
     */
    public MyDoctorPresenter(IView iView) {
        super(iView);
    }

    /**
     * 获取医院列表
     */
    public void getHospitalList(Handler handler) {
        // The cast fails fast with ClassCastException for a view that is not a doctor-list screen,
        // even though only getContext is used here.
        IDoctorListView doctorView=(IDoctorListView)iView;
        try {
            // No bean is passed, so this request differs from the others only by its key.
            iModel.request(doctorView.getContext(), null,
                    "HotlineHospitalList",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取医生列表
     */
    public void getMyDoctorList(Handler handler) {
        IDoctorListView doctorView=(IDoctorListView)iView;
        // The page bean is read from the view at call time, so the view's current state is what
        // gets sent.
        DoctorBean doctorPage=doctorView.getDoctorPage();
        try {
            iModel.request(doctorView.getContext(), doctorPage,
                    "HotlineDoctorList",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取医生详情
     */
    public void getDoctorDetail(Handler handler) {
        IDoctorInfoView doctorView=(IDoctorInfoView)iView;
        // The bean comes from the view, so the detail shown depends on what the view holds when
        // this is called.
        DoctordetailBean doctorId=doctorView.getDoctorId();
        try {
            iModel.request(doctorView.getContext(), doctorId,
                    "DoctorInfo",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(Handler handler) {

        // Opens the loading dialog before the cast and the request; this presenter never dismisses
        // it.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd...");
        IOrderDetailView doctorView=(IOrderDetailView)iView;
        // The bean comes from the same view interface that getCancelTask uses, so one detail
        // screen supplies both beans.
        DoctorOrderBean taskId=doctorView.getOrderBean();
        try {
            iModel.request(doctorView.getContext(), taskId,
                    "TaskDetails",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     *    获取服务列表
     */

    public void getServiceList(Handler handler) {
     IServiceView serviceView=(IServiceView)iView;
        Servicebean serviceBean=serviceView.getServiceBean();
        try {
            // getServiceList and getUnPaidList read the same Servicebean and differ only in the
            // request key.
            iModel.request(serviceView.getContext(), serviceBean,
                    "TaskList1", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取未支付订单
     */

    public void getUnPaidList(Handler handler) {
        IServiceView serviceView=(IServiceView)iView;
        Servicebean servieBean=serviceView.getServiceBean();
        try {
            iModel.request(serviceView.getContext(), servieBean,
                    "TaskList2", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取所有订单
     */
    public void getAllOrder(Handler handler) {
        IServiceView serviceView=(IServiceView)iView;
        Servicebean servieBean=serviceView.getServiceBean();
        // Unlike getOrderDetail, the dialog opens after the bean is read, so a failing cast here
        // leaves no dialog open.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        try{
            iModel.request(serviceView.getContext(),servieBean,"orderListIndex",handler);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }

    }

    /**
     * 取消订单/申请退款
     */
    public void getCancelTask(Handler handler) {
        IOrderDetailView doctorView=(IOrderDetailView)iView;
        // The cancel bean is separate from the order bean that getOrderDetail reads, though both
        // come from IOrderDetailView.
        CancelTaskBean orderBean=doctorView.getCancelBean();
        try {
            iModel.request(doctorView.getContext(), orderBean,
                    "OrderCancel",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提交订单的id
     */
    public void getSubmitId(Handler handler) {
        // The dialog is opened before the cast, as in getPayBalance and getPayInfo.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        IPayOrderIdView orderIdView=(IPayOrderIdView)iView;
        PhonePayBean payBena=orderIdView.getPayPhoneBean();
        try {
            iModel.request(orderIdView.getContext(), payBena,
                    "HotlineOrderCreate",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 余额支付
     */
    public void getPayBalance(Handler handler) {
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        IPayOrderIdView payOrderApi=(IPayOrderIdView)iView;
        // The view is the same IPayOrderIdView as in getSubmitId, but it supplies a PayBalanceBean
        // instead of a PhonePayBean.
        PayBalanceBean payBena=payOrderApi.getPayBalanceBean();
        try {
            iModel.request(payOrderApi.getContext(), payBena,
                    "HotlineBalancePayment",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取支付信息（调起第三方支付）
     */
    public void getPayInfo(Handler handler) {
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        IPayInfoView payOrderApi=(IPayInfoView)iView;
        // The payment bean is sent as is; this method adds nothing to it.
        PayInfoBean payInfoBean=payOrderApi.getPayInfoBean();
        try {
            iModel.request(payOrderApi.getContext(), payInfoBean,
                    "HotlineOrderPaySdk",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取支付回调
     */

    public void getPayBackWx(Handler handler) {
        // getPayBackWx, getPayBackAli and getPayBackUpay send the same PaySuccessBean from
        // IGetPayBackView and differ only in the request key.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        IGetPayBackView payOrderApi=(IGetPayBackView)iView;
        PaySuccessBean backbean=payOrderApi.getBackBean();
        try {
            iModel.request(payOrderApi.getContext(), backbean,
                    "WxPay",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void getPayBackAli(Handler handler) {
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        IGetPayBackView payOrderApi=(IGetPayBackView)iView;
        PaySuccessBean backbean=payOrderApi.getBackBean();
        try {
            iModel.request(payOrderApi.getContext(), backbean,
                    "AliPay",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Here the bean is read before the dialog opens; the other two callback methods open the
     * dialog first.
     */
    public void getPayBackUpay(Handler handler) {
        IGetPayBackView payOrderApi=(IGetPayBackView)iView;
        PaySuccessBean backbean=payOrderApi.getBackBean();
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        try {
            iModel.request(payOrderApi.getContext(), backbean,
                    "Upay",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 余额支付成功后的回调
     */
    public void getPayBalanceResult(Handler handler) {
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        // The bean type matches the one getPayBalance sends, but here it is read through
        // IPayBalanceResultView.
        IPayBalanceResultView payOrderApi=(IPayBalanceResultView)iView;
        PayBalanceBean backbean=payOrderApi.getPayBalanceBean();
        try {
            iModel.request(payOrderApi.getContext(), backbean,
                    "HotlineBalanceSuccess",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 订单退款
     */
    public void getOrderQuite(Handler handler) {

        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        IOrderQuiteView quiteView=(IOrderQuiteView)iView;
        // OrderQuiteBean is also what getHotlineOrderPayDetail sends, so one IOrderQuiteView
        // serves both requests.
        OrderQuiteBean quitebean=quiteView.getOrderQuite();
        try{

            iModel.request(quiteView.getContext(),quitebean,"Orderquit",handler);

        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();

        }
    }
    /**
     * 获取医生评论列表
     */
    public void getDoctorDiss(Handler handler) {
        // No loading dialog is shown for this request.
        IDoctorInfoView doctorInfoView=(IDoctorInfoView)iView;
        DoctorDissBean dissCussBean=doctorInfoView.getDissCussBean();
        try{
            iModel.request(doctorInfoView.getContext(),dissCussBean,"DoctorCommentList",handler);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();

        }
    }

    /**
     * 提交评价
     */
    public void subMitDiss(Handler handler) {
        ISubMitDissView dissView=(ISubMitDissView)iView;
        // dissView and iView are the same object, so taking the context from either gives the same
        // result.
        ProgressDialogUtil.showStyle1Progerss(dissView.getContext(),"正在加载....");
        JudgeBean judgeBena=dissView.getJudgeBena();
        try {
            iModel.request(dissView.getContext(), judgeBena,
                    "TaskComment",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户认证信息
     */
    public void getUserPayInfo(Handler handler){
        // No cast and a null bean, so this works with any IView.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载....");
        try {
            iModel.request(iView.getContext(), null,
                    "patientDetail1",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户信息提交保存
     */
    public void saveUserPayInfo(Handler handler){
        IUserSaveView userSaveView=(IUserSaveView)iView;
        ProgressDialogUtil.showStyle1Progerss(userSaveView.getContext(),"正在加载....");
        // The user info bean is read after the dialog opens, so a failing cast leaves the dialog
        // showing.
        PayInfoSaveBean infoBean=userSaveView.getUserInfoBean();
        try {
            iModel.request(userSaveView.getContext(), infoBean,
                    "PatientEdit1",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
	/**
     * 设置赏金数额
     */
    public void setRewardNumber(Handler handler) {
        IRewardView rewardView=(IRewardView)iView;
        // The bean is read before the dialog, so a ClassCastException here happens before any
        // dialog appears.
        RewardBean rewardBean=rewardView.getRewardBean();
        ProgressDialogUtil.showStyle1Progerss(rewardView.getContext(),"正在加载....");
        try {
            iModel.request(rewardView.getContext(), rewardBean,
                    "RongCloudIndexInfo",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取订单支付确认信息
     */
    public void getOrderInfo(Handler handler) {
        IOrderInfoView orderInfoView=(IOrderInfoView)iView;
        // getHotlineCouponChangeCoupon sends the same OrderInfoBean, but without a loading dialog.
        OrderInfoBean infoBean=orderInfoView.getOrderInfo();
        ProgressDialogUtil.showStyle1Progerss(orderInfoView.getContext(),"正在加载....");
        try {
            iModel.request(orderInfoView.getContext(), infoBean,
                    "OrderInfo", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取融云的医生信息
     */
    public void getRongIMDoctorinfo(Handler handler) {
        IRongImInfoView infoView=(IRongImInfoView)iView;
        // The bean comes from IRongImInfoView; the dialog opens after it is read.
        RongImInfoBean infoBean=infoView.getRongIminfoBena();
        ProgressDialogUtil.showStyle1Progerss(infoView.getContext(),"正在加载....");
        try {
            iModel.request(infoView.getContext(), infoBean,
                    "RongCloudDoctorInfo", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取融云的未读消息数
     */
    public void getRongImMessNum(Handler handler) {

        IRongImMessView msgView=(IRongImMessView)iView;
        // This request also opens a loading dialog.
        GetMessNumBean infoBean=msgView.getMessageNumBean();
        ProgressDialogUtil.showStyle1Progerss(msgView.getContext(),"正在加载....");
        try {
            iModel.request(msgView.getContext(), infoBean,
                    "HotlineConsultNum", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same "orderCancelIndex" key as OrderPresenter.cancleOrder, but sends a
     * CancelServiceBean instead of an OrderQuiteBean.
     */
    public void getEndService(Handler handler) {
        ICancelServiceView canService=(ICancelServiceView)iView;
        CancelServiceBean cancelServiceBean = canService.getCancelServiceBean();
        ProgressDialogUtil.showStyle1Progerss(canService.getContext(),"正在加载....");
        try {
            iModel.request(canService.getContext(), cancelServiceBean,
                    "orderCancelIndex", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提醒医生
     */
    public void getDoctorSystemPush(Handler handler) {
        IDoctorInfoView mView = (IDoctorInfoView) iView;
        // Same key as OrderPresenter.remindDoctor, but this version opens no dialog.
        DoctorSystemPushBean mBean =mView.getDoctorSystemPushBean();
        try {
            iModel.request(mView.getContext(),mBean,"DoctorSystemPushPush",handler);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }
    /**
     * 获取订单支付详情
     */
    public void getHotlineOrderPayDetail(Handler handler){
        IOrderQuiteView mView = (IOrderQuiteView) iView;
        // Sends the same bean as getOrderQuite under a different key, with no dialog.
        OrderQuiteBean mBean = mView.getOrderQuite();
        try {
            iModel.request(mView.getContext(),mBean,"HotlineOrderPayDetail",handler);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }


    }
    /**
     * 更换优惠券
     */
    public void getHotlineCouponChangeCoupon(Handler handler) {
        IOrderInfoView mView = (IOrderInfoView) iView;
        // Reads the same bean as getOrderInfo, so the view's current coupon choice at call time is
        // what goes out.
        OrderInfoBean mBean = mView.getOrderInfo();
        try {
            iModel.request(mView.getContext(),mBean,"HotlineCouponChangeCoupon",handler);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }
}
