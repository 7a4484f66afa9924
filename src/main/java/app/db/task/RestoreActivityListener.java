/*
 * A restore observer that only holds the RestoreActivity; OpenEnterListener reaches that
 * activity's navigator through this field.
 */
package app.db.task;

import app.backup.RestoreObserver;

import com.talvinor.easykeep.activity.RestoreActivity;

/**
 * 還原結果的監聽類別
 * 
 */
public class RestoreActivityListener implements RestoreObserver {
    public final RestoreActivity activity;

    public RestoreActivityListener(RestoreActivity restoreActivity) {
        activity = restoreActivity;
    }
}
