/*
 * Declares a view that hands out a ChangePhoneBean carrying the phone-change request.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.ChangePhoneBean;

public interface ChangePhoneView extends IView {

    /**
     * 更改手机号码请求信息
     *
     * @return 手机号码
     */
    ChangePhoneBean getChangePhoneBean();
}
