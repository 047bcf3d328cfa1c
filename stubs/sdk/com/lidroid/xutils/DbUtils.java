// Stand-in for the xUtils library: DbUtils, a small ORM over the platform's SQLite for the beans the app stores.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One table per bean class, named after the class, with a column for each declared non-static,
 * non-transient field of a plain type (String, numbers, boolean); other fields are not stored.
 * The id column is the field named "id", or else the first such field. A numeric id is
 * assigned by SQLite on save when it is 0.
 */
public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final Object LOCK = new Object();
    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<Class<?>, Table>();

    private final Context context;

    private DbUtils(Context context) {
        this.context = context;
    }

    public static DbUtils create(Context context) {
        Context app = context.getApplicationContext();
        return new DbUtils(app != null ? app : context);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> found = query(selector.getEntityType(), selector.getWhereSql(), selector.getWhereArgs(), "1");
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector.getEntityType(), selector.getWhereSql(), selector.getWhereArgs(), null);
    }

    public <T> T findById(Class<T> entityType, Object id) throws DbException {
        Table table = table(entityType);
        List<T> found = query(entityType, quote(table.id.getName()) + " = ?",
                new String[] {toArg(id)}, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    public void save(Object entity) throws DbException {
        Table table = table(entity.getClass());
        ContentValues values = new ContentValues();
        for (Field column : table.columns) {
            if (column == table.id && table.autoId && isZero(get(column, entity))) {
                continue;
            }
            put(values, column, get(column, entity));
        }
        synchronized (LOCK) {
            SQLiteDatabase db = open(table);
            try {
                // Writing the row id SQLite assigned back into the bean goes beyond xUtils, whose
                // save leaves the bean's id as it was; there, saveBindingId is the call that does
                // this.
                long rowId = db.insertOrThrow(quote(table.name), null, values);
                if (table.autoId && isZero(get(table.id, entity))) {
                    setNumber(table.id, entity, rowId);
                }
            } catch (SQLException e) {
                throw new DbException(e);
            } finally {
                db.close();
            }
        }
    }

    /**
     * Writes the given columns (all but the id when none are given) of the row with the bean's id.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Table table = table(entity.getClass());
        List<String> only = updateColumnNames == null || updateColumnNames.length == 0
                ? null : Arrays.asList(updateColumnNames);
        ContentValues values = new ContentValues();
        for (Field column : table.columns) {
            if (column != table.id && (only == null || only.contains(column.getName()))) {
                put(values, column, get(column, entity));
            }
        }
        synchronized (LOCK) {
            SQLiteDatabase db = open(table);
            try {
                db.update(quote(table.name), values, quote(table.id.getName()) + " = ?",
                        new String[] {toArg(get(table.id, entity))});
            } catch (SQLException e) {
                throw new DbException(e);
            } finally {
                db.close();
            }
        }
    }

    public void delete(Object entity) throws DbException {
        Table table = table(entity.getClass());
        synchronized (LOCK) {
            SQLiteDatabase db = open(table);
            try {
                db.delete(quote(table.name), quote(table.id.getName()) + " = ?",
                        new String[] {toArg(get(table.id, entity))});
            } catch (SQLException e) {
                throw new DbException(e);
            } finally {
                db.close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Class<?> entityType, String where, String[] args, String limit)
            throws DbException {
        Table table = table(entityType);
        List<T> result = new ArrayList<T>();
        synchronized (LOCK) {
            SQLiteDatabase db = open(table);
            Cursor cursor = null;
            try {
                cursor = db.query(quote(table.name), null, where, args, null, null, null, limit);
                while (cursor.moveToNext()) {
                    result.add((T) read(table, cursor));
                }
            } catch (SQLException e) {
                throw new DbException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return result;
    }

    /**
     * This opens the database and runs the table's CREATE TABLE statement on each call, and every
     * caller closes it when done, whereas xUtils keeps one open database per database name.
     */
    private SQLiteDatabase open(Table table) throws DbException {
        try {
            SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            db.execSQL(table.createSql);
            return db;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private static Object read(Table table, Cursor cursor) throws DbException {
        Object entity;
        try {
            Constructor<?> constructor = table.type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new DbException("cannot create " + table.type.getName(), e);
        }
        for (Field column : table.columns) {
            int index = cursor.getColumnIndex(column.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = column.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getLong(index) != 0;
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else {
                value = cursor.getDouble(index);
            }
            try {
                column.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
        return entity;
    }

    private static Object get(Field column, Object entity) throws DbException {
        try {
            return column.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void setNumber(Field column, Object entity, long value) throws DbException {
        Class<?> type = column.getType();
        try {
            if (type == int.class || type == Integer.class) {
                column.set(entity, (int) value);
            } else {
                column.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void put(ContentValues values, Field column, Object value) {
        String name = column.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, ((Number) value).longValue());
        }
    }

    private static boolean isZero(Object value) {
        return value == null || ((Number) value).longValue() == 0;
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static Table table(Class<?> type) throws DbException {
        Table table = TABLES.get(type);
        if (table == null) {
            table = new Table(type);
            TABLES.put(type, table);
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static final class Table {
        final Class<?> type;
        final String name;
        final List<Field> columns = new ArrayList<Field>();
        final Field id;
        final boolean autoId;
        final String createSql;

        Table(Class<?> type) throws DbException {
            this.type = type;
            // The table name follows the xUtils default of the class name with dots turned into
            // underscores, but this stub reads no @Table annotation.
            this.name = type.getName().replace('.', '_');
            Field idField = null;
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic() || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                columns.add(field);
                // Only a field named exactly "id" is taken as the id, whereas xUtils also takes a
                // field named "_id" or one marked with its @Id annotation.
                if (field.getName().equals("id")) {
                    idField = field;
                }
            }
            if (columns.isEmpty()) {
                throw new DbException("no columns in " + type.getName());
            }
            id = idField != null ? idField : columns.get(0);
            Class<?> idType = id.getType();
            autoId = idType == int.class || idType == Integer.class
                    || idType == long.class || idType == Long.class;
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                Field column = columns.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(quote(column.getName())).append(' ').append(sqlType(column.getType()));
                if (column == id) {
                    sql.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            createSql = sql.append(')').toString();
        }
    }
}
