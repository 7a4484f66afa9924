/*
 * Describes one background query: a subclass supplies the SQL and args, RecordDatabase.runAsync
 * fills activity and database and calls prepare, QueryExecTask sets cursor, and onResult then
 * receives it on the UI thread.
 */
package app.database.task;

import android.app.Activity;

import com.tencent.wcdb.database.SQLiteDatabase;

import android.database.Cursor;

public abstract class AsyncQuery {
    public Activity activity;
    public SQLiteDatabase database;
    public Cursor cursor;
    public String sql;
    public String[] args;

    public AsyncQuery(String sql, String... args) {
        this.sql = sql;
        this.args = args;
    }

    public abstract void prepare();
    public abstract void onResult(Cursor cr);
}
