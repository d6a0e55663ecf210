/*
 * View contract that supplies the request bean for loading one topic's details.
 */
package yzhl.com.hzd.topic.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.topic.bean.TopicDetailRequestedBean;

public interface ITopdetailView extends IView{
    public TopicDetailRequestedBean getTopicDetailBean();
}
