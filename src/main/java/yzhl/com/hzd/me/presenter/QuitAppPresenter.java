/*
 * Presenter bundling three requests. Logout goes under "userLogout" and patient details under
 * "patientDetail", both with a null bean; the doctor-record jump goes under "UserSkip" with the
 * view's doctor bean. Each request first shows a progress dialog.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.me.IDoctorRecordView;

public class QuitAppPresenter extends AbsPresenter {

	public QuitAppPresenter(IView iView) {
		super(iView);
	}

	public void quiteApp(Handler mHandler) {
		// This works with any IView; only getDoctorRecord needs the view to implement
		// IDoctorRecordView.
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在退出...");
		try {
			iModel.request(iView.getContext(), null, "userLogout", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void getPatientInfo(Handler mHandler) {
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载.....");
		try {
			iModel.request(iView.getContext(), null, "patientDetail", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 获取我的医生跳转信息
	 * 
	 * @param mHandler
	 */
	public void getDoctorRecord(Handler mHandler) {
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载.....");
		// This cast runs after the dialog is shown and outside the try, so a view of the wrong
		// type throws ClassCastException to the caller.
		IDoctorRecordView mDoctorView = (IDoctorRecordView) super.iView;
		try {
			iModel
					.request(mDoctorView.getContext(), mDoctorView
							.getDoctorBean(), "UserSkip", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
