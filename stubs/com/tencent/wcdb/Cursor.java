// Stand-in for Tencent WCDB's com.tencent.wcdb.Cursor (WCDB is not served here; see SQLiteDatabase for what the stand-in does).
package com.tencent.wcdb;

/**
 * The cursor type that {@link com.tencent.wcdb.database.SQLiteDatabase#rawQuery} returns. It is an
 * android.database.Cursor, so any code written against Android's cursor can read it.
 */
public interface Cursor extends android.database.Cursor {
}
