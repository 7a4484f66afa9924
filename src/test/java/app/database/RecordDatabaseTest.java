/*
 * Tests RecordDatabase over the database file that copyHostDatabase supplies: a query on the theme
 * table, then insert, read-back and delete of one ekhist row, and -1 from an insert into a table
 * that does not exist.
 */
package app.database;

import static com.talvinor.easykeep.activity.AppDriver.copyHostDatabase;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordDatabaseTest {

    @Test
    public void insertsReadsAndDeletesOverShippedAsset() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The file is copied before RecordDatabase is built, so that the helper opens the copy.
        copyHostDatabase();
        RecordDatabase db = new RecordDatabase(activity);
        assertEquals("default", db.queryString("SELECT name FROM ektheme WHERE used = 1"));

        ContentValues record = new ContentValues();
        record.put("item_id", 1);
        record.put("date", "20261216");
        record.put("money", 85.5);
        record.put("remark", "lunch");
        long id = db.insertRow("ekhist", record);
        assertTrue(id > 0);
        // The money stored as the double 85.5 reads back through queryString as "85.5".
        assertEquals("85.5", db.queryString("SELECT money FROM ekhist WHERE id = ?", String.valueOf(id)));
        assertEquals(1, db.deleteRows("ekhist", "id = ?", String.valueOf(id)));
        // A count of 0 also shows that ekhist in the copied file held no rows of its own.
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM ekhist"));
        // An insert that SQLite refuses is logged and answered with -1.
        assertEquals(-1, db.insertRow("no_such_table", record));
    }
}
