package yzhl.com.hzd.home.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Reservation list request body.
 */
public class DoctorRequestBean extends AbstractRequestVO {
}
