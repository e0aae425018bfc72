/*
 * Opens the local database file and creates an impression log keyed by campaign id, with an index
 * on acc_at. It also creates a daily log of campaign ids per day.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ImpressionDbHelper extends SQLiteOpenHelper {
    private static final String SQL_CREATE_TABLE =
            "CREATE TABLE impression_log (" +
                    "c_id INTEGER PRIMARY KEY, imp INTEGER, acc_at INTEGER);";

    private static final String SQL_CREATE_TABLE_DAILY_IMPRESION_LOG =
            "CREATE TABLE daily_impression_log (" +
                    "c_id INTEGER, day INTEGER);";

    private static final String SQL_CREATE_INDEX =
            "CREATE INDEX ix01 ON impression_log(acc_at);";


    static final String FILE_NAME = "buzzlocker.db";
    static final int VERSION = 2;

    public ImpressionDbHelper(Context context) {
        super(context, FILE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
        db.execSQL(SQL_CREATE_INDEX);
        db.execSQL(SQL_CREATE_TABLE_DAILY_IMPRESION_LOG);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled; it adds the daily table that version 1 databases
        // lack. Other version pairs change nothing.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(SQL_CREATE_TABLE_DAILY_IMPRESION_LOG);
        }
    }
}
