/*
 * Gathers the requests behind the diet, sport, slider, doctor-chat and risk screens, each sent
 * through the inherited iModel.request with a string key and a Handler that receives the result.
 * Most methods cast iView to the interface that supplies their request bean, so the view must
 * implement every interface used by the methods it calls. Some methods show a progress dialog and
 * some send a null bean. sportRecordStep instead reads the step count kept in the "state"
 * preferences and uploads it only for today and when non-zero.
 */
package yzhl.com.hzd.diet.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.pub.business.bean.FoodBean;
import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.app.SharedUtil;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.bean.DietRecordBean;
import yzhl.com.hzd.diet.bean.DietSliderBean;
import yzhl.com.hzd.diet.bean.SaveDietBean;
import yzhl.com.hzd.diet.bean.StepBean;
import yzhl.com.hzd.diet.view.IDietSaveView;
import yzhl.com.hzd.diet.view.IDietView;
import yzhl.com.hzd.diet.view.ISliderView;
import yzhl.com.hzd.doctor.bean.RongImTokenBean;
import yzhl.com.hzd.doctor.view.IRongImTokenView;
import yzhl.com.hzd.home.bean.RiskBean;
import yzhl.com.hzd.home.view.IRiskListView;
import yzhl.com.hzd.more.bean.PageBean;

public class DietPresenter extends AbsPresenter {

    public DietPresenter(IView iListView) {
        super(iListView);
    }

    /**
     *有氧运动列表
     */
    public void sportList(final Handler mHandler) {
        // Casts to IDietView, whose PageBean carries the paging for the sportRecordSportLog
        // request; a progress dialog is shown before sending.
        IDietView iDietView = (IDietView) this.iView;
        PageBean pageBean = iDietView.getPageBean();
        ProgressDialogUtil.showStyle1Progerss(iDietView.getContext(),"正在加载...");
        try {
            iModel.request(iDietView.getContext(), pageBean, "sportRecordSportLog",mHandler);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     *  保存步数
     *
     * @param mHandler
     */
    public void sportRecordStep(final Handler mHandler) {
        // Step data is read from the private "state" preferences file: "date" is compared with
        // today and "steps" is the count to upload.
        SharedPreferences sp = iView.getContext().getSharedPreferences("state", Context.MODE_PRIVATE);
        // Today's date as yyyy-MM-dd; the same string is compared with the stored date, sent as
        // sportDate and used as the SharedUtil key for the sport id.
        String dateStr = DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyy-MM-dd");
        String dateStr1 = sp.getString("date","");
        LogUtil.error("sportRecordStep", "recordDate》》》》" + dateStr1);
        LogUtil.error("sportRecordStep", "date》》》》" + dateStr);
        // An empty stored date counts as today, so the count is still uploaded; only a stored date
        // that differs from today resets the state, and then nothing is sent on this call.
        if(!StringUtil.isNullOrEmpty(dateStr1) && !dateStr.equals(dateStr1)){
            LogUtil.error("sportRecordStep","记录日期和当前日期不同步数重置为0");
            // Under the SharedPreferences.Editor contract clear() is applied before the put
            // regardless of call order, so after commit the file holds only steps = 0 and the
            // stored date is gone.
            sp.edit().putInt("steps", 0).clear().commit();
        }else {
            int mSteps = sp.getInt("steps", 0);
            // A zero count, including a missing "steps" entry read as the default 0, is never
            // uploaded.
            if (mSteps == 0) {
                LogUtil.error("sportRecordStep", "步数为0不上传");
            } else
            {
                StepBean stepBean = new StepBean();
                // The sport id is stored in SharedUtil under today's date string and converted
                // with NumberUtils.toSmallInteger; for example 3500 stored steps are sent with
                // today's date and that id.
                String sportId = SharedUtil.getString(iView.getContext(), dateStr);

                stepBean.setSportDate(dateStr);
                stepBean.setSportId(NumberUtils.toSmallInteger(sportId));
                stepBean.setStepNum(mSteps);
                try {
                    // No progress dialog is shown for this upload, and the view is used only for
                    // its Context, so no view interface cast is needed.
                    iModel.request(iView.getContext(), stepBean, "sportRecordStep", mHandler);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 日常饮食记录列表
     */
    public void dietRecordList(final Handler mHandler) {
        // Uses the same IDietView PageBean as sportList but with key dietRecordList and without a
        // progress dialog.
        IDietView iDietView = (IDietView) this.iView;
        PageBean pageBean = iDietView.getPageBean();
        try {
            iModel.request(iDietView.getContext(), pageBean, "dietRecordList",mHandler);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 食物详情
     */
    public void foodDetail(final Handler mHandler) {
        IDietView iDietView = (IDietView) this.iView;
        FoodBean foodBean = iDietView.getFoodBean();
        // Uses the default progress style rather than the style 1 dialog used by the other
        // methods.
        ProgressDialogUtil.showDefaultProgerss(iDietView.getContext(),"正在加载");
        try {
            iModel.request(iDietView.getContext(), foodBean, "foodDetail", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 日常饮食提交
     * @param mHandler
     */
    public void dietRecordAdd(final Handler mHandler) {
        IDietView iDietView = (IDietView) this.iView;
        DietRecordBean dietBean = iDietView.getDietRecordBean();
        // Validation runs before the dialog so a rejected record shows only a message: an empty or
        // null meal time stops here first, then a null or empty food list.
        if(StringUtil.isNullOrEmpty(dietBean.getMealTime())){
            iDietView.showMessage("请选择用餐点");
            return;
        }
        if(dietBean.getFood()==null||dietBean.getFood().isEmpty()){
            iDietView.showMessage("请添加食物");
            return;
        }
        // Reached only when both checks pass, for example a meal time chosen and one food added.
        ProgressDialogUtil.showStyle1Progerss(iDietView.getContext(), "正在加载...");
        try {
            iModel.request(iDietView.getContext(), dietBean, "dietRecordAdd", mHandler);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 饮食记录保存
     * @param mHandler
     */
    public void dietRecordSave(final Handler mHandler) {
        // Requires an IDietSaveView, a separate interface from IDietView; its SaveDietBean is sent
        // under key dietRecordSave.
        IDietSaveView dietSaveView = (IDietSaveView) this.iView;
        SaveDietBean saveDietBean = dietSaveView.getSaveBean();
        ProgressDialogUtil.showStyle1Progerss(dietSaveView.getContext(), "正在加载...");
        try {
            iModel.request(dietSaveView.getContext(), saveDietBean, "dietRecordSave",mHandler);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * 滑动页面
     */
    public void sliderList(final Handler mHandler) {
        // sliderList, sliderDoctorList and getMessage all send the same DietSliderBean from
        // ISliderView, differing only in key: sliderList, doctorList and MessageList; none shows a
        // progress dialog.
        ISliderView iSlierView = (ISliderView) iView;
        DietSliderBean dietSliderBean = iSlierView.getSliderBean();
        Context context = iSlierView.getContext();
        try {
            iModel.request(context, dietSliderBean, "sliderList",mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 医生列表
     * @param mHandler
     */
    public void sliderDoctorList(final Handler mHandler) {
        ISliderView iSlierView = (ISliderView) iView;
        DietSliderBean dietSliderBean = iSlierView.getSliderBean();
        Context context = iSlierView.getContext();
        try {
            iModel.request(context, dietSliderBean, "doctorList", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 运动卡路里
     * @param mHandler
     */
    public void sportRecordCalorie(final Handler mHandler) {
        Context context = iView.getContext();
        try {
            // No bean is built and null is passed, so nothing from the view goes with the request;
            // danceHealthDetail, getPattentType, getRongInfoList and getDietRecord send null the
            // same way.
            iModel.request(context, null, "sportRecordCalorie",mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳舞健康详情
     * @param mHandler
     */
    public void danceHealthDetail(final Handler mHandler) {
        Context context = iView.getContext();
        try {
            iModel.request(context, null, "danceHealthDetail",mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 留言
     * @param mHandler
     */
    public void getMessage(final Handler mHandler) {
        // getMessage reads its bean through the ISliderView cast but takes the Context straight
        // from iView.
        ISliderView beanIView = (ISliderView) iView;
        Context context = iView.getContext();
        try {
            iModel.request(context, beanIView.getSliderBean(), "MessageList",mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 患者类型检查
     * @param mHandler
     */
    public void getPattentType(final Handler mHandler) {
        Context context = iView.getContext();
        try {
            iModel.request(context, null, "PatientCheck",mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取融云的token
     */
    public void getRongIMtoken(final Handler mhandler){
        // Requires an IRongImTokenView supplying the RongImTokenBean sent under key
        // RongCloudIndexToken.
        IRongImTokenView rongImTokenView= (IRongImTokenView)iView;
        RongImTokenBean riBean=rongImTokenView.getRongImtoken();
        Context context=rongImTokenView.getContext();
        try {
            iModel.request(context,riBean,"RongCloudIndexToken",mhandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 融云医生列表
     * @param mhandler
     */
    public void getRongInfoList(Handler mhandler){
        Context context =iView.getContext();
        try {
            iModel.request(context,null,"RongCloudDoctorList",mhandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }



    /**
     * 上传饮食记录
     * @param dietHandler
     */
    public void getDietRecord(Handler dietHandler) {
        Context context =iView.getContext();
        // Shows a progress dialog before the dietRecord request, which carries no bean.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在上传....");
        try {
            iModel.request(context, null, "dietRecord", dietHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 医学评定
     * @param riskListHandler
     */
    public void getRiskList(Handler riskListHandler) {
        // Requires an IRiskListView; its RiskBean goes out under key ApiRiskList after a progress
        // dialog.
        IRiskListView riListView=(IRiskListView)iView;
        RiskBean riskBean=riListView.getRiskBean();
        ProgressDialogUtil.showStyle1Progerss(riListView.getContext(),"正在加载....");
        try {
            iModel.request(riListView.getContext(), riskBean, "ApiRiskList", riskListHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }



}
