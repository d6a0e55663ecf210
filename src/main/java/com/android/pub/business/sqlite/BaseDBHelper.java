/*
 * Shares one SQLiteOpenHelper per database name and creates a table for each registered entity
 * class by reflection. getBaseDBIntence prepares the file, reuses or builds the helper, then
 * registers the classes, creating any new ones at once. Every lifecycle hook runs CREATE TABLE IF
 * NOT EXISTS for all registered classes, so tables are only ever added, never altered. The static
 * helper map is guarded by the synchronized factory, the class set by its own lock.
 */
package com.android.pub.business.sqlite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.pub.sqlite.annotation.Column;
import com.android.pub.sqlite.annotation.Id;
import com.android.pub.sqlite.annotation.Table;
import com.android.pub.util.screen.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按数据库文件名共用一个实例的 SQLiteOpenHelper。打开数据库时为登记过的实体类建表
 * （@Table 给表名，@Column 给列，@Id 为主键；已有的表不动）。
 * 数据库名可以是绝对路径，所在目录不存在时先创建；数据库文件还没有而 assets 下有同名文件时，先复制过去。
 */
public class BaseDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "BaseDBHelper";

    /**
     * Keyed by dbName exactly as passed, so a bare name and the absolute path of the same file get
     * two helpers.
     */
    private static final Map<String, BaseDBHelper> instances = new HashMap<String, BaseDBHelper>();

    private final Context appContext;
    /**
     * Insertion-ordered and duplicate-free, so tables are created in registration order; only
     * touched under synchronized(tables).
     */
    private final Set<Class<?>> tables = new LinkedHashSet<Class<?>>();

    private BaseDBHelper(Context appContext, String dbName, int version) {
        // The version from first construction stays in force: a later call with the same name and
        // context reuses this helper and ignores a new version.
        super(appContext, dbName, null, version);
        this.appContext = appContext;
    }

    /**
     * @param dbName  数据库文件名或绝对路径
     * @param version 数据库版本
     * @param tables  要建表的实体类
     */
    public static synchronized BaseDBHelper getBaseDBIntence(Context context, String dbName, int version,
                                                             Class<?>[] tables) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        BaseDBHelper helper = instances.get(dbName);
        // The stored helper is kept only if it was built with the same context object; otherwise a
        // new one replaces it in the map.
        if (helper == null || helper.appContext != appContext) {
            // Runs before the helper is built, so the directory exists and any asset copy is in
            // place before the first open.
            prepareFile(appContext, dbName);
            helper = new BaseDBHelper(appContext, dbName, version);
            instances.put(dbName, helper);
        }
        // Runs on reuse too, so classes passed by later callers are registered as well.
        helper.addTables(tables);
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db, getTables());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: an existing table keeps its columns, so a field added to an entity before
        // a version bump never reaches that table.
        createTables(db, getTables());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overridden so opening with a lower version does not fail, since the SQLiteOpenHelper
        // default throws on downgrade.
        createTables(db, getTables());
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs on every open, so a database copied from assets whose version already matches, and
        // which therefore skips onCreate, still gets any missing tables.
        createTables(db, getTables());
    }

    /**
     * 登记实体类；数据库已打开时马上建表
     */
    private void addTables(Class<?>[] classes) {
        if (classes == null) {
            return;
        }
        // New classes are collected under the lock and created after it is released, so no
        // database work happens while holding tables.
        List<Class<?>> added = new ArrayList<Class<?>>();
        synchronized (tables) {
            for (Class<?> clazz : classes) {
                // Set.add returns false for a known class, so only new, non-null classes are
                // created here.
                if (clazz != null && tables.add(clazz)) {
                    added.add(clazz);
                }
            }
        }
        // Registering a new class opens the database here, so getBaseDBIntence then does disk work
        // on the calling thread.
        if (!added.isEmpty()) {
            // 第一次取数据库时 onCreate/onOpen 会为全部登记的类建表
            createTables(getWritableDatabase(), added);
        }
    }

    private List<Class<?>> getTables() {
        synchronized (tables) {
            // Returns a copy, so callers iterate without the lock and are unaffected by a later
            // addTables.
            return new ArrayList<Class<?>>(tables);
        }
    }

    private static void createTables(SQLiteDatabase db, List<Class<?>> classes) {
        for (Class<?> clazz : classes) {
            String sql = createTableSql(clazz);
            try {
                // One statement per class; a failure is only logged, so the remaining classes are
                // still created and the caller sees no error.
                db.execSQL(sql);
            } catch (SQLException e) {
                LogUtil.error(TAG, "create table failed: " + sql + " " + e);
            }
        }
    }

    /**
     * 例：CREATE TABLE IF NOT EXISTS t_code (CODE TEXT, CODE_NAME TEXT)
     */
    static String createTableSql(Class<?> clazz) {
        // Example: @Table(name = "t_user") with int id marked @Id and String name, neither with
        // @Column, yields CREATE TABLE IF NOT EXISTS t_user (id INTEGER PRIMARY KEY, name TEXT).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(getTableName(clazz)).append(" (");
        boolean first = true;
        for (Field field : getColumnFields(clazz)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            Column column = field.getAnnotation(Column.class);
            String name = column != null ? column.name() : field.getName();
            sql.append(name).append(' ').append(getColumnType(field, column));
            // Each @Id field adds PRIMARY KEY, so two of them make SQLite reject the statement,
            // which is then only logged.
            if (field.getAnnotation(Id.class) != null) {
                sql.append(" PRIMARY KEY");
            }
        }
        // A class with no eligible fields yields an empty column list, which SQLite rejects.
        sql.append(')');
        return sql.toString();
    }

    static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // Without @Table the simple class name is used, so same-named classes in different
        // packages share a table.
        return table != null ? table.name() : clazz.getSimpleName();
    }

    /**
     * 有 @Column 的字段；一个都没有时为全部实例字段（含父类）
     */
    static List<Field> getColumnFields(Class<?> clazz) {
        List<Field> annotated = new ArrayList<Field>();
        List<Field> all = new ArrayList<Field>();
        // Walks up to, but not including, Object, so subclass fields come before inherited ones.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                all.add(field);
                if (field.getAnnotation(Column.class) != null) {
                    annotated.add(field);
                }
            }
        }
        // One @Column anywhere in the hierarchy drops every unannotated field: with id and name
        // where only name is annotated, the table gets a single name column.
        return annotated.isEmpty() ? all : annotated;
    }

    private static String getColumnType(Field field, Column column) {
        String type;
        if (column != null && column.type().length() > 0) {
            type = column.type();
        } else {
            Class<?> fieldType = field.getType();
            // Booleans map to INTEGER; byte, char and every other type fall through to TEXT.
            if (fieldType == int.class || fieldType == Integer.class || fieldType == long.class
                    || fieldType == Long.class || fieldType == short.class || fieldType == Short.class
                    || fieldType == boolean.class || fieldType == Boolean.class) {
                type = "INTEGER";
            } else if (fieldType == float.class || fieldType == Float.class || fieldType == double.class
                    || fieldType == Double.class) {
                type = "REAL";
            } else {
                type = "TEXT";
            }
        }
        // Length is appended only when the type has no parenthesis: TEXT with length 20 becomes
        // TEXT(20), while an explicit VARCHAR(10) stays as is.
        if (column != null && column.length() > 0 && type.indexOf('(') < 0) {
            type = type + "(" + column.length() + ")";
        }
        return type;
    }

    private static void prepareFile(Context context, String dbName) {
        // A name starting with the separator is taken as an absolute path; any other name resolves
        // inside the app's database directory.
        File dbFile = dbName.startsWith(File.separator) ? new File(dbName) : context.getDatabasePath(dbName);
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            LogUtil.error(TAG, "cannot create " + dir);
        }
        // Copies only when no file exists, so an existing database is never overwritten.
        if (!dbFile.exists()) {
            copyFromAssets(context, dbFile);
        }
    }

    /**
     * Looks up the asset by file name alone, so an absolute path such as /a/b/app.db uses
     * assets/app.db.
     */
    private static void copyFromAssets(Context context, File dbFile) {
        InputStream in;
        try {
            in = context.getAssets().open(dbFile.getName());
        } catch (IOException e) {
            // assets 下没有这个数据库
            return;
        }
        try {
            OutputStream out = new FileOutputStream(dbFile);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
            LogUtil.debug(TAG, "copied assets/" + dbFile.getName() + " to " + dbFile);
        } catch (IOException e) {
            LogUtil.error(TAG, "copy database failed: " + e);
            // A partial copy is deleted, so the next prepareFile finds no file and tries again
            // instead of leaving a truncated database.
            dbFile.delete();
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
