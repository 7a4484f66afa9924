/*
 * Reads three tables from a RecordDatabase: kinds, history records joined with their item and
 * kind, and themes. Each table becomes a list of DTOs, is serialized with JsonUtil, and is written
 * to the activity's private files directory under a fixed BackupFileType name, and the written
 * File is returned. The constructor opens the database and seeds keyBuilder with the front salt.
 * CreateBackupRunnable then appends the password and back salt, calls these methods, zips the
 * returned files into dirPath/fileName and closes database.db.
 */
package app.backup;

import android.database.Cursor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.lock.ThemedLockActivity;
import app.model2.BackupFileType;
import app.theme.backup.KindBackupDto;
import app.theme.backup.RecordBackupDto;
import app.theme.backup.ThemeBackupDto;
import app.util.JsonUtil;

/// collect all backup data from Database by specific file name
public class BackupDataCollector {

    /**
     * Directory of the final zip; the JSON files themselves go to getFilesDir, not here.
     */
    public String dirPath;
    public ThemedLockActivity context;
    /**
     * Name of the final zip inside dirPath.
     */
    public String fileName;
    public RecordDatabase database;
    /**
     * Defaults to empty, so an unset password still yields a key made of the two salts alone.
     */
    public String password = "";
    /**
     * Holds only the front salt until CreateBackupRunnable appends password and back salt; the
     * finished string is the zip key.
     */
    public StringBuilder keyBuilder = new StringBuilder();
    /**
     * When false, CreateBackupRunnable skips backupThemes and the zip holds no theme file.
     */
    public boolean includeTheme = true;

    public BackupDataCollector(ThemedLockActivity context, String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.context = context;
        this.fileName = fileName;
        this.database = new RecordDatabase(context);
        this.keyBuilder.append(BackupFileType.BACKUP_PWD_SALT_FRONT.getValue());
    }

    /**
     * Rows come back in ascending id order, and every column is read with getString, so numeric
     * columns land in the DTO as their text form and a NULL column as null.
     */
    public final File backupKinds() throws IOException {
        // get kinds data, and transfer to json, and save to backup file
        final String SQL = "SELECT id, name, icon, is_cost, color, is_default\n" +
                "FROM ekkind\n" +
                "ORDER BY id ASC;";
        // The cursor is not closed if mapping throws, since the close only happens after the loop
        // finishes.
        Cursor cursor = this.database.db.rawQuery(SQL, new String[0]);

        List<KindBackupDto> backupData = new ArrayList<>();
        KindBackupDto backupDto;
        while (cursor.moveToNext()) {
            backupDto = new KindBackupDto();
            backupDto.setId(cursor.getString(0));
            backupDto.setName(cursor.getString(1));
            backupDto.setIcon(cursor.getString(2));
            backupDto.setIsCost(cursor.getString(3));
            backupDto.setColor(cursor.getString(4));
            backupDto.setIsDefault(cursor.getString(5));
            backupData.add(backupDto);
        }
        cursor.close();

        // The file name comes from BackupFileType, so the restore side can find each part by that
        // same name after unzipping.
        return AppHelper.writeFile(
                this.context.getFilesDir().getPath(),
                BackupFileType.BACKUP_KIND.getValue(),
                JsonUtil.toJson(backupData));
    }

    /**
     * The inner join over ekhist, ekitem and ekkind keeps only history rows whose item and kind
     * both exist, ordered by history id. The kind and item names travel next to their ids.
     */
    public final File backupRecords() throws IOException {
        // get records data, and transfer to json, and save to backup file
        final String SQL = "SELECT c.id, c.name, b.id, b.name, a.curr_id, a.date, a.pay,\n" +
                " a.money, a.remark, a.record_date, a.longitude, a.latitude, a.upload\n" +
                "FROM ekhist a, ekitem b, ekkind c\n" +
                "WHERE a.item_id = b.id\n" +
                "AND b.kind_id = c.id\n" +
                "ORDER BY a.id";
        Cursor cursor = this.database.db.rawQuery(SQL, new String[0]);

        List<RecordBackupDto> backupData = new ArrayList<>();
        RecordBackupDto backupDto;
        while (cursor.moveToNext()) {
            backupDto = new RecordBackupDto();
            // The getString indices 0 to 12 follow the SELECT column order exactly; reordering the
            // SQL requires renumbering these calls.
            backupDto.setKindId(cursor.getString(0));
            backupDto.setKindName(cursor.getString(1));
            backupDto.setItemId(cursor.getString(2));
            backupDto.setItemName(cursor.getString(3));
            backupDto.setCurrId(cursor.getString(4));
            backupDto.setDate(cursor.getString(5));
            backupDto.setPay(cursor.getString(6));
            backupDto.setMoney(cursor.getString(7));
            backupDto.setRemark(cursor.getString(8));
            backupDto.setRecordDate(cursor.getString(9));
            backupDto.setLongitude(cursor.getString(10));
            backupDto.setLatitude(cursor.getString(11));
            backupDto.setUpload(cursor.getString(12));

            backupData.add(backupDto);
        }
        cursor.close();

        return AppHelper.writeFile(
                this.context.getFilesDir().getPath(),
                BackupFileType.BACKUP_RECORD.getValue(),
                JsonUtil.toJson(backupData));
    }

    /**
     * Exports only display fields (name and five colors); the id is used for ordering but not
     * stored.
     */
    public final File backupThemes() throws IOException {
        // get themes data, and transfer to json, and save to backup file
        final String SQL = "SELECT name, main_color, bg_color, effect_color, main_text_color, text_color\n" +
                "FROM ektheme\n" +
                "ORDER BY id";
        Cursor cursor = this.database.db.rawQuery(SQL, new String[0]);

        List<ThemeBackupDto> backupData = new ArrayList<>();
        ThemeBackupDto backupDto;
        while (cursor.moveToNext()) {
            backupDto = new ThemeBackupDto();
            backupDto.setName(cursor.getString(0));
            backupDto.setMainColor(cursor.getString(1));
            backupDto.setBgColor(cursor.getString(2));
            backupDto.setEffectColor(cursor.getString(3));
            backupDto.setMainTextColor(cursor.getString(4));
            backupDto.setTextColor(cursor.getString(5));
            backupData.add(backupDto);
        }
        cursor.close();
        // Precondition: ektheme must hold at least one row, because remove(0) on an empty list
        // throws IndexOutOfBoundsException.
        backupData.remove(0); // the first theme row is not written to the backup

        return AppHelper.writeFile(
                this.context.getFilesDir().getPath(),
                BackupFileType.BACKUP_THEME.getValue(),
                JsonUtil.toJson(backupData));
    }
}
