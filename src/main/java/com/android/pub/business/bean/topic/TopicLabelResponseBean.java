/*
 * Describes one followable topic label, with a tagId, a typeId, a name, an attentionNum count and
 * a follow status, all through plain accessors.
 */
package com.android.pub.business.bean.topic;

import java.io.Serializable;

/**
 * A topic label that can be followed.
 */
public class TopicLabelResponseBean implements Serializable {

    private int tagId;
    private int typeId;
    private String name;
    /**
     * attentionNum and attentionStatus are set independently; changing the status through its
     * setter leaves the count as it was, so a caller that follows or unfollows must update both.
     */
    private int attentionNum;
    private int attentionStatus; // 1 when followed

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
