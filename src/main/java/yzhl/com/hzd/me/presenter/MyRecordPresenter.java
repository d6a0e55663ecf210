/*
 * Presenter that sends the view's RecordRequestBean to the model under "PatientLog", with no
 * progress dialog and no checks; the view must implement IMyRecordView.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.IMyRecordView;
import yzhl.com.hzd.me.bean.RecordRequestBean;

public class MyRecordPresenter extends AbsPresenter {

	public MyRecordPresenter(IView iView) {
		super(iView);
	}

	// 获取我的记录
	public void getMyRecord(Handler mHandler) {
		IMyRecordView mRecordView = (IMyRecordView) super.iView;
		RecordRequestBean mRecordBean = mRecordView.getRecordBean();
		try {
			// Reflection exceptions from the model are printed and not rethrown.
			iModel.request(mRecordView.getContext(), mRecordBean,
					"PatientLog", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
