package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Chat doctor info request body.
 */
public class RongImInfoBean extends AbstractRequestVO {
}
