/*
 * Presenter that lets a list view look up medicines synchronously. It builds a MedicineModel from
 * the view's Context and forwards child-by-parent, by-code and by-name queries, returning the
 * results directly.
 */
package yzhl.com.hzd.treatment.presenter;

import com.android.pub.business.bean.Medicine;
import com.android.pub.business.view.IItemView;

import java.util.List;

import yzhl.com.hzd.treatment.model.IMedicineModel;
import yzhl.com.hzd.treatment.model.impl.MedicineModel;

public class MedicinePresenter {
    private final String TAG = "ItemPresenter";
    private IItemView itemView;
    private IMedicineModel itemModel;

    /**
     * The view must already return a usable Context, because the model is built from
     * itemView.getContext() here.
     */
    public MedicinePresenter(IItemView itemView){
        this.itemView = itemView;
        itemModel  = new MedicineModel(itemView.getContext());
    }

    /**
     * 通过父节点id获取子节点列表
     */
    public List<Medicine> getItemsByUpCode(String upCode,String codeType) {
        return itemModel.getItemsByUpCodeType(upCode, codeType);
    }

    public Medicine getMedicineByCode(String type, String code) {
        return itemModel.getMedicineByCode(type, code);
    }

    public List<Medicine> searchMedicines(String codeName, String codeType) {
        // Goes through getItemsByName rather than searchMedicines, and both reach the same DAO
        // query.
        return itemModel.getItemsByName(codeName,codeType);
    }
}
