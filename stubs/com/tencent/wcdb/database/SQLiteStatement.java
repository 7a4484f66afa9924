// Stand-in for Tencent WCDB's com.tencent.wcdb.database.SQLiteStatement (WCDB is not served here): an Android
// android.database.sqlite.SQLiteStatement compiled on the wrapped database; nothing is encrypted.
package com.tencent.wcdb.database;

/**
 * One compiled statement with its arguments bound.
 */
public final class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement delegate;

    /** Compiles sql on db and binds bindArgs (as strings) to its ? placeholders. */
    public SQLiteStatement(SQLiteDatabase db, String sql, Object[] bindArgs) {
        try {
            this.delegate = db.delegate.compileStatement(sql);
        } catch (android.database.SQLException e) {
            throw SQLiteDatabase.translate(e);
        }
        String[] args = SQLiteDatabase.toStrings(bindArgs);
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    delegate.bindNull(i + 1);
                } else {
                    delegate.bindString(i + 1, args[i]);
                }
            }
        }
    }

    /** Runs an UPDATE or DELETE and returns the number of rows it changed. */
    public int executeUpdateDelete() {
        try {
            return delegate.executeUpdateDelete();
        } catch (android.database.SQLException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    public void close() {
        delegate.close();
    }
}
