/*
 * Thin pass-through from IMedicineModel to MedicineDaoImpl. Each method forwards its arguments
 * unchanged and returns the DAO result, so null, empty and ordering behaviour all come from the
 * DAO. One DAO is built per model from the supplied Context.
 */
package yzhl.com.hzd.treatment.model.impl;

import android.content.Context;

import com.android.pub.business.bean.Medicine;
import com.android.pub.business.sqlite.dao.MedicineDaoImpl;

import java.util.List;

import yzhl.com.hzd.treatment.model.IMedicineModel;

public class MedicineModel implements IMedicineModel {
    /**
     * Created once in the constructor and shared by every lookup.
     */
    private MedicineDaoImpl medicineDao;

    public MedicineModel(Context context) {
        medicineDao = new MedicineDaoImpl(context);
    }

    @Override
    public List<Medicine> getCodeByType(String type) {
        return medicineDao.getContent(type);
    }

    @Override
    public String getUpCode(String type, String code) {
        return medicineDao.getUpCode(type, code);
    }

    @Override
    public List<Medicine> getItemsByName(String name, String codeType) {
        return medicineDao.getItemsByName(name, codeType);
    }

    @Override
    public Medicine getMedicineByCode(String type, String code) {
        return medicineDao.getMedicineByCode(type, code);
    }

    @Override
    public List<Medicine> searchMedicines(String codeName, String codeType) {
        // Runs the same DAO query as getItemsByName, so both return the same result for the same
        // arguments.
        return medicineDao.getItemsByName(codeName, codeType);
    }

    @Override
    public List<Medicine> getItemsByUpCodeType(String upCodeType, String codeType) {
        // The parent code is passed first, matching the order getContentByUpCode takes.
        return medicineDao.getContentByUpCode(upCodeType, codeType);
    }
}
