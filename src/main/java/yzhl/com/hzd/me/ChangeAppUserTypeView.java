/*
 * Declares a view that hands out a ChangeAppUserTypeBean when asked to change user type.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.ChangeAppUserTypeBean;

public interface ChangeAppUserTypeView extends IView {

    /**
     * 获取改变用户类型信息
     *
     * @return 用户信息VO
     */
    ChangeAppUserTypeBean getChangeAppUserTypeBean();
}
