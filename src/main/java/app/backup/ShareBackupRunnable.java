/*
 * Success step of creating a backup, posted by CreateBackupRunnable. It dismisses the dialog,
 * stores a done flag in settings and toasts backup_complete, then offers the zip through a system
 * share chooser. The listener must be a BackupHost. Its activity supplies the context, the file
 * name used as subject and text, and the package name for the FileProvider authority.
 */
package app.backup;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.BackupHost;

import app.connect.AppHelper;
import app.model.theme.UiHelpers;
import app.ui.picker.LoadingDialogFragment;

import java.io.File;

public final class ShareBackupRunnable implements Runnable {

    public final LoadingDialogFragment progressDialog;
    public final BackupListener listener;
    public final File backupFile;

    public ShareBackupRunnable(LoadingDialogFragment progressDialog, BackupListener listener, File backupFile) {
        this.progressDialog = progressDialog;
        this.listener = listener;
        this.backupFile = backupFile;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
        BackupHost host = (BackupHost) this.listener;
        AppHelper.saveSetting(host.activity, "1.2.5DoneBackup", "done");
        Activity activity = host.activity;
        UiHelpers.showToast(activity, activity.getString(R.string.backup_complete));

        // share the backup file
        Intent intent = new Intent("android.intent.action.SEND");
        // A generic binary MIME type, since the shared file is the password-protected zip.
        intent.setType("application/octet-stream");
        // getUriForFile needs a FileProvider declared with authority packageName + ".fileprovider"
        // whose paths cover backupFile; otherwise it throws IllegalArgumentException. The content
        // URI lets the receiving app read the file without a raw file path.
        intent.putExtra("android.intent.extra.STREAM",
                FileProvider.getUriForFile(host.activity, host.activity.getPackageName() + ".fileprovider", this.backupFile));
        intent.putExtra("android.intent.extra.SUBJECT", host.activity.backupFileName);
        intent.putExtra("android.intent.extra.TEXT", host.activity.backupFileName);
        Activity chooserActivity = host.activity;
        chooserActivity.startActivity(Intent.createChooser(intent, chooserActivity.getString(R.string.choose_open)));
    }
}
