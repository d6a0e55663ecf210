/*
 * Carries the reply to a follow request: the resulting follower count and the current follow
 * status as an int, on top of AbstractResponseVO's common fields, with plain accessors only.
 */
package com.android.pub.business.response.topic;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * 返回值bean
 */
public class AttentionResponse extends AbstractResponseVO {
    /**
     * 关注人数
     */
    private int attentionNum;
    /**
     * 当前关注状态
     */
    private int currentStatus;

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
}
