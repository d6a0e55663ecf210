/*
 * Declares a view that hands out a RecordRequestBean carrying my-record data.
 */
package yzhl.com.hzd.me;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.bean.RecordRequestBean;

public interface IMyRecordView extends IView {


    /**
     * 获取我的记录结果
     *
     * @return 记录数据
     */
    RecordRequestBean getRecordBean();
}
