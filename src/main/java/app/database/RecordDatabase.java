/*
 * Wraps one WCDB database handle opened through RecordOpenHelper and gives the app's screens small
 * helpers to delete, insert, update, run raw statements and read single values. The constructor
 * opens the handle once and stores it in both database and db, so the helpers and any code reading
 * db share the same connection. runAsync hands a query to a new thread through QueryExecTask,
 * which later posts the cursor back to the Activity's UI thread through QueryResultTask.
 */
package app.database;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteDatabaseCorruptException;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.tencent.wcdb.database.SQLiteStatement;
import com.tencent.wcdb.support.Log;

import app.database.task.AsyncQuery;
import app.database.task.QueryExecTask;
import com.tencent.wcdb.SQLException;
import android.database.Cursor;

public class RecordDatabase {
    public SQLiteDatabase database;
    public Activity activity;
    /**
     * The same handle as database, under the name the backup, export and kind screens read.
     */
    public SQLiteDatabase db;
    /**
     * The helper that opened database; closing it closes the handle.
     */
    public SQLiteOpenHelper helper;

    /**
     * Opens the writable database right away rather than lazily, so construction does the disk and
     * key work and the handle is ready for every helper once the constructor returns.
     */
    public RecordDatabase(Activity activity) {
        SQLiteOpenHelper helper = new RecordOpenHelper(activity);
        SQLiteDatabase opened;
        synchronized (helper) {
            opened = helper.getWritableDatabase();
        }
        this.database = opened;
        this.db = opened;
        this.helper = helper;
        this.activity = activity;
    }

    /**
     * Builds DELETE FROM table with an optional WHERE clause and runs it as a compiled statement,
     * with whereArgs bound to its ? marks, returning the affected row count; a null or empty
     * whereClause removes every row in the table. The reference acquired on the handle keeps it
     * from being fully closed while the statement runs, and the finally blocks release the
     * statement and the reference even if execution throws.
     */
    public long deleteRows(String table, String whereClause, String... whereArgs) {
        String whereString = "";

        SQLiteDatabase db = this.database;
        db.acquireReference();
        try {
            if (!TextUtils.isEmpty(whereClause)) {
                whereString = " WHERE " + whereClause;
            }

            String sql = "DELETE FROM " + table + whereString;
            SQLiteStatement st = new SQLiteStatement(db, sql, whereArgs);
            try {
                return st.executeUpdateDelete();
            }
            finally {
                st.close();
            }
        }
        finally {
            db.releaseReference();
        }
    }

    /**
     * Inserts one row and returns its row id. Corruption is rethrown to the caller, while any
     * other SQL failure, such as a constraint violation under CONFLICT_NONE, is logged and turned
     * into -1.
     */
    public long insertRow(String table, ContentValues values) {
        SQLiteDatabase db = this.database;
        long rowId;
        try {
            rowId = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_NONE);
        } catch (SQLiteDatabaseCorruptException e) {
            throw e;
        } catch (SQLException e) {
            Log.e("WCDB.SQLiteDatabase", "Error inserting %s: %s", values, e);
            rowId = -1;
        }
        return rowId;
    }

    /**
     * Updates the rows matching whereClause (every row when it is empty); returns the count.
     */
    public int updateRows(String table, ContentValues values, String whereClause, String... whereArgs) {
        return this.database.update(table, values, whereClause, whereArgs);
    }

    /**
     * Runs one SQL statement that returns no rows, with args bound to its ? placeholders.
     */
    public void runUpdate(String sql, Object[] bindArgs) {
        this.database.execSQL(sql, bindArgs, null);
    }

    public boolean isOpen() {
        return this.database.isOpen();
    }

    /**
     * Gives the query this object's Activity and handle and lets it prepare on the calling thread
     * before the worker thread reads its SQL; onResult later runs on the UI thread.
     */
    public void runAsync(AsyncQuery asyncTask) {
        asyncTask.activity = this.activity;
        asyncTask.database = this.database;
        asyncTask.prepare();
        QueryExecTask task = new QueryExecTask(asyncTask);
        new Thread(task).start();
    }

    /**
     * Returns column 0 of the last row the query yields, or 0 when there are no rows; with several
     * rows, earlier values are overwritten. For example, SELECT COUNT(*) yields one row, so its
     * count is returned.
     */
    public int queryInt(String sql, String... args) {
        int result = 0;

        Cursor res = this.database.rawQuery(sql, args);
        if (res != null) {
            while (res.moveToNext()) {
                result = res.getInt(0);
            }
            res.close();
        }
        return result;
    }

    /**
     * Reads like queryInt but as a string, giving the empty string when the query returns no rows.
     */
    public String queryString(String sql, String... args) {
        String result = "";

        Cursor res = this.database.rawQuery(sql, args);
        if (res != null) {
            while (res.moveToNext()) {
                result = res.getString(0);
            }
            res.close();
        }
        return result;
    }
}
