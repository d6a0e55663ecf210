/*
 * Declares a view that hands out a PasswordBean for the password request.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.PasswordBean;

public interface IPasswordView extends IView {

    /**
     * 获取密码请求结果
     *
     * @return 新密码
     */
    PasswordBean getPasswordBean();
}
