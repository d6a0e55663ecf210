package com.android.pub.business.response.me;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * 健步走保存
 */
public class BuluSaveResponse extends AbstractResponseVO {
}
