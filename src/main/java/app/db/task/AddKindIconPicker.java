/*
 * Sets the kind icon chosen in the icon pager on the AddKindActivity. It records the resource id
 * in iconRes, shows it in iconImage, and then dismisses the dialog that hosts the pager.
 */
package app.db.task;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.adapter.IconPageAdapter;
import com.talvinor.easykeep.activity.AddKindActivity;

import java.util.List;

public class AddKindIconPicker extends IconPageAdapter {
    public final AddKindActivity activity;
    public final AlertDialog dialog;

    public AddKindIconPicker(AddKindActivity activity, Activity act, String color, List icons, AlertDialog dialog) {
        super(act, color, icons);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onIconSelected(int imageId) {
        activity.iconRes = imageId;
        activity.iconImage.setImageResource(imageId);
        // Dismissing comes last, so the dialog closes only after the activity holds the new icon.
        dialog.dismiss();
    }
}
