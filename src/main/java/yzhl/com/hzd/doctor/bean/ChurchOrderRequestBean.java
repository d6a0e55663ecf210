/*
 * Request body carrying a single church id, an int that stays 0 unless set before sending.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class ChurchOrderRequestBean extends AbstractRequestVO {

   private int churchId;

    public int getChurchId() {
        return churchId;
    }

    public void setChurchId(int churchId) {
        this.churchId = churchId;
    }
}
