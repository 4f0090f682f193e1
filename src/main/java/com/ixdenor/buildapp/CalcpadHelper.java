/*
 * Keeps one screen's saved calculation results as rows of an SQLite table, in a database file
 * named after that table. The constructor fixes the table name and its text columns. onCreate
 * builds the table from them the first time the file is opened. insert matches values to columns
 * by position, and getAllData and deleteAllData read or empty the whole table. Every call goes
 * through getWritableDatabase, so the file and table come into being at first use.
 */
package com.ixdenor.buildapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The calcpad of one screen: a table of saved results in a database file of its own, so each
 * screen's table is created whatever the other screens have stored. Column 0 is an id, and the
 * columns after it hold the values in the order they are inserted.
 */
public class CalcpadHelper extends SQLiteOpenHelper {
    /**
     * Serves both as the stem of the file name and as the table name joined into the SQL text.
     */
    private final String table_name;
    private final String[] columns;

    CalcpadHelper(Context context, String table_name, String... columns) {
        // The version is always 1, so SQLiteOpenHelper never finds a newer version than the stored
        // one and never calls onUpgrade.
        super(context, table_name + ".db", null, 1);
        this.table_name = table_name;
        this.columns = columns;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // For columns A and B this builds "create table t (ID INTEGER PRIMARY KEY AUTOINCREMENT, A
        // TEXT, B TEXT)", so every saved value is stored as text.
        StringBuilder sql = new StringBuilder("create table " + table_name + " (ID INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : columns) sql.append(", ").append(column).append(" TEXT");
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1.
    }

    /** Stores one row of values, in column order; true when the row was stored. */
    boolean insert(String... values) {
        ContentValues contentValues = new ContentValues();
        // The loop runs over columns.length. Values beyond it are dropped, and fewer values than
        // columns throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < columns.length; i++) contentValues.put(columns[i], values[i]);
        // SQLiteDatabase.insert reports a failed insert as -1 rather than throwing, which this
        // turns into false.
        return getWritableDatabase().insert(table_name, null, contentValues) != -1;
    }

    public Cursor getAllData() {
        // Cursor column 0 is ID, then the columns in creation order. The caller owns the cursor
        // and must close it.
        return getWritableDatabase().rawQuery("select * from " + table_name, null);
    }

    public void deleteAllData() {
        // A null where clause deletes every row. AUTOINCREMENT still keeps later ids above the
        // deleted ones.
        getWritableDatabase().delete(table_name, null, null);
    }
}
