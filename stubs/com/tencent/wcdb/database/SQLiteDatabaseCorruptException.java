// Stand-in for Tencent WCDB's com.tencent.wcdb.database.SQLiteDatabaseCorruptException (WCDB is not served here).
package com.tencent.wcdb.database;

/**
 * SQLite found the database file corrupt.
 */
public class SQLiteDatabaseCorruptException extends SQLiteException {
    public SQLiteDatabaseCorruptException(String message, Throwable cause) {
        super(message, cause);
    }
}
