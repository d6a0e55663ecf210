/*
 * Wraps a single EduInfo reference in an AbstractResponseVO subclass; getEduInfo returns null
 * until setEduInfo has been called.
 */
package com.android.pub.business.response.home;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * 健教详情Response
 */
public class EduResponse extends AbstractResponseVO {
    private EduInfo eduInfo;

    public EduInfo getEduInfo() {
        return eduInfo;
    }

    public void setEduInfo(EduInfo eduInfo) {
        this.eduInfo = eduInfo;
    }
}
