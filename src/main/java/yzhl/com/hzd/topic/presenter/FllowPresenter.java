/*
 * Sends the network requests for the topic screens. Each method takes its request bean from the
 * attached view, cast to ITopicView or ICollectView, so the view must implement that interface. It
 * passes the bean, a server code and the caller's Handler to the inherited iModel. The view's
 * onServerMessage then matches the reply on that same code. Three of the four methods first open a
 * loading dialog, which the receiving view closes.
 */
package yzhl.com.hzd.topic.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.topic.bean.AttentionRequestBean;
import yzhl.com.hzd.topic.bean.CollectRequestBean;
import yzhl.com.hzd.topic.bean.TopicLabelRequestBean;
import yzhl.com.hzd.topic.view.ICollectView;
import yzhl.com.hzd.topic.view.ITopicView;

public class FllowPresenter extends AbsPresenter {

    public FllowPresenter(IView iView) {
        super(iView);
    }


    /**
     * 加载话题标签
     */
    public void getTopicTag(Handler handler) {
        // The dialog stays open until the view closes it; FllowActivity closes it in
        // onServerMessage.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        try {
            // No request bean is sent for the category list; the server code alone selects the
            // call.
            iModel.request(iView.getContext(), null, "MicroCategories", handler);
        } catch (NoSuchFieldException e) {
            // Both exceptions from the model are only printed and are not passed on to the caller.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }



    /**
     * 加载话题标签列表
     */
    public void getTopicLabel(Handler handler) {
        // Throws ClassCastException unless the view is an ITopicView. getTopicRequestBean also
        // chooses the page to request.
        ITopicView mView = (ITopicView)iView;
        TopicLabelRequestBean topicBean = mView.getTopicRequestBean();
        try {
            iModel.request(mView.getContext(), topicBean, "MicroCategoryTags", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 关注或者取消关注
     * @param handler
     */
    public void getAttentionStatus(Handler handler) {
        ITopicView mView = (ITopicView)iView;
        AttentionRequestBean attenBean = mView.getAttentionBean();
        ProgressDialogUtil.showStyle1Progerss(mView.getContext(), "正在加载...");
        try {
            iModel.request(mView.getContext(), attenBean, "MicroAttention", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新收藏状态
     */
    public void updateCollect(Handler handler){
        // Only a view that implements ICollectView can use this method.
        ICollectView mView = (ICollectView)iView;
        CollectRequestBean collectRequestBean = mView.getCollectBean();
        ProgressDialogUtil.showStyle1Progerss(mView.getContext(), "正在加载...");
        try {
            iModel.request(mView.getContext(), collectRequestBean, "collectionAdd",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
