/*
 * Request body reviewing one finished order with a score and a comment.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Review of a finished order: a satisfaction score and a comment.
 */
public class JudgeBean extends AbstractRequestVO {

    private int orderId;
    /**
     * The satisfaction score; this bean keeps any int given and checks no range.
     */
    private int cacsi;
    private String content;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getCacsi() {
        return cacsi;
    }

    public void setCacsi(int cacsi) {
        this.cacsi = cacsi;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
