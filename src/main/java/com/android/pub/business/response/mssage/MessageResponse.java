/*
 * Wraps the user's messages as a List of MessageBean with a getter and setter.
 */
package com.android.pub.business.response.mssage;

import com.android.pub.business.bean.message.MessageBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * The user's messages.
 */
public class MessageResponse extends AbstractResponseVO {

    /**
     * Null until set; callers check for null before iterating.
     */
    private List<MessageBean> messages;

    public List<MessageBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }
}
