/*
 * Worker-thread body of a restore. It copies the chosen backup (restoreTask.uri) to a local
 * EasyKeepBackup.ekb and unzips it into filesPath with the key front salt + password + back salt,
 * matching the key CreateBackupRunnable zips with. It then checks the extracted files and restores
 * kinds, themes and records in that order. Every outcome closes the database and posts exactly one
 * UI runnable: success, broken file, wrong password, general error or version mismatch.
 */
package app.backup;

import java.io.File;
import java.io.IOException;

import app.connect.AppHelper;
import app.error.BackupPasswordException;
import app.error.BackupVersionException;
import app.model2.BackupFileType;
import app.ui.picker.LoadingDialogFragment;

public final class RestoreRunnable implements Runnable {

    public final BackupRestorer restoreTask;
    public final LoadingDialogFragment progressDialog;
    public final RestoreObserver restoreTarget;

    public RestoreRunnable(BackupRestorer restoreTask, LoadingDialogFragment progressDialog, RestoreObserver restoreTarget) {
        this.restoreTask = restoreTask;
        this.progressDialog = progressDialog;
        this.restoreTarget = restoreTarget;
    }

    @Override
    public final void run() {
        BackupRestorer restoreTask = this.restoreTask;
        try {
            // extract the backup file with the salted password
            AppHelper.unzipFile(AppHelper.copyFile(restoreTask.context, restoreTask.uri, "EasyKeepBackup.ekb"), restoreTask.filesPath,
                    BackupFileType.BACKUP_PWD_SALT_FRONT.getValue() + restoreTask.password + BackupFileType.BACKUP_PWD_SALT_BACK.getValue());
            // A failed check wipes filesPath and recreates it empty so no partial extraction
            // remains, then throws an IOException that the IOException catch below turns into
            // RestoreErrorRunnable.
            if (!restoreTask.isValidBackup()) {
                AppHelper.deleteFolder(restoreTask.filesPath);
                new File(restoreTask.filesPath).mkdir();
                throw new IOException("\u5099\u4efd\u6a94\u6848\u932f\u8aa4");
            }
            // All three restore calls share restoreTask.database, which stays open until it is
            // closed after the last one.
            restoreTask.restoreKinds();
            // restoreThemes returns at once when the backup holds no theme file.
            restoreTask.restoreThemes();
            restoreTask.restoreRecords();
            // db.close() runs on every exit path before the UI runnable is posted.
            restoreTask.database.db.close();
            restoreTask.context.runOnUiThread(new RestoreCompleteRunnable(this.progressDialog, this.restoreTarget));
        } catch (NullPointerException e) {
            // A NullPointerException from any step in the try is reported to the user as a broken
            // file.
            restoreTask.database.db.close();
            restoreTask.context.runOnUiThread(new FileBrokenRunnable(this.progressDialog, this.restoreTarget, e));
        } catch (BackupPasswordException e) {
            restoreTask.database.db.close();
            restoreTask.context.runOnUiThread(new RestorePasswordErrorRunnable(this.progressDialog, this.restoreTarget, e));
        } catch (IOException e) {
            restoreTask.database.db.close();
            restoreTask.context.runOnUiThread(new RestoreErrorRunnable(this.progressDialog, this.restoreTarget, e));
        } catch (BackupVersionException e) {
            restoreTask.database.db.close();
            restoreTask.context.runOnUiThread(new BackupVersionErrorRunnable(this.progressDialog, this.restoreTarget, e));
        }
    }
}
