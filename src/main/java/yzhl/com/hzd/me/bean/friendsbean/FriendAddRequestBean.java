/*
 * Request object for adding or editing one family member. friendId and source are ints that
 * default to 0, while name, phone, relation and purview are strings stored as given. relation is a
 * String here, whereas the registration bean carries relation as an int.
 */
package yzhl.com.hzd.me.bean.friendsbean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Adds or edits a family member. purview is the comma list of granted rights.
 */
public class FriendAddRequestBean extends AbstractRequestVO {

    private int friendId;
    private String name;
    private String phone;
    private String relation;
    /**
     * One comma-joined string, for example three rights joined as "1,2,4"; this class does no
     * splitting or checking.
     */
    private String purview;
    private int source;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPurview() {
        return purview;
    }

    public void setPurview(String purview) {
        this.purview = purview;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
