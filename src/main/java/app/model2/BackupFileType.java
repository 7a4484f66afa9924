/*
 * Names the values used by backup and restore: two salt strings with negative codes, result codes
 * 98 and 99, and the file names written for version, kinds, records and theme.
 */
package app.model2;

public enum BackupFileType {
    BACKUP_PWD_SALT_FRONT(-1, "SALT_FRONT_PLACEHOLDER"),
    BACKUP_PWD_SALT_BACK(-2, "SALT_BACK_PLACEHOLDER"),

    BACKUP_RESULT_CODE(98, "98"),
    RESTORE_RESULT_CODE(99, "99"),

    BACKUP_VER(0, "backup_ver.txt"),
    BACKUP_KIND(1, "backup_kind.txt"),
    BACKUP_RECORD(2, "backup_record.txt"),
    BACKUP_THEME(3, "backup_theme.txt");

    private int code;
    private String value;

    BackupFileType(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
