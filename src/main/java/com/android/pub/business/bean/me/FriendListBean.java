/*
 * Carries one family-member entry as seven independent fields behind plain getters and setters.
 * Nothing checks or links the values: the two int ids start at 0 and every String starts null.
 */
package com.android.pub.business.bean.me;

import java.io.Serializable;

/**
 * A family member of the user.
 */
public class FriendListBean implements Serializable {

    private int fId;
    private int friendId;
    private String friendName;
    private String friendPhone;
    private String relation;
    private String fileUrl;
    /**
     * purview and relation are free strings here, and nothing in this class parses or limits their
     * values.
     */
    private String purview;

    /**
     * The accessors are spelled getfId and setfId after the field name fId as it stands, so
     * callers must use exactly this spelling.
     */
    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendPhone() {
        return friendPhone;
    }

    public void setFriendPhone(String friendPhone) {
        this.friendPhone = friendPhone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPurview() {
        return purview;
    }

    public void setPurview(String purview) {
        this.purview = purview;
    }
}
