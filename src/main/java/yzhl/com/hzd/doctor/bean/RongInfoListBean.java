package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Chat info list request body.
 */
public class RongInfoListBean extends AbstractRequestVO {
}
