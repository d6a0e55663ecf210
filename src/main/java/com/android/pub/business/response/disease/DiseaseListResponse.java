/*
 * Adds to AbstractResponseVO a list of DiseaseListBean articles for a disease or complication,
 * held by reference and null until set.
 */
package com.android.pub.business.response.disease;

import com.android.pub.business.bean.disease.DiseaseListBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * Articles about a disease or complication.
 */
public class DiseaseListResponse extends AbstractResponseVO {

    private List<DiseaseListBean> list;

    public List<DiseaseListBean> getList() {
        return list;
    }

    public void setList(List<DiseaseListBean> list) {
        this.list = list;
    }
}
