/*
 * Drives the treatment screens. Each public method shows a loading dialog, takes its request
 * object from the view cast to ITreatmentView, and passes it to the inherited iModel.request with
 * an action name and the caller's Handler, which receives the reply. The two add methods first
 * validate the record and show a message instead of sending when a check fails. Checked exceptions
 * from request are printed and swallowed, so callers get no error result.
 */
package yzhl.com.hzd.treatment.presenter;

import android.os.Handler;

import com.android.pub.business.bean.TreatmentBean;
import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.treatment.bean.AddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.FriendAddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.TreatmentRequest;
import yzhl.com.hzd.treatment.view.ITreatmentView;

public class TreatmentPresenter extends AbsPresenter {

	public TreatmentPresenter(IView iView) {
		super(iView);
	}
	
	/**
	 * Sends a null body, so the action name alone selects the list query.
	 */
	public void getUserTreatment(Handler handler) {
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
		try {
			iModel.request(iView.getContext(), null, "medicineRecordList",
					handler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void getTreatmentDetail(Handler handler) {
		// The constructor's view must implement ITreatmentView, or this cast throws
		// ClassCastException.
		ITreatmentView treatmentView = (ITreatmentView) iView;
		// Detail, stop and log all send whatever TreatmentRequest the view currently returns.
		TreatmentRequest request = treatmentView.getTreatment();
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
		try {
			iModel.request(iView.getContext(), request, "medicineRecord",
					handler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void stopTreatment(Handler handler) {
		ITreatmentView treatmentView = (ITreatmentView) iView;
		TreatmentRequest request = treatmentView.getTreatment();
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
		try {
			iModel.request(iView.getContext(), request, "medicineRecordStop",
					handler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void addOrUpdateTreatment(Handler handler) {
		ITreatmentView treatmentView = (ITreatmentView) iView;
		AddTreatmentRequest request = treatmentView.getAddTreatmentRequest();

		// A null request is ignored: no message, no dialog and no send.
		if (request != null) {
			// Checks run in order and only the first failure is shown. For example, proId 0 with
			// dose 5 reports the missing medicine. The dose check that follows rejects only
			// exactly 0, so a negative dose passes here.
			if(request.getRecord().getProId()==0){
				treatmentView.showMessage("请添加药物");
				return;
			}else if(request.getRecord().getTotalDose()==0){
				treatmentView.showMessage("请填写药物剂量");
				return;
			}

			// The dialog opens only after validation passes.
			ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
			try {
                iModel.request(iView.getContext(), request, "addOrUpdateMedicine",
                        handler);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
		}


	}

	public void recordMedicine(Handler handler) {
		// The dialog opens before the view is read, and the request is sent even if the view
		// returns null.
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
		ITreatmentView treatmentView = (ITreatmentView) iView;
		FriendAddTreatmentRequest mFriendAddTreatmentRequest=treatmentView.getFriendAddTreatmentForRequest();
		try {
			iModel.request(iView.getContext(), mFriendAddTreatmentRequest, "medicineRecordLog", handler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void medicineAdd(Handler handler) {
		ITreatmentView treatmentView = (ITreatmentView) iView;
		AddTreatmentRequest request = treatmentView.getAddTreatmentRequest();

		if (request != null) {
			TreatmentBean treatmentBean = request.getRecord();
			// Usage date is checked first, then medicine, then dose, and the first failure
			// returns.
			if(StringUtil.isNullOrEmpty(treatmentBean.getUsageDate())){
				treatmentView.showMessage("请选择用药时间");
				return;
			}

			// A product id of 0 means no medicine is chosen. The dose check after it rejects any
			// value of 0 or less.
			if(treatmentBean.getProId()==0){
				treatmentView.showMessage("请选择药物");
				return;
			}else if(treatmentBean.getTotalDose()<=0){
				treatmentView.showMessage("请填写药物用量");
				return;
			}

			ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
			try {
				// Only the inner TreatmentBean is sent, without the four time-of-day settings.
				iModel.request(iView.getContext(), treatmentBean, "medicineAdd", handler);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void medicineLog(Handler handler) {
		ITreatmentView treatmentView = (ITreatmentView) iView;
		TreatmentRequest request = treatmentView.getTreatment();
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
		try {
			iModel.request(iView.getContext(), request, "medicineLog",
					handler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}


}
