/*
 * Opens the encrypted file user_record.db at schema version 1 with a fixed passphrase passed as
 * bytes; the create and upgrade hooks are empty, so no tables are created here.
 */
package app.database;

import android.app.Activity;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public class RecordOpenHelper extends SQLiteOpenHelper {
    public RecordOpenHelper(Activity activity) {
        super(activity, "user_record.db", "DB_PASSPHRASE_PLACEHOLDER".getBytes(), null, 1, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) { }
}
