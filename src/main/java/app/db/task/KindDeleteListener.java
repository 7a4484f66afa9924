/*
 * Confirm handler for deleting a kind. It moves the deleted kind's items onto the chosen kind,
 * renumbers the remaining kinds' sort order, deletes the kind, flags the home and statistics
 * screens for refresh, and leaves the page.
 */
package app.db.task;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import app.analysis.HomeFragment;
import app.analysis.StatisticsFragment;
import app.database.RecordDatabase;
import app.ui.picker.BasicDialog;

import java.util.Map;

public class KindDeleteListener extends BasicDialog {
    public final AddKindTransferAdapter holder;
    public final String kindId;

    public KindDeleteListener(AddKindTransferAdapter holder, Activity act, String name, String id) {
        // The name is shown as the dialog message, and id is the kind that will receive the items.
        super(act, name);
        this.holder = holder;
        this.kindId = id;
    }

    @Override public void onYesClick(View view) {
        RecordDatabase dbHelper = new RecordDatabase(holder.activity);
        // move the items of the deleted kind to the chosen kind
        ContentValues cv = new ContentValues();
        cv.put("kind_id", kindId);
        dbHelper.database.update("ekitem", cv, "kind_id = ?", new String[]{holder.activity.kindId});
        // Each kind's sort becomes its index in holder.kinds, so a list A, B, C is stored as 0, 1,
        // 2.
        for (int i = 0; i < holder.kinds.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("sort", i);
            dbHelper.database.update("ekkind", values, "id = ?", new String[]{(String) ((Map) holder.kinds.get(i)).get("id")});
        }
        // The kind row is deleted only after its items have been moved, so no item is left
        // pointing at it.
        dbHelper.deleteRows("ekkind", "id = ?", holder.activity.kindId);
        dbHelper.database.close();
        // The static flags tell both fragments to reload their data.
        HomeFragment.needsRefresh = true;
        StatisticsFragment.needsReload = true;
        holder.dialog.dismiss();
        holder.activity.navigator.goBack(1);
    }
}
