package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Task detail request body.
 */
public class DoctorOrderBean extends AbstractRequestVO {
}
