/*
 * Declares a view that hands out a SaveUserInfoBean for uploading user info.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.SaveUserInfoBean;

public interface ISaveInfoView extends IView {

    /**
     * 获取上传用户信息结果
     *
     * @return vo
     */
    SaveUserInfoBean getUserInfoBean();
}
