// Stands in for LitePal's org.litepal.crud.DataSupport (LitePal 1.x, not served as a jar here): a
// small ORM over android.database.sqlite. Each model class gets a table of its simple name, made on
// first use, with an auto "id" column and one column per non-static, non-transient field of type
// String, int/Integer, long/Long, boolean/Boolean, float/Float or Date (stored as epoch ms); fields
// of other types are not stored. Column names are the field names, so a model must not name a field
// after an SQL keyword. Values are always bound as parameters. Only what the app calls is here.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;
import org.litepal.exceptions.DataSupportException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final String DB_NAME = "litepal.db";
    private static SQLiteDatabase db;
    private static Context dbContext;
    private static final Set<Class<?>> tables = new HashSet<>();
    private static final HashMap<Class<?>, List<Field>> fields = new HashMap<>();

    /**
     * The row id; 0 until the first save.
     */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Inserts the object, or updates its row once saved (inserting again if the row was deleted).
     * Returns false, after printing the cause, when the database refuses.
     */
    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                Class<?> c = getClass();
                SQLiteDatabase database = open(c);
                ContentValues values = new ContentValues();
                for (Field field : fieldsOf(c)) put(values, field.getName(), field.get(this));
                if (baseObjId <= 0 || database.update(c.getSimpleName(), values, "id = ?",
                        new String[]{String.valueOf(baseObjId)}) == 0) {
                    baseObjId = database.insertOrThrow(c.getSimpleName(), null, values);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * conditions[0] is the WHERE clause with ? marks, the rest its values, e.g.
     * where("uid = ?", uid). No conditions means every row.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * Deletes the rows of modelClass matching conditions (as in where) and returns their number.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            try {
                String where = conditions == null || conditions.length == 0 ? null : conditions[0];
                String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
                return open(modelClass).delete(modelClass.getSimpleName(), where, args);
            } catch (Exception e) {
                throw new DataSupportException(e.getMessage());
            }
        }
    }

    static <T> List<T> find(Class<T> c, String[] conditions, String order, int limit, int offset) {
        synchronized (DataSupport.class) {
            try {
                SQLiteDatabase database = open(c);
                StringBuilder sql = new StringBuilder("SELECT * FROM ").append(c.getSimpleName());
                String[] args = null;
                if (conditions != null && conditions.length > 0) {
                    sql.append(" WHERE ").append(conditions[0]);
                    args = Arrays.copyOfRange(conditions, 1, conditions.length);
                }
                if (order != null) sql.append(" ORDER BY ").append(order);
                if (limit >= 0 || offset >= 0) sql.append(" LIMIT ").append(limit);
                if (offset >= 0) sql.append(" OFFSET ").append(offset);
                List<T> list = new ArrayList<>();
                Cursor cursor = database.rawQuery(sql.toString(), args);
                try {
                    Constructor<T> constructor = c.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    List<Field> fs = fieldsOf(c);
                    while (cursor.moveToNext()) {
                        T model = constructor.newInstance();
                        ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                        for (Field field : fs) read(cursor, field, model);
                        list.add(model);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            } catch (Exception e) {
                throw new DataSupportException(e.getMessage());
            }
        }
    }

    /**
     * The database, reopened when the application changed or it was closed, and the table of c,
     * created or given the columns it lacks.
     */
    private static SQLiteDatabase open(Class<?> c) {
        Context context = LitePalApplication.getContext();
        if (db == null || !db.isOpen() || dbContext != context) {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            dbContext = context;
            tables.clear();
        }
        if (!tables.contains(c)) {
            String table = c.getSimpleName();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fieldsOf(c)) sql.append(", ").append(field.getName()).append(' ').append(typeOf(field));
            db.execSQL(sql.append(')').toString());
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
            } finally {
                cursor.close();
            }
            for (Field field : fieldsOf(c)) {
                if (!columns.contains(field.getName().toLowerCase()))
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + ' ' + typeOf(field));
            }
            tables.add(c);
        }
        return db;
    }

    private static List<Field> fieldsOf(Class<?> c) {
        List<Field> list = fields.get(c);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != DataSupport.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || typeOf(field) == null) continue;
                    field.setAccessible(true);
                    list.add(field);
                }
            }
            fields.put(c, list);
        }
        return list;
    }

    /**
     * The column type of a stored field, or null for a type that is not stored.
     */
    private static String typeOf(Field field) {
        Class<?> t = field.getType();
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) values.putNull(name);
        else if (value instanceof String) values.put(name, (String) value);
        else if (value instanceof Integer) values.put(name, (Integer) value);
        else if (value instanceof Long) values.put(name, (Long) value);
        else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
        else if (value instanceof Float) values.put(name, (Float) value);
        else if (value instanceof Date) values.put(name, ((Date) value).getTime());
    }

    private static void read(Cursor cursor, Field field, Object model) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0) return;
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) field.set(model, null);
        } else if (t == String.class) field.set(model, cursor.getString(index));
        else if (t == int.class || t == Integer.class) field.set(model, cursor.getInt(index));
        else if (t == long.class || t == Long.class) field.set(model, cursor.getLong(index));
        else if (t == boolean.class || t == Boolean.class) field.set(model, cursor.getInt(index) != 0);
        else if (t == float.class || t == Float.class) field.set(model, cursor.getFloat(index));
        else if (t == Date.class) field.set(model, new Date(cursor.getLong(index)));
    }
}
