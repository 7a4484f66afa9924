package app.model.theme;

import android.app.Activity;
import android.view.View;

import app.ui.picker.BasicDialog;

/**
 * Dialog that, on confirmation, hands a fixed index to its {@link DetailNavigator}.
 *
 * @see DetailNavigator
 * @see BasicDialog
 */
public class FinishConfirmDialog extends BasicDialog {

    /**
     * Navigator that owns this listener.
     */
    public final DetailNavigator owner;

    /**
     * Index passed to the navigator on confirmation.
     */
    public final int index;

    /**
     * Constructs a new finish confirmation dialog.
     *
     * @param owner       Navigator that receives the index
     * @param activity    Context for showing the dialog
     * @param dialogTitle Message to display in the dialog
     * @param index       Index passed to the navigator
     */
    public FinishConfirmDialog(DetailNavigator owner, Activity activity, String dialogTitle, int index) {
        // The dialog is built with the title before the owner and index are stored.
        super(activity, dialogTitle);
        this.owner = owner;
        this.index = index;
    }

    /**
     * Called when the user clicks "Yes" on the dialog.
     *
     * @param view Clicked view
     */
    @Override
    public void onYesClick(View view) {
        // The index fixed at construction is passed on unchanged, whichever view was clicked.
        this.owner.finishWithTransition(index);
    }
}
