/*
 * Sends a person's work-state data, taken from an IWorkStateView, to the model in one request,
 * with a loading dialog shown first.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.bean.PersonWorkStateBean;
import yzhl.com.hzd.diet.view.IWorkStateView;

public class WorkStatePresenter extends AbsPresenter {
    public WorkStatePresenter(IView iView) {
        super(iView);
    }

    /**
     * 请求提交人员工作状态数据
     */
    public void submitWorkState(Handler handler) {
        // The cast throws ClassCastException if the view does not implement IWorkStateView.
        IWorkStateView mView = (IWorkStateView) iView;
        PersonWorkStateBean mBean = mView.getWorkStateBean();

        // The dialog opens before the request is made. NoSuchFieldException and
        // ClassNotFoundException from request are caught and only printed.
        ProgressDialogUtil.showStyle1Progerss(mView.getContext(),"正在加载...");
        try {
            // Submits the view's bean under foodSportSetCalculate.
            // No fields are checked first.
            iModel.request(mView.getContext(),mBean,"foodSportSetCalculate", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
