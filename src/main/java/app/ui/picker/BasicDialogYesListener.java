/*
 * On a yes tap, dismisses the owning BasicDialog and then runs its onYesClick with the tapped
 * view.
 */
package app.ui.picker;

import android.view.View;

public final class BasicDialogYesListener implements View.OnClickListener {
    public final BasicDialog dialog;

    public BasicDialogYesListener(BasicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dialog.dismiss();
        // Dismissal has already happened, so the dialog is closed even if the action throws.
        dialog.onYesClick(view);
    }
}
