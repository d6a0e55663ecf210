/*
 * Request body for a chat token, describing the user by id, display name and image as the chat
 * service is to show them.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Chat token request: the user as the chat service shows them.
 */
public class RongImTokenBean extends AbstractRequestVO {

    private String userId;
    private String username;
    /**
     * Image is held as a string; its form is up to the caller.
     */
    private String image;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
