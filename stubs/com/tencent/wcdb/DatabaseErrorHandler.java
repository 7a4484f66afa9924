// Stand-in for Tencent WCDB's com.tencent.wcdb.DatabaseErrorHandler (WCDB is not served here).
package com.tencent.wcdb;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Told when a database file is found corrupt.
 */
public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
