// Stand-in for the ActiveAndroid ORM (not served by the registries): opens the app's SQLite
// database and runs its transactions. Only the members the app calls are here.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static SQLiteOpenHelper sHelper;

    /**
     * A second call reopens the database here; ActiveAndroid ignores calls after the first.
     */
    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        Cache.sContext = context.getApplicationContext();
        // A new database: each model's table is created again on first use.
        Cache.sColumns.clear();
        sHelper = new SQLiteOpenHelper(Cache.sContext, "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use of each model class (see Cache).
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
