/*
 * Lists the five modes a password screen can run in, from creating and editing a password to
 * encrypting backups and decoding restores.
 */
package app.model2;

public enum PasswordMode {
    CREATE(0, "新建密碼"),
    EDIT(1, "修改密碼"),
    ENTER(2, "輸入密碼"),
    BACKUP_ENCRYPT(3, "備份加密"),
    RESTORE_DECODE(4, "備份解密");

    private int code;
    private String status;

    PasswordMode(int code, String status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
