/*
 * Requests material alternatives for the view's FoodChangeBean under key foodSportSetMaterial,
 * showing a progress dialog first and returning the result through the Handler.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.bean.FoodChangeBean;
import yzhl.com.hzd.diet.view.IChangeFoodView;

public class FoodChangePresenter extends AbsPresenter {
    public FoodChangePresenter(IView iView) {
        super(iView);
    }

    public void getChangeFood(final Handler mhandler){
        // The view must implement IChangeFoodView or the cast throws ClassCastException;
        // reflection exceptions from the request are printed and otherwise ignored.
        IChangeFoodView changeFoodView=(IChangeFoodView)iView;
        FoodChangeBean changeFoodBean=changeFoodView.getChangeFoodBean();
        ProgressDialogUtil.showStyle1Progerss(changeFoodView.getContext(), "正在加载...");
        try {
            iModel.request(changeFoodView.getContext(),changeFoodBean,"foodSportSetMaterial",mhandler);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }
}
