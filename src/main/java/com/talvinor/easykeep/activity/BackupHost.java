package com.talvinor.easykeep.activity;

import app.backup.BackupListener;

/**
 * The BackupListener that BackupActivity hands to the backup thread; the result runnables read the screen from it.
 */
public class BackupHost implements BackupListener {
    public final BackupActivity activity;

    public BackupHost(BackupActivity activity) {
        this.activity = activity;
    }
}
