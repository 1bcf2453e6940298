/*
 * Creates and opens the local SQLite database, which holds one table of name strings keyed by an
 * auto-incrementing id; RecordsDao reads and writes it.
 */
package com.zalrivo.orangebaby.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "orangebaby.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "record";

    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps each new _id higher than any before, which RecordsDao relies on to
        // list names newest first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
