/*
 * Declares a view exposing two beans: a BindBean holding an icfNo and name, and an UpdateTipsBean
 * holding an isTips value.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.BindBean;
import yzhl.com.hzd.me.bean.UpdateTipsBean;

public interface IBindIcfView extends IView {

    /**
     * 获取绑定信息
     *
     * @return 绑定信息
     */
    BindBean getBindBena();

    /**
     * 获取更新通知信息
     *
     * @return 消息
     */
    UpdateTipsBean getUpdateBean();
}
