/*
 * Response type with one int flag, isBound, which reads 0 until set; this class gives no meaning
 * to the values.
 */
package com.android.pub.business.response;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * 绑定提示
 *
 */
public class TreatmentHintResponse extends AbstractResponseVO {

    /**
     * 是否绑定
     */
    private int isBound;
    public int getIsBound() {
        return isBound;
    }

    public void setIsBound(int isBound) {
        this.isBound = isBound;
    }

}
