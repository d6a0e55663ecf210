/*
 * Checks and submits a blood-sugar record, and also looks up blood-sugar items through a local
 * model. fpgRecord reads a FpgRecord from the home view and checks the date, then the type/item
 * pair, then the value. It shows a progress dialog and hands the record to the model only if all
 * three checks pass.
 */
package yzhl.com.hzd.home.presenter;

import android.os.Handler;

import com.android.pub.business.bean.BloodSugar;
import com.android.pub.business.model.IBloodSugarModel;
import com.android.pub.business.model.impl.BloodSugarModel;
import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import java.util.List;

import yzhl.com.hzd.home.bean.FpgRecord;
import yzhl.com.hzd.home.view.IHomeView;

public class FpgRecordPresenter extends AbsPresenter {
    private final String TAG = "FpgRecordPresenter";
    /**
     * Built from the view's context in the constructor, so it exists before any lookup.
     */
    private IBloodSugarModel itemModel;

    public FpgRecordPresenter(IView iView) {
        super(iView);
        itemModel = new BloodSugarModel(iView.getContext());
    }

    public List<BloodSugar> getItemsByUpCode(String upCode) {
        // Returns the model's list directly, with no filtering here.
        return itemModel.getItemsByUpCodeType(upCode);
    }

    public void fpgRecord(Handler mHandler) {
        IHomeView mView = (IHomeView) iView;
        // A null record here would throw on the first getter.
        FpgRecord fpgRecord = mView.getFpgRecord();
        if (StringUtil.isNullOrEmpty(fpgRecord.getRecordDate())) {
            mView.showMessage("请填写日期");
            return;
        }
        // Type 0 with item 0 stops here, but type 0 with item 5 passes. The else branch then stops
        // types 2 and 3 with item 0. Type 1 passes with any item.
        if (fpgRecord.getRecordType() == 0 && fpgRecord.getRecordItem() == 0) {
            mView.showMessage("请选择血糖类型");
            return;
        } else if (((fpgRecord.getRecordType() == 2) || fpgRecord.getRecordType() == 3) && fpgRecord.getRecordItem() == 0) {
            mView.showMessage("请选择血糖类型");
            return;
        }
        // Checked last, so a record with both a bad date and a bad value shows only the date
        // message.
        if (fpgRecord.getRecordResult() < 1) {
            mView.showMessage("血糖值不能小于1");
            return;
        }
        // Comes after validation, so a rejected record never opens the dialog.
        ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在提交...");
        try {
            iModel.request(mView.getContext(), fpgRecord, "fpgRecord", mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
