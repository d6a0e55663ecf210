/*
 * Contract for looking up Medicine entries by type, code, name or parent code. MedicineModel backs
 * it with a local DAO, and presenters call it through this interface.
 */
package yzhl.com.hzd.treatment.model;

import com.android.pub.business.bean.Medicine;

import java.util.List;

public interface IMedicineModel {

    public List<Medicine> getCodeByType(String type);

    public String getUpCode(String type, String val);

    public List<Medicine> getItemsByName(String value, String type);

    public Medicine getMedicineByCode(String codeType, String code);

    public List<Medicine> searchMedicines(String codeName, String codeType);

    public List<Medicine> getItemsByUpCodeType(String upCodeType, String codeType);
}
