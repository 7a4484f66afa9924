/*
 * A confirmation dialog that, on yes, deletes the ektheme row with the given id. It then removes
 * the entry at position from the adapter's themes list, refreshes the whole list and shows a
 * success toast.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import app.database.RecordDatabase;
import app.model.theme.UiHelpers;
import app.ui.picker.BasicDialog;

import com.talvinor.easykeep.R;

public class DeleteThemeConfirm extends BasicDialog {

    final ThemeAdapter themeAdapter;
    final String themeId;
    final int position;

    public DeleteThemeConfirm(ThemeAdapter themeAdapter, Activity activity, String message, String themeId, int position) {
        super(activity, message);
        this.themeAdapter = themeAdapter;
        this.themeId = themeId;
        this.position = position;
    }

    @Override
    public void onYesClick(View view) {
        //執行軟體刪除command
        RecordDatabase recordDatabase = new RecordDatabase(themeAdapter.activity);
        recordDatabase.deleteRows("ektheme",
                "id = ?", themeId);

        //recycler view
        themeAdapter.themes.remove(position);
        themeAdapter.notifyDataSetChanged();

        //job complete
        UiHelpers.showToast(themeAdapter.activity, themeAdapter.activity.getString(R.string.delete_success));

    }
}
