/*
 * Loads sport guidance by sending the view's SportGuideRequestBean under key foodSportList, with
 * no progress dialog, and delivers results to the Handler.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.SportGuideRequestBean;
import yzhl.com.hzd.diet.view.ISportGuideView;

public class SportGuidePresenter extends AbsPresenter {

    public SportGuidePresenter(IView iView) {
        super(iView);
    }

    public void getSportGuideData(final Handler pHandler){
        ISportGuideView sportGuideView= (ISportGuideView)this.iView;
        SportGuideRequestBean sportGuideBean=sportGuideView.getSportGuideRequestBean();
        try{
            // With a null Context the request is skipped silently, so the Handler gets nothing
            // from this call.
            if(sportGuideView.getContext()!=null){
                iModel.request(sportGuideView.getContext(),sportGuideBean,"foodSportList",pHandler);
            }
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }

    }
}
