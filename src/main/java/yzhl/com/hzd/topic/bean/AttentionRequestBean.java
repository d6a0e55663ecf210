/*
 * Holds a type id, a tag id and a status for a follow change, and the status values for follow and
 * unfollow are not defined in this bean.
 */
package yzhl.com.hzd.topic.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Follows or unfollows a topic tag.
 */
public class AttentionRequestBean extends AbstractRequestVO {

    private int typeId;
    private int tagId;
    /**
     * An unset status reads as 0 because it is a primitive int.
     */
    private int status;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
