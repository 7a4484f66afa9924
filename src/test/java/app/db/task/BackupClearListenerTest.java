/*
 * Tests the clear-all action of the backup menu end to end, starting from a first run that seeds
 * the default data. Kinds and items are read before a record is added and compared after the
 * clear, which must empty the records, leave kinds and items as they were, reset currency use
 * counts, and then restart the app at EnterActivity with the task cleared.
 */
package app.db.task;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.BackupRestoreActivity;
import com.talvinor.easykeep.activity.EnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupClearListenerTest {

    @Test
    public void clearAllDataReseedsTheDefaultsAndRestarts() {
        firstRun();
        // Snapshots taken before any record exists, so the comparison after the clear includes the
        // items' use_count.
        List<String> kinds = kinds(), items = rows("SELECT kind_id, name, use_count FROM ekitem ORDER BY id");
        addRecord("20240105", "120", "Coffee", "");
        // One record adds one use to the currency table.
        assertEquals(Arrays.asList("1"), rows("SELECT SUM(use_time) FROM ekcurr"));

        BackupRestoreActivity menu = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        tap(menu, R.id.fl_clean);
        assertEquals(menu.getString(R.string.clean_warning), dialogText());
        pressYes();
        assertTrue(records().isEmpty());
        assertEquals(kinds, kinds());
        assertEquals(items, rows("SELECT kind_id, name, use_count FROM ekitem ORDER BY id"));
        // The clear resets the currency uses that the record added back to 0.
        assertEquals(Arrays.asList("0"), rows("SELECT SUM(use_time) FROM ekcurr"));

        assertEquals(menu.getString(R.string.clear_complete), dialogText());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The completion dialog offers only the yes button.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no).getVisibility());
        expectRestart(() -> tap(dialog.findViewById(R.id.tv_yes)));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), next.getComponent().getClassName());
        // The restart clears the task, so no earlier screen stays under EnterActivity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
