package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Request value object extending AbstractRequestVO that carries one int isTips, which is 0 until
 * set.
 */
public class UpdateTipsBean extends AbstractRequestVO {
    private int isTips;

    public int getIsTips() {
        return isTips;
    }

    public void setIsTips(int isTips) {
        this.isTips = isTips;
    }
}
