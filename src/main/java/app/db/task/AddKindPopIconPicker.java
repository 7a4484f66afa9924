/*
 * Icon picker adapter for AddKindPopActivity: a chosen icon resource id goes into selectedIconId
 * and is shown in iconImage, then the hosting AlertDialog is dismissed.
 */
package app.db.task;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.adapter.IconPageAdapter;
import com.talvinor.easykeep.activity.AddKindPopActivity;

import java.util.List;

public class AddKindPopIconPicker extends IconPageAdapter {
    public final AddKindPopActivity activity;
    public final AlertDialog dialog;

    public AddKindPopIconPicker(AddKindPopActivity activity, Activity act, String color, List icons, AlertDialog dialog) {
        super(act, color, icons);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onIconSelected(int imageId) {
        // Unlike AddKindIconPicker, the id goes into selectedIconId, not iconRes.
        activity.selectedIconId = imageId;
        activity.iconImage.setImageResource(imageId);
        dialog.dismiss();
    }
}
