package yzhl.com.hzd.home.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.DiseaseListRequestBean;

/**
 * 疾病
 */

public interface IDiseaseView extends IView {
    /**
     * 获取疾病类型数据
     *
     * @return
     */
    DiseaseListRequestBean getDiseaseBean();
}
