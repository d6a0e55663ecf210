/*
 * Gets education data with one EduBean from the view. educationInfo and educationList send the
 * same bean and differ only in action name, so the view must fill it correctly before either call.
 */
package yzhl.com.hzd.home.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.EduBean;
import yzhl.com.hzd.home.view.IEduView;

public class EduPresenter extends AbsPresenter {

    public EduPresenter(IView iView) {
        super(iView);
    }

    public void educationInfo(Handler mHandler) {
        IEduView mView = (IEduView) iView;
        EduBean bean = mView.getEduBean();
        try {
            // Both catch blocks only print, so a failed request setup passes silently back to the
            // caller.
            iModel.request(mView.getContext(), bean, "EducationInfo", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void educationList(Handler mHandler) {
        IEduView mView = (IEduView) iView;
        EduBean bean = mView.getEduBean();
        try {
            // Same bean as educationInfo; its page field is what sets which page the list request
            // asks for.
            iModel.request(mView.getContext(), bean, "EducationList", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
