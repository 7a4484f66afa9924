/*
 * Kind list adapter that also holds the AddKindActivity, the kinds list and the dialog, so
 * KindDeleteListener can reach them. The order of kinds is the order whose indexes become the
 * kinds' sort values.
 */
package app.db.task;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.adapter.KindListAdapter;
import com.talvinor.easykeep.activity.AddKindActivity;

import java.util.List;

public class AddKindTransferAdapter extends KindListAdapter {
    public final AddKindActivity activity;
    public final AlertDialog dialog;
    public final List kinds;

    public AddKindTransferAdapter(AddKindActivity activity, Activity act, List iconIdList, List kinds, AlertDialog dialog) {
        super(act, iconIdList);
        this.activity = activity;
        this.kinds = kinds;
        this.dialog = dialog;
    }
}
