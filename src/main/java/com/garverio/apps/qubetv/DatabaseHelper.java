package com.garverio.apps.qubetv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This class is used for get the channel names and get to know when
 * the user last quit the channel
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    //The Android's default system path of your application database. 
    public final String DATABASE_PATH;
    public static final int DATABASE_VERSION = 25;

    private static final String DATABASE_NAME = "qubetv.db";

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Must point at the same file SQLiteOpenHelper opens for DATABASE_NAME, since the
        // existence check, copy and delete all use this path.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        this.myContext = context;
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDatabase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            // This first check only logs. The second check below decides whether to copy.
            Log.v("DB Exists", "db exists");
        }

        boolean dbExist1 = checkDataBase();
        if (!dbExist1) {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            try {
                // The helper must release the empty file it just created before copyDataBase
                // overwrites it at the same path.
                this.close();
                copyDataBase();

            } catch (IOException e) {
                // Callers see an Error here, not an IOException.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            File file1 = new File(myPath);

            // Only existence is tested, not content, so an empty file created by
            // getReadableDatabase also counts as an existing database.
            return file1.exists();

        } catch (SQLiteException e) {

            //database does't exist yet.

        }
        // checkDB is never assigned, so this fallback always returns false.
        return checkDB != null;

    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

        // Path to the just created empty db
        String outFileName = DATABASE_PATH + DATABASE_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[2024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void db_delete() {

        File file = new File(DATABASE_PATH + DATABASE_NAME);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    /**
     * Opens the copied database for reading and writing.
     *
     * @throws SQLException
     */
    public void openDatabase() throws SQLException {
        //Open the database
        String myPath = DATABASE_PATH + DATABASE_NAME;
        // This handle is separate from the ones the helper itself opens. closeDataBase closes
        // both.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    public synchronized void closeDataBase() throws SQLException {

        // Closes the handle from openDatabase first, then the helper's own.
        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // No need to write anything here
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION lands here. The whole file is deleted rather than migrated, so
        // a later createDatabase call finds no file and copies the asset again, losing stored
        // playback state.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            db_delete();
        }
    }

    /**
     * @return channelInfos object from the table channel_info, or null if the channel is not found
     */
    public channelInfos selectLastChannel(int chan) {

        channelInfos infos = null;

        String selectQuery = "SELECT * FROM channel_info where channel_no=" + chan;

        SQLiteDatabase db = this.getReadableDatabase();
        // The object is returned only when a row matches. Otherwise the result is null.
        infos = new channelInfos();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Only the first matching row is read.
        if (cursor.moveToFirst()) {
            infos.setChanName(cursor.getString(cursor.getColumnIndex("channel_name")));
            infos.setChannelId(cursor.getInt(cursor.getColumnIndex("channel_id")));
            infos.setChannelNum(cursor.getInt(cursor.getColumnIndex("channel_no")));
            infos.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
            // An empty string or null means nothing is stored and is read back as -1. For example,
            // "12.5" gives 12.5 and "" gives -1.
            if (cursor.getString(cursor.getColumnIndex("last_position")) != null && !cursor.getString(cursor.getColumnIndex("last_position")).equals("")) {
                infos.setLastPosition(Float.parseFloat(cursor.getString(cursor.getColumnIndex("last_position"))));
            } else {
                infos.setLastPosition(-1);
            }
            infos.setLastVideo(cursor.getString(cursor.getColumnIndex("last_video")));
            if (cursor.getString(cursor.getColumnIndex("time_skipped")) != null && !cursor.getString(cursor.getColumnIndex("time_skipped")).equals("")) {
                infos.setTimeSkipped(Float.parseFloat(cursor.getString(cursor.getColumnIndex("time_skipped"))));
            } else {
                infos.setTimeSkipped(-1);
            }
            if (cursor.getString(cursor.getColumnIndex("video_length")) != null && !cursor.getString(cursor.getColumnIndex("video_length")).equals("")) {
                infos.setVideoLength(Float.parseFloat(cursor.getString(cursor.getColumnIndex("video_length"))));
            } else {
                infos.setVideoLength(-1);
            }
            infos.setVidName(cursor.getString(cursor.getColumnIndex("video_name")));
            cursor.close();

            return infos;
        } else {
            cursor.close();
            return null;
        }

    }

    /**
     * Stores the playback state of the given channel in the channel_info table.
     */
    public void update(channelInfos channel) {

        ContentValues values = new ContentValues();

        values.put("last_position", channel.getLastPosition());
        values.put("last_video", channel.getLastVideo());
        values.put("time_skipped", channel.getTimeSkipped());
        values.put("video_length", channel.getVideoLength());
        values.put("video_name", channel.getVidName());

        // Rows are matched by channel_id, while the select methods look channels up by channel_no.
        getWritableDatabase().update("channel_info", values, "channel_id"
                + "=" + channel.getChannelId(), null);


    }

    public void updateLastChan(int channelNo) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Every row is cleared first, so afterwards last_channel is 1 only on rows whose
        // channel_no equals channelNo.
        db.execSQL("update channel_info set last_channel=0");

        db.execSQL("update channel_info set last_channel=1"
                + " where channel_no" + "=" + channelNo);

    }

    public String getchanName(int channelNo) {
        String selectQuery = "SELECT * FROM channel_info where channel_no=" + channelNo;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Returned unchanged when no row has this channel number.
        String chanName = "";

        if (cursor.moveToFirst()) {

            chanName = cursor.getString(cursor
                    .getColumnIndex("channel_name"));
        }
        cursor.close();
        return chanName;
    }


    public String getKeyword(final int channel_no) {
        String selectQuery = "SELECT keyword FROM channel_info where channel_no=" + channel_no;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
            cursor.close();
            return keyword;
        }else {
            // An empty string means no row matched. A matching row with a null keyword returns
            // null.
            cursor.close();
            return "";
        }
    }

    /**
     * Clears the stored last position of the given channel by setting it to an empty string.
     */
    public void setLiveOff(final int chan) {
        // Matches on channel_id. The readers turn the empty string written here into -1.
        String updateQuery = "update channel_info set last_position='' where channel_id="+chan;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updateQuery);
    }


    /**
     * @return ArrayList<channelInfos> with random and trending channels followed by the stored channels
     */
    public ArrayList<channelInfos> getChannels() {
        ArrayList<channelInfos> list = new ArrayList<channelInfos>();

        channelInfos r = new channelInfos();
        channelInfos t_v = new channelInfos();

        // The two fixed entries always take indices 0 and 1 with channel numbers 0 and 1. The list
        // is never shorter than two.
        r.setChannelNum(0);
        r.setChanName("Random picks");

        t_v.setChannelNum(1);
        t_v.setChanName("Trending Videos");

        list.add(r);
        list.add(t_v);

        // Select All Query
        String selectQuery = "SELECT * FROM channel_info order by channel_no ";

        SQLiteDatabase db = this.getReadableDatabase();
        channelInfos infos = new channelInfos();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                // A fresh object per row keeps the list entries from sharing state.
                infos = new channelInfos();
                infos.setChanName(cursor.getString(cursor.getColumnIndex("channel_name")));
                infos.setChannelId(cursor.getInt(cursor.getColumnIndex("channel_id")));
                infos.setChannelNum(cursor.getInt(cursor.getColumnIndex("channel_no")));
                infos.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
                // A null column and an empty string both become -1.
                if (cursor.getString(cursor.getColumnIndex("last_position")) != null) {
                    if (!cursor.getString(cursor.getColumnIndex("last_position")).equals("")) {
                        infos.setLastPosition(Float.parseFloat(cursor.getString(cursor.getColumnIndex("last_position"))));
                    } else {
                        infos.setLastPosition(-1);
                    }
                } else {
                    infos.setLastPosition(-1);
                }
                if (cursor.getString(cursor.getColumnIndex("time_skipped")) != null) {
                    if (!cursor.getString(cursor.getColumnIndex("time_skipped")).equals("")) {
                        infos.setTimeSkipped(Float.parseFloat(cursor.getString(cursor.getColumnIndex("time_skipped"))));
                    } else {
                        infos.setTimeSkipped(-1);
                    }
                } else {
                    infos.setTimeSkipped(-1);
                }
                if (cursor.getString(cursor.getColumnIndex("video_length")) != null) {
                    if (!cursor.getString(cursor.getColumnIndex("video_length")).equals("")) {
                        infos.setVideoLength(Float.parseFloat(cursor.getString(cursor.getColumnIndex("video_length"))));
                    } else {
                        infos.setVideoLength(-1);
                    }
                } else {
                    infos.setVideoLength(-1);
                }
                infos.setLastVideo(cursor.getString(cursor.getColumnIndex("last_video")));
                infos.setVidName(cursor.getString(cursor.getColumnIndex("video_name")));
                list.add(infos);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Returns every channel_no as a string in table order, or an empty list when the table has no
     * rows.
     */
    public ArrayList<String> rawQuery() {

        String selectQuery = "SELECT * FROM channel_info";
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<String> list = new ArrayList<String>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                list.add(cursor.getString(cursor.getColumnIndex("channel_no")));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }
}
