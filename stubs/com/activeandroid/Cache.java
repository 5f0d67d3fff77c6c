// Stand-in for ActiveAndroid's Cache: the application context and, per model class, its table
// (named after the class) and @Column fields; the table is created on first use.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Cache {
    static Context sContext;
    static final Map<Class<?>, List<Field>> sColumns = new HashMap<Class<?>, List<Field>>();

    public static Context getContext() {
        return sContext;
    }

    /** Runs a query built by From: a SELECT gives its rows as models, a DELETE gives null. */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> run(Class<? extends Model> type, List<Class<? extends Model>> joined,
                                                String sql, Object[] args) {
        columns(type);
        for (Class<? extends Model> other : joined) {
            columns(other);
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (sql.startsWith("DELETE")) {
            db.execSQL(sql, args);
            return null;
        }
        String[] textArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            textArgs[i] = String.valueOf(args[i]);
        }
        List<T> rows = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, textArgs);
        try {
            while (cursor.moveToNext()) {
                Model row = type.getDeclaredConstructor().newInstance();
                row.load(cursor);
                rows.add((T) row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    static String tableName(Class<?> type) {
        return type.getSimpleName();
    }

    static synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = sColumns.get(type);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            // The table is created the first time its model class is used; ActiveAndroid creates
            // all tables when the database is first created.
            createTable(type, fields);
            sColumns.put(type, fields);
        }
        return fields;
    }

    private static void createTable(Class<?> type, List<Field> fields) {
        String table = tableName(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(column.name()).append(' ').append(sqlType(field.getType()));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflicts().name());
            }
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        db.execSQL(sql.append(')').toString());
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            if (column.index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS index_" + table + "_" + column.name()
                        + " ON " + table + " (" + column.name() + ")");
            }
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class) {
            return "REAL";
        }
        // Date (epoch milliseconds) and boolean (0/1).
        return "INTEGER";
    }
}
