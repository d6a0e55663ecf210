/*
 * Wraps the list of experience tag beans returned by the server in a response object, with one
 * list field and its accessors.
 */
package com.android.pub.business.response.topic;

import com.android.pub.business.bean.topic.TopicLabelResponseBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * 心得标签
 */
public class TopicLabelResponse extends AbstractResponseVO {
    private List<TopicLabelResponseBean> list;

    public List<TopicLabelResponseBean> getList() {
        return list;
    }

    public void setList(List<TopicLabelResponseBean> list) {
        this.list = list;
    }
}
