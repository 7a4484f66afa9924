/*
 * Tests backup and restore end to end through BackupRestoreActivity, BackupActivity and
 * RestoreActivity. The first test makes a PIN-protected backup and checks its file name, folder
 * and share intent. It then empties the records, restores them, and compares kinds and records
 * with their values from before. The second test covers the overwrite prompt for a second backup
 * on the same day and leaving out the theme entry. The third expects the failure toast and no
 * share when the target folder does not exist.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.talvinor.easykeep.R;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    @Test
    public void backupWithPinIsSharedAndRestoresIntoEmptiedDatabase() {
        firstRun();
        addRecord("20240105", "120", "Lunch", "with Tom, Ann");
        addRecord("20240210", "45", "Bus", "");
        List<String> kinds = kinds(), records = records();
        assertEquals(2, records.size());

        // The one-time backup notice: Yes only, until a backup has been made.
        BackupRestoreActivity menu = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        // The notice shows the backup_not_universal text, and its No button is gone, so Yes is the
        // only way past it.
        assertTrue(dialogText().contains(menu.getString(R.string.backup_not_universal)));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).getVisibility());
        pressYes();

        tap(menu, R.id.fl_backup);
        BackupActivity backup = nextScreen(menu);
        tap(backup, R.id.cl_encrypted);
        enterPin(backup, "1234");
        assertTrue(backup.encrypted);
        tap(backup, R.id.tv_backup);
        // Tapping backup asks for exactly the STORAGE permissions; the test grants them and then
        // calls the result callback by hand with request code 2 and every entry granted.
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(backup).getLastRequestedPermission().requestedPermissions));
        shadowOf(backup.getApplication()).grantPermissions(STORAGE);
        backup.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForToast(backup.getString(R.string.backup_complete));
        File file = new File(backup.backupDirectory + backup.backupFileName);
        // The name must carry a year-month-day stamp between "EasyKeepBackup_" and ".ekb", and the
        // file must sit in a folder whose path ends in Download.
        assertTrue(file.getName().matches("EasyKeepBackup_\\d{4}-\\d\\d-\\d\\d\\.ekb"));
        assertTrue(file.getParent().endsWith("Download"));
        // The started activity is a chooser, and the ACTION_SEND intent sits inside its
        // EXTRA_INTENT; its stream URI must point at the backup file just written.
        Intent share = shadowOf(backup).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(file.getName()));
        // Opening the menu again after a backup must show no dialog, so the latest dialog has to
        // be the very same object as before.
        android.app.Dialog last = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(BackupRestoreActivity.class).setup();
        assertSame("no notice after a backup", last, ShadowDialog.getLatestDialog());

        // Cleaning and confirming removes every record, so the restore below starts from an empty
        // table.
        tap(menu, R.id.fl_clean);
        pressYes();
        assertTrue(records().isEmpty());

        tap(menu, R.id.fl_restore);
        RestoreActivity r = nextScreen(menu);
        restore(r, file, "1234", false);
        // The restore ends when the dialog text equals restore_complete, and the test polls for
        // that; the kinds and records then have to match the lists taken at the start.
        waitFor(() -> r.getString(R.string.restore_complete).equals(dialogText()));
        assertEquals(kinds, kinds());
        assertEquals(records, records());
    }

    @Test
    public void secondBackupOnTheSameDayAsksBeforeOverwritingAndThemesAreOptional() throws Exception {
        firstRun();
        shadowOf(app()).grantPermissions(STORAGE);
        // The first backup of the day includes backup_theme.txt; its bytes are kept to prove that
        // declining the overwrite leaves the file untouched.
        File file = backup(null, true);
        byte[] first = Files.readAllBytes(file.toPath());
        assertTrue(entries(file).contains("backup_theme.txt"));

        BackupActivity b = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // Tapping the theme row turns the theme entry off, so the overwritten archive holds only
        // the kind, record and version entries.
        tap(b, R.id.cl_themeBackup);
        tap(b, R.id.tv_backup);
        // The second backup on the same day targets the same file name, so the screen asks with
        // overwrite_notice before writing.
        assertEquals(b.getString(R.string.overwrite_notice), dialogText());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no));
        assertArrayEquals(first, Files.readAllBytes(file.toPath()));

        tap(b, R.id.tv_backup);
        pressYes();
        // The share activity starting is the sign that the overwrite has finished writing.
        waitFor(() -> shadowOf(b).getNextStartedActivity() != null);
        assertEquals(Arrays.asList("backup_kind.txt", "backup_record.txt", "backup_ver.txt"), entries(file));
    }

    @Test
    public void aBackupThatCannotBeWrittenSaysItFailed() throws Exception {
        firstRun();
        shadowOf(app()).grantPermissions(STORAGE);
        BackupActivity b = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // backupDirectory is joined directly to the file name, so the path keeps its trailing
        // slash; the extra folders do not exist, so writing fails.
        b.backupDirectory = new File(b.backupDirectory, "missing/folder").getPath() + "/";
        tap(b, R.id.tv_backup);
        waitForToast(b.getString(R.string.backup_fail));
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    /**
     * Reads the archive's headers with zip4j and asserts that each entry is encrypted. It returns
     * the names sorted in natural order, so comparisons do not depend on archive order.
     */
    static List<String> entries(File file) throws Exception {
        List<String> names = new ArrayList<>();
        for (FileHeader h : new ZipFile(file).getFileHeaders()) {
            assertTrue(h.isEncrypted());
            names.add(h.getFileName());
        }
        names.sort(null);
        return names;
    }
}
