/*
 * Sends two requests for an article screen through the inherited iModel. One fetches the article
 * detail from the view's ArticleBean under key foodSportArticle. The other sends a collect action
 * from the view's CollectRequestBean under key collectionAdd. Each shows a progress dialog first,
 * and results come back through the given Handler rather than as return values;
 * NoSuchFieldException and ClassNotFoundException from the request are only printed.
 */
package yzhl.com.hzd.diet.presenter;

import android.os.Handler;

import com.android.pub.business.bean.ArticleBean;
import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.diet.view.IArticleView;
import yzhl.com.hzd.topic.bean.CollectRequestBean;
import yzhl.com.hzd.topic.view.ICollectView;

public class ArticlePresenter extends AbsPresenter {

    public ArticlePresenter(IView iView) {
        super(iView);
    }

    /**
     *文章详情
     */
    public void articleDetail(final Handler mHandler) {
        // The view must implement IArticleView; any other view makes this cast throw
        // ClassCastException.
        IArticleView iArticleView = (IArticleView) this.iView;
        ArticleBean articleBean = iArticleView.getArticleBean();
        if(articleBean.getArticleId() == 0){
            iArticleView.showMessage("请重新加载");
        }
        ProgressDialogUtil.showStyle1Progerss(iArticleView.getContext(),"正在加载，请稍后...");
        try {
            iModel.request(iArticleView.getContext(), articleBean, "foodSportArticle",mHandler);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     *文章收藏
     */
    public void updateCollect(final Handler mHandler) {
        // Needs a view implementing ICollectView, a separate interface from IArticleView, so one
        // view serving both methods must implement both.
        ICollectView iCollectView = (ICollectView) this.iView;
        CollectRequestBean collect = iCollectView.getCollectBean();
        ProgressDialogUtil.showStyle1Progerss(iCollectView.getContext(),"正在加载...");
        try {
            iModel.request(iCollectView.getContext(), collect, "collectionAdd",mHandler);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
