/*
 * Reads blood-sugar code rows from the T_BLOOD_SUGAR table of the app database. The database is
 * opened through BaseDBHelper with the same path, version argument and entity array as the other
 * DAOs here. Each query binds its arguments as parameters to the inherited rawQuery and sorts by
 * code. List methods return rawQuery's result unchanged, while single-row lookups take the first
 * row and fall back to "" or null.
 */
package com.android.pub.business.sqlite.dao;

import android.content.Context;

import com.android.pub.business.Constants;
import com.android.pub.business.bean.BloodSugar;
import com.android.pub.business.sqlite.BaseDBHelper;
import com.android.pub.sqlite.dao.impl.BaseDaoImpl;

import java.util.List;

/**
 * 血糖对应的情况 的查找
 */
public class BloodSugarDaoImpl extends BaseDaoImpl<BloodSugar> {
    /**
     * Full database path, built once from the configured directory and file name and shared by
     * every instance.
     */
    private static String DBNAME = Constants.Sqlite.DB_PATH + Constants.Sqlite.DB_NAME;
    private static final Class<?>[] clazz = {BloodSugar.class};


    public BloodSugarDaoImpl(Context context) {
        super(BaseDBHelper.getBaseDBIntence(context, DBNAME, 5, clazz));
    }

    public List<BloodSugar> getContent(String codeType) {
        String sql = "select * from T_BLOOD_SUGAR where code_type=? order by code asc";
        // String.valueOf on a String argument turns a null codeType into the literal text "null",
        // so a null argument matches no rows instead of failing.
        List<BloodSugar> items = rawQuery(sql, new String[]{String.valueOf(codeType)});
        return items;
    }

    public List<BloodSugar> getContentByUpCode(String upCode) {
        String sql = "select * from T_BLOOD_SUGAR where UP_CODE =? order by code asc";
        List<BloodSugar> BloodSugars = rawQuery(sql, new String[]{String.valueOf(upCode)});
        return BloodSugars;
    }

    public String getUpCode(String upCodeType, String code) {
        String sql = "select UP_CODE_TYPE from T_BLOOD_SUGAR where code_type=? and code=? order by code asc";
        List<BloodSugar> BloodSugars = rawQuery(sql, new String[]{String.valueOf(upCodeType), String.valueOf(code)});
        if (BloodSugars != null && !BloodSugars.isEmpty()) {
            return BloodSugars.get(0).getUpCode();
        }
        return "";
    }

    /**
     * Wraps name in % so it matches anywhere in CODE_NAME; for example "fast" matches "before
     * fasting", and any % or _ inside name still act as wildcards.
     */
    public List<BloodSugar> getItemsByName(String name, String codeType) {
        String sql = "select * from T_BLOOD_SUGAR where CODE_NAME like ? and CODE_TYPE=? order by code asc";
        List<BloodSugar> BloodSugars = rawQuery(sql, new String[]{"%" + name + "%", String.valueOf(codeType)});
        return BloodSugars;
    }

    public BloodSugar getUpBloodSugar(String upCodeType, String code) {
        String sql = "select UP_CODE_TYPE from T_BLOOD_SUGAR where code_type=? and code=? order by code asc";
        List<BloodSugar> BloodSugars = rawQuery(sql, new String[]{String.valueOf(upCodeType), String.valueOf(code)});
        if (BloodSugars != null && !BloodSugars.isEmpty()) {
            return BloodSugars.get(0);
        }
        return null;
    }
}
