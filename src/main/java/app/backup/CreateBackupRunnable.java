/*
 * Worker-thread body of creating a backup. It finishes the zip key, then writes a version file and
 * the kind, record and optional theme JSON files. It zips them into dirPath/fileName with that key
 * and deletes the loose files. Finally it closes the collector's database and posts either
 * ShareBackupRunnable or BackupFailRunnable to the UI thread.
 */
package app.backup;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.connect.AppHelper;
import app.model2.BackupFileType;
import app.ui.picker.LoadingDialogFragment;

public final class CreateBackupRunnable implements Runnable {

    public final BackupDataCollector backupTask;
    public final List<File> files;
    public final LoadingDialogFragment progressDialog;
    public final BackupListener listener;

    public CreateBackupRunnable(BackupDataCollector backupTask, List<File> files, LoadingDialogFragment progressDialog, BackupListener listener) {
        this.backupTask = backupTask;
        this.files = files;
        this.progressDialog = progressDialog;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BackupDataCollector backupTask = this.backupTask;
        // Key is front salt (added in the collector's constructor) + password + back salt, the
        // same string RestoreRunnable hands to unzipFile. Running this twice on one collector
        // would append again and change the key.
        backupTask.keyBuilder.append(backupTask.password).append(BackupFileType.BACKUP_PWD_SALT_BACK.getValue());

        try {
            // write backup file and get files to zip
            this.files.add(AppHelper.writeFile(backupTask.context.getFilesDir().getPath(), BackupFileType.BACKUP_VER.getValue(), "1.0"));
            this.files.add(backupTask.backupKinds());
            this.files.add(backupTask.backupRecords());
            if (backupTask.includeTheme) this.files.add(backupTask.backupThemes());

            // compress backup file and remove temporary files
            File backup = AppHelper.zipFiles(this.files, backupTask.dirPath, backupTask.fileName, backupTask.keyBuilder.toString());
            // The JSON and version files only exist to be zipped, so they are deleted once the zip
            // is built.
            for (File file : this.files) file.delete();
            // db.close() runs on both the success and failure paths before the UI is told.
            backupTask.database.db.close();
            backupTask.context.runOnUiThread(new ShareBackupRunnable(this.progressDialog, this.listener, backup));
        } catch (IOException e) {
            backupTask.database.db.close();
            backupTask.context.runOnUiThread(new BackupFailRunnable(this.progressDialog, this.listener, e));
        }
    }
}
