/*
 * SQLite helper for the connect_record.db file, creating the record table on first open.
 */
package app.keep.connect.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The connection-log database: one table {@code record} with a row per HTTP call, read by
 * AppHelper.loadRecords for the connection-record screens.
 */
public class RecordDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "connect_record.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files.
     */
    public static final int DB_VERSION = 1;

    public RecordDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this harmless when the table is already there; status is the only
        // integer column besides the autoincrement id.
        db.execSQL("CREATE TABLE IF NOT EXISTS record (\n" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "method TEXT,\n" +
                "url TEXT,\n" +
                "time TEXT,\n" +
                "header TEXT,\n" +
                "req TEXT,\n" +
                "res TEXT,\n" +
                "error TEXT,\n" +
                "status INTEGER);");
    }

    /**
     * Empty, so a version bump leaves existing rows and schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
