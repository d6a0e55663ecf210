/*
 * Submits the food-material switch held in the view's ChangeMaterialBean by calling iModel.request
 * with key FoodSportSetSwitch after showing a progress dialog; the result arrives through the
 * given Handler.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.bean.ChangeMaterialBean;
import yzhl.com.hzd.diet.view.IChangeMaterialView;

public class ChangeMaterialPresenter extends AbsPresenter {

    public ChangeMaterialPresenter(IView iView) {
        super(iView);
    }

    /**
     * 改造食材
     * @param mHandler
     */
    public void changeMaterialFood(final Handler mHandler) {
        // Requires the view to implement IChangeMaterialView, else the cast throws; the two
        // reflection exceptions from the request are only printed, with no message to the user.
        IChangeMaterialView changeMateriaView = (IChangeMaterialView) this.iView;
        ChangeMaterialBean changeMaterialBean = changeMateriaView.getChangeMaterialBean();
        ProgressDialogUtil.showStyle1Progerss(changeMateriaView.getContext(),"正在加载...");
        try {
            iModel.request(changeMateriaView.getContext(), changeMaterialBean, "FoodSportSetSwitch",mHandler);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


}
