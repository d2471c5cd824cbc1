/*
 * Keeps an SQLite store of two tables. IDS holds watched video ids with the search word, and
 * lastChannel holds one row with the last tuned channel number. onCreate seeds lastChannel with 0
 * so selectLastChannel always finds a row, and updateChannel rewrites that row in place. Any
 * version change drops both tables, clearing the watch history.
 */
package com.garverio.apps.qubetv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "id";
    /**
     * Changing this number makes onUpgrade drop and recreate both tables.
     */
    private static final int DATABASE_VERSION = 49;

    private static final String DATABASE_CREATE = "create table IF NOT EXISTS " + "IDS" + "( "
            + "id text primary key," + "word varchar(30)" + ")";

    private static final String DATABASE_channel = "create table IF NOT EXISTS " + "lastChannel" + "( "
            + "id int primary key" + ")";


    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_channel);
        db.execSQL(DATABASE_CREATE);
        // Seed row for the last channel; selectLastChannel reads it without checking that a row
        // exists.
        db.execSQL("insert into "+"lastChannel"+" values (0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MyDatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + "IDS");
        db.execSQL("DROP TABLE IF EXISTS " + "lastChannel");
        onCreate(db);
    }

    // ---insert a watched video id---
    public void createRecords(String videoID,String word) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id", videoID);
        values.put("word", word);
        // id is the primary key, so recording an id already present fails; SQLiteDatabase.insert
        // logs that and returns -1 instead of throwing.
        db.insert("IDS", null, values);
    }

    // ---CreateFirst---
    public void createFirstChannel(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id", id);
        db.insert("lastChannel", null, values);
    }

    // ---search a watched video id---
    public boolean selectRecords(String videoID) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Distinct lookup by id; a watched video is any id with a matching row.
        Cursor cursor = db.query(true,"IDS", new String[] {"id"}, "id" + "=?",
                new String[] { videoID }, null, null, null, null);
        if(cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;}
    }

    // ---select last Channel---
    public int selectLastChannel() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(true,"lastChannel", new String[] {"id"}, null,
                null, null, null, null, null);

        cursor.moveToFirst();
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        cursor.close();
        return id;
    }

    // ---updates last Channel---
    public void updateChannel(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        // No where clause, so every row in lastChannel takes the new number.
        db.update("lastChannel",values,null, null);
    }
}
