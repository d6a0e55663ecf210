package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * Chat user information; the app reads none of its fields.
 */
public class RongImInfoResponse extends AbstractResponseVO {
}
