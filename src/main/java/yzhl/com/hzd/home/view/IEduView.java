package yzhl.com.hzd.home.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.EduBean;

/**
 * 健康教育接口
 */

public interface IEduView extends IView {
    /**
     * 健康教育数据
     * @return
     */
    EduBean getEduBean();
}
