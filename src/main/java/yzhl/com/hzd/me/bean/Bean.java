package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Request for the data of one date.
 */
public class Bean extends AbstractRequestVO {

    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
