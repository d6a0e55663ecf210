/*
 * Carries a list of EduBean entries; the setter keeps the given list reference, and the getter
 * returns it, or null if it was never set.
 */
package com.android.pub.business.response.home;

import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * 健教列表Response
 */
public class EduListResponse extends AbstractResponseVO {
    private List<EduBean> eduData;

    public List<EduBean> getEduData() {
        return eduData;
    }

    public void setEduData(List<EduBean> eduData) {
        this.eduData = eduData;
    }
}
