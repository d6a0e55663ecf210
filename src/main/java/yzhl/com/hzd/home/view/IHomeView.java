package yzhl.com.hzd.home.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.FpgRecord;
import yzhl.com.hzd.home.bean.PushBean;

/**
 * 描述：主页
 */
public interface IHomeView extends IView {
    /**
     * 主页血糖情况
     * @return
     */
    FpgRecord getFpgRecord();

    /**
     * 获取推送
     * @return
     */
    PushBean getPushBean();
}
