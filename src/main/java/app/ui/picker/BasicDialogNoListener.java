/*
 * Closes the owning BasicDialog on a no tap without calling its onYesClick action.
 */
package app.ui.picker;

import android.view.View;

public final class BasicDialogNoListener implements View.OnClickListener {
    public final BasicDialog dialog;

    public BasicDialogNoListener(BasicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dialog.dismiss();
    }
}
