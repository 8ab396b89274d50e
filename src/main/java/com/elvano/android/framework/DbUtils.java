/*
 * Maps plain Java beans to SQLite rows by reflection. create hands out one instance per database
 * name. Every public method first goes through table(), which reads the class's fields into a
 * cached TableInfo once and runs CREATE TABLE on first use. Reads turn cursor rows back into new
 * beans through read, and writes turn beans into ContentValues through values. Public methods are
 * synchronized on the instance, and failures reach the caller as a DbException.
 */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.annotation.Unique;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores beans in an SQLite database, one table per class, made on first use. Columns are the
 * bean's fields of plain types (String, numbers, boolean); @Column names a column, @Id marks the
 * key (else a field named "id"), @Unique a column no two rows share. Values go in as parameters.
 */
public class DbUtils {

    /**
     * Keyed by database name only; create replaces an entry whose context differs or whose
     * database has been closed.
     */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final Context context;
    private final SQLiteDatabase database;
    /**
     * Holds one TableInfo per bean class for the instance's life; its created flag says whether
     * CREATE TABLE has run.
     */
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private DbUtils(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    /**
     * One instance per application and database name.
     */
    public static synchronized DbUtils create(Context context, String dbName) {
        // Uses the application context, so instances made from different activities of the same
        // app compare equal below.
        Context app = context.getApplicationContext();
        DbUtils dbUtils = INSTANCES.get(dbName);
        // A closed database is reopened under a new instance, which starts with an empty table
        // cache.
        if (dbUtils == null || dbUtils.context != app || !dbUtils.database.isOpen()) {
            dbUtils = new DbUtils(app, app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    /**
     * Rows matching the selector, in its order; an empty list when none.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, "");
    }

    /**
     * The first row matching the selector, or null.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        // The limit goes after the selector's clauses, so the query ends in "... LIMIT 1".
        List<Object> rows = query(selector, " LIMIT 1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    public synchronized long count(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + table.name + selector.getClauses(), selector.getArgs())) {
            // An empty cursor counts as 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException("count " + table.name + " failed", e);
        }
    }

    /**
     * Updates the row with the bean's id, else the row holding one of its @Unique values, else
     * inserts a row; the bean's id is set to the row's.
     */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            String rowId = null;
            // Keys are tried in this order: the id first, then each @Unique column in field order;
            // the first key that finds a row decides which row is updated.
            List<ColumnInfo> keys = new ArrayList<ColumnInfo>(table.uniques);
            keys.add(0, table.id);
            for (ColumnInfo key : keys) {
                Object value = key.field.get(entity);
                // Null keys are skipped, as is an auto id of 0, which marks a bean not yet saved.
                // E.g. a bean with id 0 and a @Unique name held by row 7 is found through the
                // name, row 7 is updated and the bean's id becomes 7.
                if (rowId == null && value != null && !(key == table.id && table.autoId && ((Number) value).longValue() == 0)) {
                    try (Cursor cursor = database.rawQuery("SELECT " + table.id.name + " FROM " + table.name + " WHERE "
                            + key.name + " = ?", new String[]{toArg(value)})) {
                        // rowId stays null when the key matches no row, so the next key is tried.
                        rowId = cursor.moveToFirst() ? cursor.getString(0) : null;
                    }
                }
            }
            ContentValues values = values(table, entity);
            if (rowId == null) {
                // insertOrThrow returns the new row id; because an auto id is left out of the
                // values, SQLite picks it.
                rowId = String.valueOf(database.insertOrThrow(table.name, null, values));
            } else {
                database.update(table.name, values, table.id.name + " = ?", new String[]{rowId});
            }
            if (table.autoId) {
                Class<?> idType = table.id.field.getType();
                // The id comes back as text, so it is parsed into the field's own type, Long or
                // Integer.
                table.id.field.set(entity, idType == long.class || idType == Long.class ? (Object) Long.valueOf(rowId) : (Object) Integer.valueOf(rowId));
            }
        } catch (Exception e) {
            throw new DbException("saveOrUpdate " + table.name + " failed", e);
        }
    }

    /**
     * Writes every column of the bean to the row with its id.
     */
    public synchronized void update(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            // A bean whose id matches no row changes nothing, and no row is inserted.
            database.update(table.name, values(table, entity), table.id.name + " = ?", new String[]{toArg(table.id.field.get(entity))});
        } catch (Exception e) {
            throw new DbException("update " + table.name + " failed", e);
        }
    }

    /**
     * Deletes the row with the bean's id.
     */
    public synchronized void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            // Deleting an id that has no row is not an error.
            database.delete(table.name, table.id.name + " = ?", new String[]{toArg(table.id.field.get(entity))});
        } catch (Exception e) {
            throw new DbException("delete " + table.name + " failed", e);
        }
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        TableInfo table = table(entityType);
        try {
            database.execSQL("DROP TABLE IF EXISTS " + table.name);
            // Clearing the flag makes the next use of the class create the table again.
            table.created = false;
        } catch (RuntimeException e) {
            throw new DbException("drop " + table.name + " failed", e);
        }
    }

    private List<Object> query(Selector selector, String limit) throws DbException {
        TableInfo table = table(selector.getEntityType());
        List<Object> rows = new ArrayList<Object>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + table.name + selector.getClauses() + limit, selector.getArgs())) {
            // Beans need a no-argument constructor, of any visibility, since it is made
            // accessible.
            Constructor<?> constructor = table.type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (ColumnInfo column : table.columns) {
                    int index = cursor.getColumnIndex(column.name);
                    // A column missing from the result or holding NULL leaves the field at the
                    // value the constructor gave it.
                    if (index >= 0 && !cursor.isNull(index)) {
                        column.field.set(entity, read(cursor, index, column.field.getType()));
                    }
                }
                rows.add(entity);
            }
            return rows;
        } catch (Exception e) {
            throw new DbException("query " + table.name + " failed", e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            // values stores booleans as 0 or 1, and any non-zero integer reads back as true.
            return cursor.getInt(index) != 0;
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        // Only double and Double are left here, since sqlType admits no other types.
        return cursor.getDouble(index);
    }

    private static ContentValues values(TableInfo table, Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (ColumnInfo column : table.columns) {
            // An auto id is left out, so SQLite assigns it on insert and an update never rewrites
            // it.
            if (column == table.id && table.autoId) {
                continue;
            }
            Object value = column.field.get(entity);
            if (value == null) {
                values.putNull(column.name);
            } else if (value instanceof Boolean) {
                values.put(column.name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                // Floats widen to double for a REAL column; other numbers go in as long for an
                // INTEGER column.
                values.put(column.name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column.name, ((Number) value).longValue());
            } else {
                values.put(column.name, value.toString());
            }
        }
        return values;
    }

    private static String toArg(Object value) {
        // Booleans become "1" or "0" to match how values stores them, so a boolean key or argument
        // compares equal to the stored column.
        return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
    }

    /**
     * The class's table, made if it is not there yet.
     */
    private TableInfo table(Class<?> type) throws DbException {
        TableInfo table = tables.get(type);
        if (table == null) {
            table = new TableInfo(type);
            tables.put(type, table);
        }
        if (!table.created) {
            // IF NOT EXISTS leaves a table that is already in the database as it is.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
            for (ColumnInfo column : table.columns) {
                // The first column gets no leading comma; TableInfo ensures there is at least the
                // id column.
                sql.append(column == table.columns.get(0) ? "" : ", ").append(column.name).append(' ').append(column.sqlType);
                if (column == table.id) {
                    // An int or long id becomes INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
                    // numbers new rows.
                    sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                } else if (table.uniques.contains(column)) {
                    sql.append(" UNIQUE");
                }
            }
            try {
                database.execSQL(sql.append(')').toString());
            } catch (RuntimeException e) {
                throw new DbException("create " + table.name + " failed", e);
            }
            // Set only after CREATE succeeds, so a failed create is tried again on the next call.
            table.created = true;
        }
        return table;
    }

    private static class ColumnInfo {
        final Field field;
        final String name;
        final String sqlType;

        ColumnInfo(Field field, String sqlType) {
            this.field = field;
            Column column = field.getAnnotation(Column.class);
            // @Column's value replaces the field name as the column name.
            this.name = column != null ? column.column() : field.getName();
            this.sqlType = sqlType;
        }
    }

    private static class TableInfo {
        final Class<?> type;
        final String name;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        final List<ColumnInfo> uniques = new ArrayList<ColumnInfo>();
        ColumnInfo id;
        boolean autoId;
        boolean created;

        TableInfo(Class<?> type) throws DbException {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            this.name = table != null ? table.name() : type.getSimpleName();
            // Walks from the class up through its superclasses, so the subclass's fields come
            // first in the column list.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String sqlType = sqlType(field.getType());
                    // Static and transient fields, and fields of types that sqlType rejects, get
                    // no column.
                    if (sqlType == null || Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    ColumnInfo column = new ColumnInfo(field, sqlType);
                    // An @Id field always takes the key, even over an earlier column named "id"; a
                    // column named "id" counts only while no key has been chosen.
                    if (field.isAnnotationPresent(Id.class) || (id == null && "id".equals(column.name))) {
                        id = column;
                    }
                    if (field.isAnnotationPresent(Unique.class)) {
                        uniques.add(column);
                    }
                    columns.add(column);
                }
            }
            if (id == null) {
                // A class with neither @Id nor an "id" column cannot be stored.
                throw new DbException(type.getName() + " has no @Id field", null);
            }
            Class<?> idType = id.field.getType();
            // Only int, long and their boxed types count as auto ids; a String id, for example,
            // must be set by the caller.
            autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        }

        private static String sqlType(Class<?> type) {
            if (type == String.class) {
                return "TEXT";
            }
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                return "REAL";
            }
            // && binds tighter than ||, so every remaining primitive except char and byte, plus
            // Boolean, Integer, Long and Short, maps to INTEGER; byte, char, Byte and Character
            // map to nothing.
            if (type.isPrimitive() && type != char.class && type != byte.class || type == Boolean.class || type == Integer.class
                    || type == Long.class || type == Short.class) {
                return "INTEGER";
            }
            // null marks a type that gets no column, such as a Date or a nested bean.
            return null;
        }
    }
}
