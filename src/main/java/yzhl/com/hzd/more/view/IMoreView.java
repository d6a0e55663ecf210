/*
 * Gives MorePresenter the record bean it validates and the history bean its list, chart and delete
 * calls send.
 */
package yzhl.com.hzd.more.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.more.bean.HistoryBean;
import yzhl.com.hzd.more.bean.MoreBean;

/**
 * 功能：我的的View
 */
public interface IMoreView extends IView {


    MoreBean getMoreBean();

    HistoryBean getHistoryBean();
}
