package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * Detail of a hotline task; the app reads none of its fields.
 */
public class PattOrderResponse extends AbstractResponseVO {
}
