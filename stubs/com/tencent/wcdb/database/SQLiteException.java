// Stand-in for Tencent WCDB's com.tencent.wcdb.database.SQLiteException (WCDB is not served here).
package com.tencent.wcdb.database;

import com.tencent.wcdb.SQLException;

/**
 * An error reported by SQLite.
 */
public class SQLiteException extends SQLException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
