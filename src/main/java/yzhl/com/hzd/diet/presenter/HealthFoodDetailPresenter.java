/*
 * Fetches one healthy-diet detail: the view's HealthFoodDetailBean is sent with key
 * foodSportSetFood after a progress dialog, and the response is delivered to the given Handler.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.bean.diet.HealthFoodDetailBean;
import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.view.IHealthFoodDetailView;

public class HealthFoodDetailPresenter extends AbsPresenter {

    public HealthFoodDetailPresenter(IView iView) {
        super(iView);
    }

    /**
     * 健康饮食 饮食详情
     *
     * @param mhandler
     */
    public void getHealthDetail(final Handler mhandler) {
        // Requires an IHealthFoodDetailView; other views make the cast throw before any dialog
        // appears, and the two reflection exceptions are only printed.
        IHealthFoodDetailView hFoodDetailView = (IHealthFoodDetailView) iView;
        HealthFoodDetailBean dBean = hFoodDetailView.getDetailBean();
        ProgressDialogUtil.showStyle1Progerss(hFoodDetailView.getContext(), "正在加载...");
        try {
            iModel.request(hFoodDetailView.getContext(), dBean, "foodSportSetFood", mhandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
