/*
 * Declares a view returning this module's Bean type on request.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.Bean;

public interface IMineView extends IView {

    /**
     * 获取服务器返回信息
     *
     * @return bean
     */
    Bean getMineBean();
}
