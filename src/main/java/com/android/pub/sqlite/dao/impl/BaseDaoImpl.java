/*
 * Runs raw SQL through an SQLiteOpenHelper and turns each result row into a new instance of the
 * entity type T. A concrete subclass binds T, for example UserDao extends BaseDaoImpl<User>. The
 * constructor reads T from that generic declaration and builds a map from lowercased column keys
 * to the entity's writable fields once per instance. rawQuery then looks up each column of a row
 * in that map and converts the cursor value according to the field's Java type. Fields with no
 * matching column, and columns that are SQL NULL, keep the entity's default values.
 */
package com.android.pub.sqlite.dao.impl;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.pub.sqlite.annotation.Column;
import com.android.pub.util.screen.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 实体 T 的 DAO 基类。查询结果按列名放进 T 的字段：先找 @Column(name) 相同的字段，
 * 再找同名字段，再找列名去掉下划线后的驼峰字段（CODE_NAME -> codeName），都不区分大小写。
 */
public class BaseDaoImpl<T> {

    private static final String TAG = "BaseDaoImpl";

    private final SQLiteOpenHelper dbHelper;
    private final Class<T> clazz;
    private final Map<String, Field> fieldsByColumn = new HashMap<String, Field>();

    @SuppressWarnings("unchecked")
    public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
        // For UserDao extends BaseDaoImpl<User>, the generic superclass is BaseDaoImpl<User>, so
        // clazz becomes User. A plain new BaseDaoImpl<User>(helper) only has Object as its
        // superclass, so the loop stops there and the constructor throws.
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class && type != Object.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException(getClass().getName() + " must extend BaseDaoImpl<Entity>");
        }
        // Takes the first type argument of the first parameterized superclass found while walking
        // up the hierarchy.
        this.clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        mapFields();
    }

    /**
     * 执行查询，每行生成一个 T
     *
     * @param sql  可带 ? 占位
     * @param args 占位的值
     * @return 查询出的对象；SQL 出错时为空列表
     */
    public List<T> rawQuery(String sql, String[] args) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            // Opens the readable database on each call. The args fill the ? placeholders in order.
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
            // Column names are read once per query; the same array index is then used both for the
            // field lookup and for the cursor getters.
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                // Each row creates a new instance, which requires T to have an accessible no-arg
                // constructor.
                T item = clazz.newInstance();
                for (int i = 0; i < columns.length; i++) {
                    // Lowercasing the column name makes CODE_NAME look up "code_name", which
                    // matches the snake_case key registered for a field named codeName.
                    Field field = fieldsByColumn.get(columns[i].toLowerCase(Locale.US));
                    // An SQL NULL leaves the field untouched, so primitives stay 0 or false and
                    // objects stay null or their initializer.
                    if (field != null && !cursor.isNull(i)) {
                        setValue(item, field, cursor, i);
                    }
                }
                list.add(item);
            }
        } catch (SQLException e) {
            // The error is logged and the rows built so far are returned. If the query itself
            // fails, that list is empty.
            LogUtil.error(TAG, "query failed: " + sql + " " + e);
        } catch (InstantiationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a public no-arg constructor", e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(clazz.getName() + " needs a public no-arg constructor", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private void mapFields() {
        Map<String, Field> byName = new HashMap<String, Field>();
        Map<String, Field> byAnnotation = new HashMap<String, Field>();
        // Walks from the entity class up to, but not including, Object. Subclass fields are seen
        // first, so they win on name clashes because each map keeps only the first field put under
        // a key.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static and final fields are not filled, and neither are compiler-generated
                // synthetic fields.
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                    continue;
                }
                // Needed so that private entity fields can be set through reflection.
                field.setAccessible(true);
                String name = field.getName().toLowerCase(Locale.US);
                // A field such as codeName is registered under both "codename" and "code_name".
                if (!byName.containsKey(name)) {
                    byName.put(name, field);
                }
                String snakeName = toSnakeCase(field.getName());
                if (!byName.containsKey(snakeName)) {
                    byName.put(snakeName, field);
                }
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    String columnName = column.name().toLowerCase(Locale.US);
                    // If two fields declare the same @Column name, the one found first is used,
                    // which is the one in the most derived class.
                    if (!byAnnotation.containsKey(columnName)) {
                        byAnnotation.put(columnName, field);
                    }
                }
            }
        }
        // 注解优先于字段名
        fieldsByColumn.putAll(byName);
        fieldsByColumn.putAll(byAnnotation);
    }

    /**
     * codeName -> code_name
     */
    private static String toSnakeCase(String name) {
        // Example: userId becomes user_id. Because the first character never gets an underscore,
        // URL becomes u_r_l.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                builder.append('_');
            }
            builder.append(Character.toLowerCase(c));
        }
        return builder.toString();
    }

    private void setValue(T item, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        // The Cursor getter is chosen by the field's declared type; getInt, getLong and the other
        // getters convert the stored value to that type.
        if (type == String.class) {
            field.set(item, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(item, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(item, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(item, cursor.getShort(index));
        } else if (type == float.class || type == Float.class) {
            field.set(item, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(item, cursor.getDouble(index));
        } else if (type == boolean.class || type == Boolean.class) {
            // Booleans are read as text: "1" or any casing of "true" gives true, and every other
            // value gives false.
            String value = cursor.getString(index);
            field.set(item, "1".equals(value) || "true".equalsIgnoreCase(value));
        } else {
            // Fields of any other type, such as char or Date, are logged and left unset.
            LogUtil.debug(TAG, "column type not mapped: " + field);
        }
    }
}
