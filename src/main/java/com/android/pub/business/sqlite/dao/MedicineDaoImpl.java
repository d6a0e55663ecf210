/*
 * Reads medicine code rows from the t_medicine table of the app database, opened through
 * BaseDBHelper like the other DAOs here. Every method binds its arguments as SQL parameters, calls
 * the inherited rawQuery and orders rows by code. List lookups return rawQuery's result as is;
 * single lookups use only the first row and return "" or null when nothing matches.
 */
package com.android.pub.business.sqlite.dao;

import android.content.Context;

import com.android.pub.business.Constants;
import com.android.pub.business.bean.Medicine;
import com.android.pub.business.sqlite.BaseDBHelper;
import com.android.pub.sqlite.dao.impl.BaseDaoImpl;

import java.util.List;

/**
 * 药物使用方法 的查找
 */
public class MedicineDaoImpl extends BaseDaoImpl<Medicine> {
    private static String DBNAME = Constants.Sqlite.DB_PATH + Constants.Sqlite.DB_NAME;
    private static final Class<?>[] clazz = {Medicine.class};


    public MedicineDaoImpl(Context context) {
        super(BaseDBHelper.getBaseDBIntence(context, DBNAME, 5, clazz));
    }

    public List<Medicine> getContent(String codeType) {
        String sql = "select * from t_medicine where code_type=? order by code asc";
        List<Medicine> items = rawQuery(sql, new String[]{String.valueOf(codeType)});
        return items;
    }

    /**
     * upCode is bound to the UP_CODE_TYPE column, so the two filters select rows by their parent
     * type and their own type together.
     */
    public List<Medicine> getContentByUpCode(String upCode, String codeType) {
        String sql = "select * from t_medicine where UP_CODE_TYPE=? and CODE_TYPE=? order by code asc";
        List<Medicine> Medicines = rawQuery(sql, new String[]{String.valueOf(upCode), String.valueOf(codeType)});
        return Medicines;
    }

    public String getUpCode(String upCodeType, String code) {
        String sql = "select UP_CODE_TYPE from t_medicine where code_type=? and code=? order by code asc";
        List<Medicine> Medicines = rawQuery(sql, new String[]{String.valueOf(upCodeType), String.valueOf(code)});
        if (Medicines != null && !Medicines.isEmpty()) {
            return Medicines.get(0).getUpCode();
        }
        return "";
    }

    public List<Medicine> getItemsByName(String name, String codeType) {
        String sql = "select * from t_medicine where CODE_NAME like ? and CODE_TYPE=? order by code asc";
        // The % on both sides turns name into a substring match on CODE_NAME, limited to one code
        // type.
        List<Medicine> Medicines = rawQuery(sql, new String[]{"%" + name + "%", String.valueOf(codeType)});
        return Medicines;
    }

    /**
     * Unlike getUpCode, this selects every column, so the returned Medicine has all its mapped
     * fields; it is null when no row has this type and code.
     */
    public Medicine getMedicineByCode(String codeType, String code) {
        String sql = "select * from t_medicine where code_type=? and code=? order by code asc";
        List<Medicine> Medicines = rawQuery(sql, new String[]{String.valueOf(codeType), String.valueOf(code)});
        if (Medicines != null && !Medicines.isEmpty()) {
            return Medicines.get(0);
        }
        return null;
    }
}
