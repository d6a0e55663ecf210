/*
 * Drives the sport record and sport plan screens. Each public method takes its request data from
 * the attached view, shows a progress dialog, and passes a bean, an action string and the caller's
 * Handler to iModel.request. The view given to the constructor must implement the interface a
 * method casts to. Record add, info, delete, edit and weight need ISportView, saveSportDetail
 * needs ISportResultView, the other plan and library calls need ISportFollowMeView, and
 * getTodaySportDetail needs none. addSport and sportRecordEdit check the SportReqBean first and
 * stop with a message at the first failed check. In every method, NoSuchFieldException and
 * ClassNotFoundException from request are caught and only printed.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.bean.AddsportWeightBean;
import yzhl.com.hzd.diet.bean.SportFollowMeReqBean;
import yzhl.com.hzd.diet.bean.SportInfoReqBean;
import yzhl.com.hzd.diet.bean.SportReqBean;
import yzhl.com.hzd.diet.bean.SportResultBean;
import yzhl.com.hzd.diet.view.ISportFollowMeView;
import yzhl.com.hzd.diet.view.ISportResultView;
import yzhl.com.hzd.diet.view.ISportView;

/**
 * Declares no fields of its own; iView and iModel are used unqualified and come from AbsPresenter.
 */
public class SportPresenter extends AbsPresenter {

    public SportPresenter(IView iView) {
        super(iView);
    }

    /** 新增运动记录 */
    public void addSport(Handler handler) {
        // The cast throws ClassCastException if the view does not implement ISportView.
        ISportView moreView = (ISportView) iView;
        SportReqBean reqBean = moreView.getSportReqBean();

        // Checks run in a fixed order and the first failure wins. For example, a bean with a date
        // but sportType 0 shows only the sport-type prompt and returns before any dialog or
        // request.
        if (StringUtil.isNullOrEmpty(reqBean.getSportDate())) {
            moreView.showMessage("请选择运动时间");
            return;
        }
        // Zero counts as not selected for sport type, minutes and feel, so a chosen value must be
        // nonzero.
        if (reqBean.getSportType() == 0) {
            moreView.showMessage("请选择运动类型");
            return;
        }
        if (reqBean.getSportMin() == 0) {
            moreView.showMessage("请选择运动时长");
            return;
        }
        // Calorie is compared as a float against exactly zero, so getCalorie must not return null
        // or floatValue throws. A zero result is reported to the user as a missing body weight.
        if (reqBean.getCalorie().floatValue() == 0.0F) {
            moreView.showMessage("消耗热量为0，请确认您填写了体重");
            return;
        }
        if (reqBean.getFeel() == 0) {
            moreView.showMessage("请选择运动后感觉");
            return;
        }
        // The dialog appears only after every check passes; the request then goes out under the
        // action sportRecordAdd.
        ProgressDialogUtil.showStyle1Progerss(moreView.getContext(),"正在提交...");
        try {
            iModel.request(moreView.getContext(),reqBean,"sportRecordAdd", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * 已录入运动数据详情
     */
    public void sportRecordInfo(Handler handler) {
        ISportView moreView = (ISportView) iView;
        // Only the record id from the view is sent. It goes into a new SportInfoReqBean, not the
        // view's SportReqBean.
        int sportId = moreView.getSportId();
        SportInfoReqBean reqBean = new SportInfoReqBean();
        reqBean.setSportId(sportId);
        ProgressDialogUtil.showStyle1Progerss(moreView.getContext(),"正在加载...");
        try {
            iModel.request(moreView.getContext(),reqBean,"sportRecordInfo", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 已录入运动数据删除
     */
    public void sportRecordDelete(Handler handler) {
        ISportView moreView = (ISportView) iView;
        // This builds the same id-only bean as sportRecordInfo; the id is sent as the view returns
        // it, including 0.
        int sportId = moreView.getSportId();
        SportInfoReqBean reqBean = new SportInfoReqBean();
        reqBean.setSportId(sportId);
        ProgressDialogUtil.showStyle1Progerss(moreView.getContext(),"正在提交...");
        try {
            iModel.request(moreView.getContext(),reqBean,"sportRecordDelete", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 修改运动记录
     */
    public void sportRecordEdit(Handler handler) {
        ISportView moreView = (ISportView) iView;
        SportReqBean reqBean = moreView.getSportReqBean();

        // These are the same checks as addSport, in the same order, except feel, which is not
        // required when editing.
        if (StringUtil.isNullOrEmpty(reqBean.getSportDate())) {
            moreView.showMessage("请选择运动时间");
            return;
        }
        if (reqBean.getSportType() == 0) {
            moreView.showMessage("请选择运动类型");
            return;
        }

        if (reqBean.getSportMin() == 0) {
            moreView.showMessage("请选择运动时长");
            return;
        }
        if (reqBean.getCalorie().floatValue() == 0.0F) {
            moreView.showMessage("消耗热量为0，请确认您填写了体重");
            return;
        }


        // An edit that passes the checks sends the whole SportReqBean under sportRecordEdit.
        ProgressDialogUtil.showStyle1Progerss(moreView.getContext(),"正在提交...");
        try {
            iModel.request(moreView.getContext(),reqBean,"sportRecordEdit", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }





    /**
     * 体重写入请求
     */
    public void sportWeight(Handler handler) {
        ISportView moreView = (ISportView) iView;
        // The view's AddsportWeightBean is sent as it is under PatientWeight, with no checks.
        AddsportWeightBean reqBean = moreView.getWeightBean();
        ProgressDialogUtil.showStyle1Progerss(moreView.getContext(),"正在提交...");
        try {
            iModel.request(moreView.getContext(),reqBean,"PatientWeight", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 今日运动详情
     * */
    public void getTodaySportDetail(Handler handler){
        // A null bean is passed, so this call does no cast and works with any IView.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载...");
        try {
            iModel.request(iView.getContext(),null,"ConcomitantSportIndex", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取套餐列表
     * */
    public void getSportWeekPlan(Handler handler){
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载...");
        // From here to deleteSelfSport, each method except saveSportDetail casts to
        // ISportFollowMeView and reuses the one SportFollowMeReqBean it supplies. Within this
        // class only the action string tells these calls apart, so the view must fill the bean for
        // the call being made.
        ISportFollowMeView mView = (ISportFollowMeView) iView;
        SportFollowMeReqBean mBean = mView.getSportFollowMeReqBean();
        try {
            iModel.request(iView.getContext(), mBean, "ConcomitantSportWeekPlan", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 运动库列表
     * */
    public void getSportLibrary(Handler handler){
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载...");
        ISportFollowMeView mView = (ISportFollowMeView) iView;
        SportFollowMeReqBean mBean = mView.getSportFollowMeReqBean();
        try {
            iModel.request(iView.getContext(), mBean, "ConcomitantSportSportDepot", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义运动列表
     * */
    public void getSportWeekPlanSelf(Handler handler){
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载...");
        ISportFollowMeView mView = (ISportFollowMeView) iView;
        SportFollowMeReqBean mBean = mView.getSportFollowMeReqBean();
        try {
            iModel.request(iView.getContext(), mBean, "ConcomitantSportOneselfList", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 运动详情
     * */
    public void getSportDetail(Handler handler){
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载...");
        ISportFollowMeView mView = (ISportFollowMeView) iView;
        SportFollowMeReqBean mBean = mView.getSportFollowMeReqBean();
        try {
            iModel.request(iView.getContext(), mBean, "ConcomitantSportSportDetail", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 运动上传详情
     * */
    public void saveSportDetail(Handler handler){
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在上传...");
        // Only this method needs ISportResultView; it uploads the view's SportResultBean.
        ISportResultView mView = (ISportResultView) iView;
        SportResultBean mBean = mView.getSportResultBean();
        try {
            iModel.request(iView.getContext(), mBean, "ConcomitantSportSportSave", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新建自定义运动
     * */
    public void addSelfSport(Handler handler){
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在上传...");
        ISportFollowMeView mView = (ISportFollowMeView) iView;
        SportFollowMeReqBean mBean = mView.getSportFollowMeReqBean();
        try {
            iModel.request(iView.getContext(), mBean, "ConcomitantSportSelfSave", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除自定义运动
     * */
    public void deleteSelfSport(Handler handler){
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在上传...");
        // Deletion uses the same bean getter as creation, so which self-defined sport is removed
        // depends on what the view put into that bean.
        ISportFollowMeView mView = (ISportFollowMeView) iView;
        SportFollowMeReqBean mBean = mView.getSportFollowMeReqBean();
        try {
            iModel.request(iView.getContext(), mBean, "ConcomitantSportDelete", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
