/*
 * Wraps the topic categories as a List of TopicBean with a getter and setter.
 */
package com.android.pub.business.response.topic;

import com.android.pub.business.bean.topic.TopicBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * Topic categories.
 */
public class TopicResponse extends AbstractResponseVO {

    /**
     * Null until set; callers check before iterating.
     */
    private List<TopicBean> list;

    public List<TopicBean> getList() {
        return list;
    }

    public void setList(List<TopicBean> list) {
        this.list = list;
    }
}
