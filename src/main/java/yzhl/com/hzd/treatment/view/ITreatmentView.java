/*
 * View contract for treatment screens. TreatmentPresenter casts its view to this type and calls
 * these getters to build each request.
 */
package yzhl.com.hzd.treatment.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.treatment.bean.AddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.FriendAddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.TreatmentRequest;

public interface ITreatmentView extends IView {

	public FriendAddTreatmentRequest getFriendAddTreatmentForRequest();

	public TreatmentRequest getTreatment();
	
	public AddTreatmentRequest getAddTreatmentRequest();

}
