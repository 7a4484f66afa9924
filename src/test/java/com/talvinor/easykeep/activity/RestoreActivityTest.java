/*
 * Tests RestoreActivity with backup files made by the app or built here. A good backup is restored
 * either added to the present records or replacing them. Each bad input is expected to show its
 * own message while leaving the records untouched. archive() writes the zip as the app does
 * without a PIN, so version and content errors can be tried directly.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talvinor.easykeep.R;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.connect.AppHelper;
import app.model2.BackupFileType;

@RunWith(RobolectricTestRunner.class)
public class RestoreActivityTest {

    @Test
    public void backupWithoutPinRestoresKeepingOrReplacingRecordsThenRestarts() {
        firstRun();
        shadowOf(app()).grantPermissions(STORAGE);
        addRecord("20240105", "120", "Lunch", "noon");
        // Snapshots of the tables as backed up, to compare against after each restore.
        List<String> kinds = kinds(), backedUp = records();
        File file = backup(null, true);
        addRecord("20240301", "9", "Bus", "later");
        List<String> present = records();

        // Restoring with true adds the backup's records to the present ones, so the Lunch record
        // is then expected twice.
        RestoreActivity keeping = restore(null, file, null, true);
        waitFor(() -> keeping.getString(R.string.restore_complete).equals(dialogText()));
        List<String> kept = new ArrayList<>(present);
        kept.addAll(backedUp);
        // Both lists are sorted, since the restored order is not checked.
        kept.sort(null);
        List<String> now = records();
        now.sort(null);
        assertEquals(kept, now);

        RestoreActivity replacing = restore(null, file, null, false);
        waitFor(() -> replacing.getString(R.string.restore_complete).equals(dialogText()));
        assertEquals(kinds, kinds());
        // With false the tables end up as at backup time, with the later Bus record gone.
        assertEquals(backedUp, records());

        // Only Yes is offered, and it restarts the app at EnterActivity.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no).getVisibility());
        expectRestart(() -> tap(dialog.findViewById(R.id.tv_yes)));
        Intent next = shadowOf(replacing).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK makes the restart drop the existing screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** An archive as the app writes it (no PIN), holding the given version, kind and record texts. */
    static File archive(String ver, String kinds, String records) throws Exception {
        File dir = Files.createTempDirectory("ekb").toFile();
        List<File> files = new ArrayList<>();
        String[][] parts = {{BackupFileType.BACKUP_VER.getValue(), ver}, {BackupFileType.BACKUP_KIND.getValue(), kinds},
                {BackupFileType.BACKUP_RECORD.getValue(), records}};
        for (String[] p : parts) {
            File f = new File(dir, p[0]);
            Files.write(f.toPath(), p[1].getBytes(StandardCharsets.UTF_8));
            files.add(f);
        }
        ZipParameters params = new ZipParameters();
        params.setEncryptFiles(true);
        params.setEncryptionMethod(EncryptionMethod.AES);
        params.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        // Without a PIN the zip password is the hash of an empty PIN between two fixed salt
        // strings from BackupFileType.
        String key = BackupFileType.BACKUP_PWD_SALT_FRONT.getValue() + AppHelper.hashPassword("") + BackupFileType.BACKUP_PWD_SALT_BACK.getValue();
        File zip = new File(dir, "test.ekb");
        // Each entry is AES-256 encrypted with that key.
        new ZipFile(zip, key.toCharArray()).addFiles(files, params);
        return zip;
    }

    @Test
    public void failedRestoresShowTheirMessages() throws Exception {
        firstRun();
        shadowOf(app()).grantPermissions(STORAGE);
        addRecord("20240105", "120", "Lunch", "noon");
        List<String> records = records();
        File withPin = backup("1234", true);

        // No file chosen gives the choose-file alert; the same screen is reused for the later
        // attempts.
        RestoreActivity screen = restore(null, null, null, false);
        waitForToast(screen.getString(R.string.choose_backup_file_alert));
        restore(screen, withPin, "9999", false);
        waitForToast(screen.getString(R.string.restore_pwd_error));
        // Version 2.0 is refused, while 1.0 below passes the version check and fails on content.
        restore(screen, archive("2.0", "[]", "[]"), null, false);
        waitForToast(screen.getString(R.string.backup_ver_error));
        File text = new File(withPin.getParent(), "notes.ekb");
        // A plain text file named .ekb is not a zip, so it gives the generic restore error.
        Files.write(text.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
        restore(screen, text, null, false);
        waitForToast(screen.getString(R.string.restore_error));
        assertEquals(records, records());
        // Kinds holding one empty object make the file count as broken, even when keeping present
        // records.
        restore(screen, archive("1.0", "[{}]", "[]"), null, true);
        waitForToast(screen.getString(R.string.file_broken_error));
        assertEquals(records, records());
    }
}
