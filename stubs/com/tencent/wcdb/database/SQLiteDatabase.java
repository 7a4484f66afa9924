// Stand-in for Tencent WCDB's com.tencent.wcdb.database.SQLiteDatabase (WCDB is not served here). It does NOT encrypt:
// every call is handed on to Android's own android.database.sqlite.SQLiteDatabase (real SQLite under Robolectric).
package com.tencent.wcdb.database;

import android.content.ContentValues;
import android.database.CursorWrapper;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.support.CancellationSignal;

/**
 * An open database. Reference counting, queries and updates go to the Android database it wraps;
 * Android's SQL errors come out as WCDB's {@link SQLException} types.
 */
public final class SQLiteDatabase {
    public static final int CONFLICT_NONE = 0;

    /** The Android database every call is handed on to. */
    final android.database.sqlite.SQLiteDatabase delegate;

    /** Makes cursors; the project passes none (null), so this type has no members here. */
    public interface CursorFactory {
    }

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    public void acquireReference() {
        delegate.acquireReference();
    }

    /** Drops one reference; the last one closes the database. */
    public void releaseReference() {
        delegate.releaseReference();
    }

    public void close() {
        delegate.close();
    }

    public boolean isOpen() {
        return delegate.isOpen();
    }

    /** Runs a query; bindArgs fill the ? placeholders as strings. */
    public Cursor rawQuery(String sql, Object[] bindArgs) {
        try {
            return new CursorAdapter(delegate.rawQuery(sql, toStrings(bindArgs)));
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        try {
            return delegate.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return delegate.update(table, values, whereClause, whereArgs);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    /** Runs one statement that returns no rows; cancellationSignal is not used by the stand-in. */
    public void execSQL(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        try {
            if (bindArgs == null) {
                delegate.execSQL(sql);
            } else {
                delegate.execSQL(sql, bindArgs);
            }
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    static String[] toStrings(Object[] args) {
        if (args == null) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return strings;
    }

    static SQLException translate(android.database.SQLException e) {
        if (e instanceof android.database.sqlite.SQLiteDatabaseCorruptException) {
            return new SQLiteDatabaseCorruptException(e.getMessage(), e);
        }
        if (e instanceof android.database.sqlite.SQLiteException) {
            return new SQLiteException(e.getMessage(), e);
        }
        return new SQLException(e.getMessage(), e);
    }

    /** An Android cursor seen as a WCDB cursor. */
    private static final class CursorAdapter extends CursorWrapper implements Cursor {
        CursorAdapter(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
