/*
 * Sends two parameterless requests for the healthy-diet settings screens: personal info under key
 * foodSportSetInfo and staple types under key foodSportSetCuisine. Each request follows a progress
 * dialog and is answered through the Handler passed in.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

public class FoodUserInfoPresenter extends AbsPresenter {

    public FoodUserInfoPresenter(IView iView) {
        super(iView);
    }

    /**
     * 健康饮食个人信息
     * @param mHandler
     */
    public void getFoodUserInfo(final Handler mHandler){
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载...");
        try {
            // Null is passed as the bean and the view is used only for its Context, so any IView
            // works with this presenter.
            iModel.request(iView.getContext(),null,"foodSportSetInfo",mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 主食类型列表
     */
    public void getFoodList(final Handler mHandler){
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(),"正在加载...");
        try {
            iModel.request(iView.getContext(),null,"foodSportSetCuisine",mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
