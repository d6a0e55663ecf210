/*
 * Declares a view that hands out a MyStoreBean with product data.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.MyStoreBean;

public interface IMyStoreView extends IView {

    /**
     * 获取产品信息
     *
     * @return 产品数据
     */
    MyStoreBean getMyStoreBean();
}
