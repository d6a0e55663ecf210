/*
 * View contract for the topic label screen. It supplies the beans for loading a page of labels and
 * for toggling attention on a label.
 */
package yzhl.com.hzd.topic.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.topic.bean.AttentionRequestBean;
import yzhl.com.hzd.topic.bean.TopicLabelRequestBean;

public interface ITopicView extends IView {
    /**
     * 获取控件的请求数据
     * @return
     */
    public TopicLabelRequestBean getTopicRequestBean();

    /**
     * 获取控件请求数据
     * @return
     */
    public AttentionRequestBean getAttentionBean();
}
