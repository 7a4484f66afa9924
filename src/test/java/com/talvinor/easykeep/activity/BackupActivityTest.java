package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    @Test
    public void backupWithPinRestoresIntoEmptiedDatabase() {
        System.out.println("T " + System.currentTimeMillis());
        firstRun();
        System.out.println("T " + System.currentTimeMillis());
        addRecord("20240105", "120", "Lunch", "with Tom, Ann");
        addRecord("20240210", "45", "Bus", "");
        System.out.println("T " + System.currentTimeMillis());
        List<String> kinds = kinds(), records = records();
        assertEquals(2, records.size());

        BackupRestoreActivity menu = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        tap(menu, R.id.fl_backup);
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        tap(backup, R.id.cl_encrypted);
        enterPin(backup, "1234");
        assertTrue(backup.encrypted);
        tap(backup, R.id.tv_backup);
        assertEquals(STORAGE[0], shadowOf(backup).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(backup.getApplication()).grantPermissions(STORAGE);
        backup.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForToast(backup.getString(R.string.backup_complete));
        Intent chooser = shadowOf(backup).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File file = new File(backup.backupDirectory + backup.backupFileName);
        assertTrue(file.exists());
        System.out.println("FILE " + file + " " + chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        System.out.println("T " + System.currentTimeMillis());
        tap(menu, R.id.fl_clean);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertTrue(records().isEmpty());

        tap(menu, R.id.fl_restore);
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        tap(restore, R.id.ll_backupFilePath);
        Intent pick = shadowOf(restore).getNextStartedActivityForResult().intent;
        shadowOf(restore).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(file)));
        tap(restore, R.id.cl_setPwd);
        enterPin(restore, "1234");
        tap(restore, R.id.tv_restore);
        waitFor(() -> restore.getString(R.string.restore_complete).equals(dialogText()));
        System.out.println("T " + System.currentTimeMillis());
        assertEquals(kinds, kinds());
        assertEquals(records, records());
    }
}
