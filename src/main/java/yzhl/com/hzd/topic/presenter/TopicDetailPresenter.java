/*
 * Requests a topic's details. getTopicDetail takes the bean from an ITopdetailView and sends it
 * through the inherited model under the "MicroInfo" code, with the reply going to the given
 * Handler.
 */
package yzhl.com.hzd.topic.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.topic.bean.TopicDetailRequestedBean;
import yzhl.com.hzd.topic.view.ITopdetailView;

public class TopicDetailPresenter extends AbsPresenter {

    public TopicDetailPresenter(IView iView) {
        super(iView);
    }


    public void getTopicDetail(Handler handler) {
        // A view that is not an ITopdetailView fails this cast.
        ITopdetailView mView = (ITopdetailView)iView;
        TopicDetailRequestedBean topicDetailBean = mView.getTopicDetailBean();
        try {
            iModel.request(mView.getContext(), topicDetailBean, "MicroInfo", handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
