// Stand-in for ActiveAndroid's Model: a row of the table named after the subclass, with integer
// primary key Id and a column per @Column field.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : Cache.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else {
                    // Any other value is written as its toString text, unlike ActiveAndroid, which
                    // puts numbers into their columns as numeric values.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = Cache.tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id=?", new String[] {mId.toString()});
        }
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(Cache.tableName(getClass()), "Id=?", new String[] {String.valueOf(mId)});
    }

    final void load(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : Cache.columns(getClass())) {
            int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            // Only String, Date, boolean and float fields are filled here; ActiveAndroid also
            // loads int, long, double and other field types.
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(this, cursor.getString(index));
            } else if (type == Date.class) {
                field.set(this, new Date(cursor.getLong(index)));
            } else if (type == boolean.class) {
                field.set(this, cursor.getInt(index) != 0);
            } else if (type == float.class) {
                field.set(this, cursor.getFloat(index));
            }
        }
    }
}
