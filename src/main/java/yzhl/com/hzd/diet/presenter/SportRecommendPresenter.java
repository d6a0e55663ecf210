/*
 * Fetches content for the sport recommendation screen: banner slides, categories, a paragraph list
 * and a video list. Each of the four methods shows a loading dialog, casts the view to
 * ISportRecommendView, takes its SportRecommendReqBean and calls iModel.request with its own
 * action string and the caller's Handler. The class keeps no state, and nothing in it sets the
 * order of the calls. Each call opens its own dialog, and NoSuchFieldException and
 * ClassNotFoundException from request are caught and only printed.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.bean.SportRecommendReqBean;
import yzhl.com.hzd.diet.view.ISportRecommendView;

public class SportRecommendPresenter extends AbsPresenter {
    public SportRecommendPresenter(IView iView) {
        super(iView);
    }

    /**
     * 获取轮播图
     *
     * @param handler
     */
    public void getBannerList(Handler handler) {
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        // The cast throws ClassCastException unless the view implements ISportRecommendView. The
        // same view bean feeds all four requests, so its fields must suit the call being made.
        ISportRecommendView mView = (ISportRecommendView) iView;
        SportRecommendReqBean mBean = mView.getSportRecommendReqBean();
        try {
            iModel.request(iView.getContext(), mBean, "SportRecommendSliderList", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分类列表
     *
     * @param handler
     */
    public void getCategories(Handler handler) {
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        ISportRecommendView mView = (ISportRecommendView) iView;
        SportRecommendReqBean mBean = mView.getSportRecommendReqBean();
        try {
            iModel.request(iView.getContext(), mBean, "SportRecommendCategories", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取段落列表
     *
     * @param handler
     */
    public void getRecommendList(Handler handler) {
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        ISportRecommendView mView = (ISportRecommendView) iView;
        SportRecommendReqBean mBean = mView.getSportRecommendReqBean();
        try {
            // The paragraph list is sent under SportRecommendList; the video list below uses a
            // different action.
            iModel.request(iView.getContext(), mBean, "SportRecommendList", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取视频列表
     *
     * @param handler
     */
    public void getVedioList(Handler handler) {
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        ISportRecommendView mView = (ISportRecommendView) iView;
        SportRecommendReqBean mBean = mView.getSportRecommendReqBean();
        try {
            // The video list uses SportRecommendRecommendList, not SportRecommendList, which
            // getRecommendList sends, so keep the two strings apart when editing.
            iModel.request(iView.getContext(), mBean, "SportRecommendRecommendList", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
