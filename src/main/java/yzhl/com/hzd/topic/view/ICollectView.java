/*
 * View contract that supplies the request bean for a collection update.
 */
package yzhl.com.hzd.topic.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.topic.bean.CollectRequestBean;

public interface ICollectView extends IView {
    public CollectRequestBean getCollectBean();
}
