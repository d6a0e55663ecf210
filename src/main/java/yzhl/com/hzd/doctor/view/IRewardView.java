/*
 * View contract through which a presenter obtains the reward request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.RewardBean;

public interface IRewardView extends IView {
    RewardBean getRewardBean();
}
