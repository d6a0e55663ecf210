/*
 * Saves the personal info entered on a healthy-diet screen by sending the view's
 * PersonInfoSaveBean under key foodSportSetAdd after a progress dialog, with the result going to
 * the given Handler.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.bean.PersonInfoSaveBean;
import yzhl.com.hzd.diet.view.ISaveInfoView;

public class PersonInfoSavePresenter extends AbsPresenter{
    public PersonInfoSavePresenter(IView iView) {
        super(iView);
    }

    public void setPersonInfoSave(final Handler handler){
        // The view must implement ISaveInfoView and supply the bean via getSavaBean; reflection
        // exceptions are printed only.
        ISaveInfoView saveInfoView=(ISaveInfoView)iView;
        PersonInfoSaveBean personInfoSaveBean=saveInfoView.getSavaBean();
        ProgressDialogUtil.showStyle1Progerss(saveInfoView.getContext(),"正在加载...");
        try {
            iModel.request(saveInfoView.getContext(),personInfoSaveBean,"foodSportSetAdd",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
