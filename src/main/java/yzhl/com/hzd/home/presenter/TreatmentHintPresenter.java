/*
 * Asks the model for the medicine-record bound index under the "MedicineRecordBound" action,
 * showing a loading dialog first.
 */
package yzhl.com.hzd.home.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

public class TreatmentHintPresenter extends AbsPresenter {

    public TreatmentHintPresenter(IView iView) {
        super(iView);
    }

    public void getBindIndex(Handler mHandler) {
        // Not dismissed here, even when the request throws.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在加载...");
        try {
            // Passes a null bean, so the request carries no parameters of its own.
            iModel.request(iView.getContext(), null, "MedicineRecordBound", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
