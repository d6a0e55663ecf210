/*
 * Presenter that takes beans from the view and passes them to the inherited model with a request
 * name, so each public method maps to one named request whose reply goes to the caller's Handler.
 * Only record checks its input first, stopping at the first gap with a message instead of sending.
 * Submitting, deleting and the sport log call show a progress dialog before sending; list and
 * chart loads do not. NoSuchFieldException and ClassNotFoundException from the model are caught
 * and printed, so these methods never throw them.
 */
package yzhl.com.hzd.more.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.more.bean.HistoryBean;
import yzhl.com.hzd.more.bean.MoreBean;
import yzhl.com.hzd.more.bean.PageBean;
import yzhl.com.hzd.more.view.IMoreView;

/**
 * 功能：我的Presenter
 */
public class MorePresenter extends AbsPresenter {

    /**
     * The view passed here must implement IMoreView, since every request method casts it to that
     * type.
     */
    public MorePresenter(IView iView) {
        super(iView);
    }



    /**
     *
     * 功能：校验并提交健康记录
     */
    public void record(Handler handler){
        IMoreView iMoreView=(IMoreView)iView;
        MoreBean moreBean=iMoreView.getMoreBean();

        // A null or empty date blocks every record type, before any type-specific check runs.
        if(StringUtil.isNullOrEmpty(moreBean.getRecordDate())){
            iMoreView.showMessage("请填写日期");
            return;
        }
        // A value of 0 counts as not filled in, so a reading of exactly zero cannot be submitted;
        // types outside 1 to 6 skip validation and go straight to submission.
        switch (moreBean.getRecordType()) {
            //1 血压
            case 1:
                if(moreBean.getSbp()==0 || moreBean.getDbp()==0 ){
                    iMoreView.showMessage("请填写血压");
                    return;
                }
                // Only a strictly lower systolic value is rejected: 120/80 passes, 120/120 passes,
                // 80/120 shows the message.
                if(moreBean.getSbp()<moreBean.getDbp()){
                    iMoreView.showMessage("收缩压不能低于舒张压");
                    return;
                }
                break;
            //2 身高体重
            case 2:
                // Either height or weight at 0 stops the submission with one shared message.
                if(moreBean.getHeight()==0 || moreBean.getWeight()==0 ){
                    iMoreView.showMessage("请填写身高体重");
                    return;
                }
                break;
            //3 血脂
            case 3:
                // The four lipid values are checked in a fixed order, so the user sees only the
                // first missing one; with Tg and Ldl both 0, only the Tg message appears.
                if(moreBean.getTcho()==0){
                    iMoreView.showMessage("请填写总胆固醇");
                    return;
                }
                if(moreBean.getTg()==0){
                    iMoreView.showMessage("请填写甘油三酯");
                    return;
                }
                if(moreBean.getHdl()==0){
                    iMoreView.showMessage("请填写高密度脂蛋白胆固醇");
                    return;
                }
                if(moreBean.getLdl()==0){
                    iMoreView.showMessage("请填写低密度脂蛋白胆固醇");
                    return;
                }
                break;
            //4 糖化血红蛋白
            case 4:
                if(moreBean.getHba1c()==0){
                    iMoreView.showMessage("请填写糖化血红蛋白");
                    return;
                }
                break;
            //5 微量白蛋白
            case 5:
                if(moreBean.getAib()==0){
                    iMoreView.showMessage("请填写尿白蛋白");
                    return;
                }
                break;
            //6 血清肌酐
            case 6:
                if(moreBean.getScr()==0){
                    iMoreView.showMessage("请填写血清肌酐");
                    return;
                }
                break;
            default:
                break;
        }

        // The dialog is shown only after all checks pass, so a rejected form never opens it; this
        // method does not dismiss it.
        ProgressDialogUtil.showStyle1Progerss(iMoreView.getContext(),"正在提交...");
        try {
            // The edit flag picks "recordEdit" over "record"; the same bean is sent either way.
            if(moreBean.isEdit()){
                iModel.request(iMoreView.getContext(), moreBean, "recordEdit", handler);
            }else{
                iModel.request(iMoreView.getContext(), moreBean, "record", handler);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * 功能：获取记录列表
     */
    public void recordList(Handler handler){
        // Sends the view's HistoryBean as "recordList" without a dialog.
        IMoreView iMoreView=(IMoreView)iView;
        HistoryBean historyBean=iMoreView.getHistoryBean();
        try {
            iModel.request(iMoreView.getContext(), historyBean, "recordList", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same bean and flow as recordList, under the "recordList_Pic" request name.
     */
    public void recordPicList(Handler handler){
        IMoreView iMoreView=(IMoreView)iView;
        HistoryBean historyBean=iMoreView.getHistoryBean();
        try {
            iModel.request(iMoreView.getContext(), historyBean, "recordList_Pic", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * 功能：获取记录图表数据
     */
    public void dailyRecordChart(Handler handler){
        // Reuses the HistoryBean the list calls send, under "DailyRecordChart", without a dialog.
        IMoreView iMoreView=(IMoreView)iView;
        HistoryBean historyBean=iMoreView.getHistoryBean();
        try {
            iModel.request(iMoreView.getContext(), historyBean, "DailyRecordChart", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 功能：删除记录
     */
    public void deleteRecord(Handler handler){
        IMoreView iMoreView=(IMoreView)iView;
        HistoryBean historyBean=iMoreView.getHistoryBean();
        // Unlike the list loads, deletion shows a loading dialog before sending the HistoryBean as
        // "recordDel".
        ProgressDialogUtil.showStyle1Progerss(iMoreView.getContext(),"正在加载...");
        try {
            iModel.request(iMoreView.getContext(), historyBean, "recordDel", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void deleteRecord11(Handler handler){
        IMoreView iMoreView=(IMoreView)iView;
        // Ignores the view's beans and builds a fresh PageBean, so this call always sends page 0
        // to "sportRecordSportLog".
        PageBean pageBean=new PageBean();
        pageBean.setPage(0);
        ProgressDialogUtil.showStyle1Progerss(iMoreView.getContext(),"正在加载...");
        try {
            iModel.request(iMoreView.getContext(), pageBean, "sportRecordSportLog", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }



}
