/*
 * Rebuilds the local data from a set of backup JSON files: isValidBackup checks that the version,
 * kind and record files are present and that the version matches, and the restore methods then
 * turn each file into database rows. reloadKind writes each backup kind into ekkind, updating or
 * inserting it, and records in kindIdMap which local id it ended up with. restoreRecords uses that
 * map to attach each record to a found or newly created item, counts up item and currency usage,
 * and inserts the history row. restoreThemes appends any themes. The methods share the database
 * handle, the files path and kindIdMap.
 */
package app.backup;

import android.content.ContentValues;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.error.BackupVersionException;
import app.lock.ThemedLockActivity;
import app.model2.BackupFileType;
import app.theme.backup.KindBackupDto;
import app.theme.backup.RecordBackupDto;
import app.theme.backup.ThemeBackupDto;
import app.util.JsonUtil;

/**
 * Restores backup JSON files already present in the app files directory. Each reader deletes its
 * file after reading it. reloadKind must run before restoreRecords because it fills kindIdMap.
 */
public class BackupRestorer {
    public ThemedLockActivity context;
    public String lastError = "";
    // backup kind id -> kind id in the local database
    public Map<String, String> kindIdMap;
    /**
     * Taken from the context's files directory once, in the constructor; every backup file name is
     * appended to it.
     */
    public String filesPath;
    public Uri uri;
    public RecordDatabase database;
    /**
     * The keep-records option: when false, restoreKinds first clears the kinds, items and records.
     */
    public boolean keepRecords = true;
    /**
     * The backup password as hashed by RestoreActivity; RestoreRunnable salts it to open the archive.
     */
    public String password;

    public BackupRestorer(
            ThemedLockActivity context,
            Uri uri
    ) {
        this.context = context;
        this.uri = uri;
        this.filesPath = context.getFilesDir().getPath();
        this.kindIdMap = new HashMap<>();
        this.database = new RecordDatabase(context);
    }

    /**
     * The version file is deleted before the comparison, so it is gone even when the check throws.
     */
    public final void checkBackupFileVer() throws BackupVersionException {
        String filePath = AppHelper.ensureDirectory(this.filesPath) + BackupFileType.BACKUP_VER.getValue();
        String ver = AppHelper.readText(filePath);
        AppHelper.deleteFile(filePath);

        if (!ver.equals("1.0")) {
            throw new BackupVersionException("備份檔版號不符");
        }
    }

    /**
     * The theme file is not required here; restoreThemes returns early when it is absent.
     */
    public final boolean checkBackupFile() {
        for (String fileName : new String[] {
            BackupFileType.BACKUP_VER.getValue(),
            BackupFileType.BACKUP_KIND.getValue(),
            BackupFileType.BACKUP_RECORD.getValue()
        }) {
            if (!new File(AppHelper.ensureDirectory(this.filesPath) + fileName).exists())
                return false;
        }
        return true;
    }

    /**
     * True when the version, kind and record files are present; a version other than "1.0"
     * throws instead.
     */
    public final boolean isValidBackup() throws BackupVersionException {
        if (!checkBackupFile()) {
            return false;
        }
        // Runs only after all three files are found, so a missing file returns false without
        // deleting anything; because the version file is then deleted, a second call returns
        // false.
        checkBackupFileVer();
        return true;
    }

    /**
     * Restores the kinds, after clearing the present data unless the keep-records option is on.
     */
    public final void restoreKinds() throws IOException {
        if (!this.keepRecords) {
            clearKeepDatas();
        }
        reloadKind();
    }

    /**
     * An empty where clause clears every row. use_time is zeroed because restoreRecords counts it up
     * again per restored record.
     */
    public final void clearKeepDatas() {
        // Kinds, items and history go first, so no item or record is left pointing at a removed
        // kind.
        this.database.deleteRows("ekkind", "");
        this.database.deleteRows("ekitem", "");
        this.database.deleteRows("ekhist", "");

        ContentValues values = new ContentValues();
        values.put("use_time", 0);
        this.database.updateRows("ekcurr", values, "");
        // reloadKind only updates default kinds by id and never inserts them, so a default kind
        // with no matching row is passed over.
        AppHelper.initDefaultData(this.context, this.database);
    }

    public final void reloadKind() throws IOException {
        String fileName = AppHelper.ensureDirectory(this.filesPath) + BackupFileType.BACKUP_KIND.getValue();
        List<KindBackupDto> kindList = JsonUtil.parseList(KindBackupDto.class, AppHelper.readText(fileName));
        AppHelper.deleteFile(fileName);

        for (KindBackupDto kind : kindList) {
            // default kinds keep their ids; others are merged by name or appended
            if (kind.getIsDefault().equals("1")) {
                ContentValues values = new ContentValues();
                values.put("name", kind.getName());
                values.put("icon", kind.getIcon());
                values.put("is_cost", kind.getIsCost());
                values.put("color", kind.getColor());
                values.put("is_default", kind.getIsDefault());
                this.database.updateRows("ekkind", values, "id = ?", new String[] { kind.getId() });
                this.kindIdMap.put(kind.getId(), kind.getId());
                continue;
            }
            // Matching looks only at non-default kinds and is by name, so a backup kind whose name
            // already exists reuses that local row; an empty result means no match.
            String oldKindId = this.database.queryString(
                "SELECT id FROM ekkind WHERE name = ? AND is_default = 0 LIMIT 1;",
                kind.getName()
            );
            // Next sort position after the highest, e.g. a highest sort of 7 gives 8; it is used
            // only when a kind is inserted, so a merged kind keeps its sort.
            int sortNo = this.database.queryInt("SELECT sort FROM ekkind ORDER BY sort DESC LIMIT 1;") + 1;

            if (oldKindId.isEmpty()) {
                // New id is the highest id plus one. Two non-default backup kinds named alike, ids
                // 5 and 9, end up in one row: the first is inserted, say as 13, the second finds
                // 13 by name and updates it, and both map to 13.
                int kindId = this.database.queryInt("SELECT id FROM ekkind ORDER BY id DESC LIMIT 1;") + 1;
                ContentValues values = new ContentValues();
                values.put("id", kindId);
                values.put("name", kind.getName());
                values.put("icon", kind.getIcon());
                values.put("is_cost", kind.getIsCost());
                values.put("color", kind.getColor());
                values.put("is_default", kind.getIsDefault());
                values.put("sort", sortNo);
                this.database.insertRow("ekkind", values);
                this.kindIdMap.put(kind.getId(), String.valueOf(kindId));
            }
            else {
                ContentValues values = new ContentValues();
                values.put("name", kind.getName());
                values.put("icon", kind.getIcon());
                values.put("is_cost", kind.getIsCost());
                values.put("color", kind.getColor());
                values.put("is_default", kind.getIsDefault());
                this.database.updateRows("ekkind", values, "id = ?", new String[] { oldKindId });
                this.kindIdMap.put(kind.getId(), oldKindId);
            }
        }
    }

    public final void restoreRecords() throws IOException {
        String fileName = AppHelper.ensureDirectory(this.filesPath) + BackupFileType.BACKUP_RECORD.getValue();
        List<RecordBackupDto> recordList = JsonUtil.parseList(RecordBackupDto.class, AppHelper.readText(fileName));
        AppHelper.deleteFile(fileName);

        RecordDatabase database = this.database;

        for (RecordBackupDto record : recordList) {
            String kindId = this.kindIdMap.get(record.getKindId());
            // An id of 0 is taken as no item with this name under the mapped kind.
            int itemId = database.queryInt(
                "SELECT id FROM ekitem WHERE kind_id = ? AND name = ?;",
                kindId, record.getItemName()
            );
            ContentValues values = new ContentValues();

            if (itemId == 0) {
                // A new item starts at use_count 1 and each later record with the same kind and
                // item name adds one, so three such records give one item with use_count 3.
                itemId = database.queryInt("SELECT id FROM ekitem ORDER BY id DESC LIMIT 1;") + 1;
                values.put("id", itemId);
                values.put("kind_id", kindId);
                values.put("name", record.getItemName());
                values.put("use_count", 1);
                database.insertRow("ekitem", values);
            }
            else {
                database.runUpdate(
                    "" +
                    "UPDATE ekitem SET use_count = use_count + 1\n" +
                    "WHERE id = ?;",
                    new String[] { String.valueOf(itemId) }
                );
            }

            // One per restored record; when records are kept the count is added to the existing
            // value.
            database.runUpdate(
                "" +
                "UPDATE ekcurr SET use_time = use_time + 1\n" +
                "WHERE id = ?;",
                new String[] { record.getCurrId() }
            );

            // A fresh ContentValues, since the one above held the ekitem columns.
            values = new ContentValues();
            // The history row links to the item only, so its kind comes through the item's
            // kind_id.
            values.put("item_id", itemId);
            // Currency ids are written as they appear in the backup, with no mapping like the one
            // used for kinds.
            values.put("curr_id", record.getCurrId());
            values.put("date", record.getDate());
            values.put("pay", record.getPay());
            values.put("money", record.getMoney());
            values.put("remark", record.getRemark());
            values.put("record_date", record.getRecordDate());
            values.put("longitude", record.getLongitude());
            values.put("latitude", record.getLatitude());
            values.put("upload", record.getUpload());

            database.insertRow("ekhist", values);
        }
    }

    /**
     * The theme file is optional; when present, each entry is inserted as a new row with no name
     * check.
     */
    public final void restoreThemes() throws IOException {
        String fileName = AppHelper.ensureDirectory(this.filesPath) + BackupFileType.BACKUP_THEME.getValue();
        if (!new File(fileName).exists())   return;

        List<ThemeBackupDto> themeList = JsonUtil.parseList(ThemeBackupDto.class, AppHelper.readText(fileName));
        AppHelper.deleteFile(fileName);

        for (ThemeBackupDto theme : themeList) {
            ContentValues values = new ContentValues();
            values.put("name", theme.getName());
            // Restored themes start unused, so the active theme does not change.
            values.put("used", 0);
            values.put("main_color", theme.getMainColor());
            values.put("bg_color", theme.getBgColor());
            values.put("effect_color", theme.getEffectColor());
            values.put("main_text_color", theme.getMainTextColor());
            values.put("text_color", theme.getTextColor());
            this.database.insertRow("ektheme", values);
        }
    }
}
