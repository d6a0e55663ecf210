/*
 * Drives the healthy-diet home screen with three requests through iModel. These are the list for
 * the view's HeathFoodBean (foodSportSetList), a parameterless health index (FoodSportSetHealth)
 * and a tip for the view's PromptBean (foodSportSetPrompt). Only the index request shows a
 * progress dialog, and each result comes back through its Handler.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.bean.diet.HeathFoodBean;
import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.bean.PromptBean;
import yzhl.com.hzd.diet.view.IHealthFoodView;

public class HealthFoodPresenter extends AbsPresenter {

    public HealthFoodPresenter(IView iView) {
        super(iView);
    }

    /**
     * 健康饮食首页
     *
     * @param mhandler
     */
    public void getHealthFood(final Handler mhandler) {
        // The cast sits outside the try, so a view lacking IHealthFoodView still throws; inside,
        // any Exception from the request is caught and printed.
        IHealthFoodView healthFoodView = (IHealthFoodView) iView;
        HeathFoodBean healthFoodBean = healthFoodView.getHealthFoodBean();
        try {
            iModel.request(healthFoodView.getContext(), healthFoodBean, "foodSportSetList", mhandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 健康饮食 首页显示指数
     */
    public void getHealthIndex(final Handler mhandler) {
        try {
            // Only this method needs no view interface: it passes null and uses just the Context.
            ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
            iModel.request(iView.getContext(), null, "FoodSportSetHealth", mhandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 健康饮食首页，温馨提示
     *
     * @param mHandler
     */
    public void setHealthPrompt(final Handler mHandler) {

        // Same shape as getHealthFood: the cast is outside the try, and any Exception from the
        // prompt request is caught and printed.
        IHealthFoodView healthFoodView = (IHealthFoodView) iView;
        PromptBean promptBean = healthFoodView.getHealthPromptBean();
        try {
            iModel.request(healthFoodView.getContext(), promptBean, "foodSportSetPrompt", mHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
