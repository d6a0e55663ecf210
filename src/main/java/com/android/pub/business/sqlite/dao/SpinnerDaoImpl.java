/*
 * Looks up code-table rows in t_code of the app database and turns a code type and code into
 * spinner items or display names. Each method builds parameterised SQL for the inherited rawQuery,
 * which maps rows onto Item. Single-row lookups take the first match and fall back to "" or null.
 * getMultiItemValue expands a joined code string into an IN list and joins the names it finds.
 */
package com.android.pub.business.sqlite.dao;

import android.content.Context;

import com.android.pub.business.Constants;
import com.android.pub.business.bean.Item;
import com.android.pub.business.sqlite.BaseDBHelper;
import com.android.pub.sqlite.dao.impl.BaseDaoImpl;
import com.android.pub.util.java.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SpinnerDaoImpl extends BaseDaoImpl<Item> {
    private static String DBNAME = Constants.Sqlite.DB_PATH + Constants.Sqlite.DB_NAME;
    private static final Class<?>[] clazz = {Item.class};


    public SpinnerDaoImpl(Context context) {
        super(BaseDBHelper.getBaseDBIntence(context, DBNAME, 5, clazz));
    }

    public List<Item> getContent(String codeType) {
        String sql = "select * from t_code where code_type=? order by code asc";
        List<Item> items = rawQuery(sql, new String[]{String.valueOf(codeType)});
        return items;
    }

    public List<Item> getContentByUpCode(String upCode, String codeType) {
        String sql = "select * from t_code where UP_CODE_TYPE=? and CODE_TYPE=? order by code asc";
        List<Item> items = rawQuery(sql, new String[]{String.valueOf(upCode), String.valueOf(codeType)});
        return items;
    }

    /**
     * Builds spinner entries ordered by the sort column rather than by code, with only code and
     * code_name read from each row.
     */
    public List<Item> getSpinnerContentOrder(String codeType) {
        String sql = "select code,code_name from t_code where code_type=? order by sort asc";
        List<Item> items = rawQuery(sql, new String[]{String.valueOf(codeType)});
        // A null result becomes an empty list so the placeholder can still be added below.
        if (items == null) {
            items = new ArrayList<Item>();
        }
        // Inserts a placeholder with an empty code at index 0 to mean nothing chosen; three
        // matching rows give four entries, and no rows give the placeholder alone.
        Item fristItem = new Item();
        fristItem.setCode("");
        fristItem.setValue("请选择...");
        items.add(0, fristItem);
        return items;
    }

    /**
     * Returns the display value of the first matching row, or "" when this type has no such code.
     */
    public String getItemValue(String codeType, String code) {
        String sql = "select * from t_code where code_type=? and code=? order by code asc";
        List<Item> items = rawQuery(sql, new String[]{String.valueOf(codeType), String.valueOf(code)});
        if (items != null && !items.isEmpty()) {
            return items.get(0).getValue();
        }
        return "";
    }

    public Item getItemByCode(String codeType, String code) {
        String sql = "select * from t_code where code_type=? and code=? order by code asc";
        List<Item> items = rawQuery(sql, new String[]{String.valueOf(codeType), String.valueOf(code)});
        if (items != null && !items.isEmpty()) {
            return items.get(0);
        }
        return null;
    }

    public String getUpCode(String codeType, String code) {
        String sql = "select UP_CODE_TYPE from t_code where code_type=? and code=? order by code asc";
        List<Item> items = rawQuery(sql, new String[]{String.valueOf(codeType), String.valueOf(code)});
        if (items != null && !items.isEmpty()) {
            return items.get(0).getUpCode();
        }
        return "";
    }

    /**
     * 根据多个code 直接查对应的值
     *
     * @param codeType
     * @param code     如果是多个值 用Constants.SPLIT拼接
     * @return 各值用"，"拼接
     */
    public String getMultiItemValue(String codeType, String code) {
        String result = "";
        // A null or empty code skips the query, and the method returns "" unchanged.
        if (!StringUtil.isNullOrEmpty(code)) {
            String sql = "select CODE_NAME from t_code where code_type=?";
            String[] args;
            //拼接
            if (code.contains(Constants.SPLIT)) {
                // split reads Constants.SPLIT as a regular expression; args holds codeType first,
                // then one entry for each part.
                String[] array = code.split(Constants.SPLIT);
                args = new String[array.length + 1];
                args[0] = String.valueOf(codeType);
                int index = 1;
                String selections = "(";
                for (String single : array) {
                    selections += "?,";
                    args[index++] = single;
                }
                // Drops the trailing comma, so three parts give "(?,?,?)" with args of length
                // four.
                selections = selections.substring(0, selections.length() - 1);
                selections = selections + ")";
                sql = sql + " and code in" + selections + " order by code asc";
            } else {
                args = new String[]{String.valueOf(codeType), code};
                sql = sql + " and code=? order by code asc";
            }
            List<Item> items = rawQuery(sql, args);
            if (items != null && !items.isEmpty()){
                for (Item item:items){
                    // Joins names with a full-width comma; the substring after the loop strips the
                    // last one, so names A and B give "A，B".
                    result += item.getValue() + "，";
                }
                result = result.substring(0,result.length()-1);
            }
        }
        return result;
    }
}
