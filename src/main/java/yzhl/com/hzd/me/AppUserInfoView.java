/*
 * Declares a view that supplies an AppUserInfoBean from the shared business package on request.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.bean.me.AppUserInfoBean;
import com.android.pub.business.view.IView;

public interface AppUserInfoView extends IView {

    /**
     * 获取用户信息
     *
     * @return 结果
     */
    AppUserInfoBean getAppUserInfoBean();
}
